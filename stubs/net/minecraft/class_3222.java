// Stand-in for Minecraft's ServerPlayerEntity (class_3222): speed 0.1; chat is printed as delivered to the player.
package net.minecraft;

public class class_3222 extends class_1309 {
    public class_3222(String name) {
        super(name, 20);
        attributes.put(class_5134.field_23719, new class_1324(0.1));
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(method_5820() + " <- " + message);
    }
}
