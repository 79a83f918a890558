// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an attribute's base value.
package net.minecraft;

public class class_1324 {
    public double base;

    public class_1324(double base) {
        this.base = base;
    }

    public void method_6192(double base) {
        this.base = base;
    }
}
