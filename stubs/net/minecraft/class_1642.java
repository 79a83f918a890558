// Stand-in for Minecraft's ZombieEntity (class_1642): reinforcement chance 0.0.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(float health) {
        super("Zombie", health);
        attributes.put(class_5134.field_23727, new class_1324(0.0));
    }
}
