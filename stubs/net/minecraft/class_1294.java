// Stand-in for Minecraft's StatusEffects (class_1294): effect types by id.
package net.minecraft;

public class class_1294 {
    public static final String field_5901 = "mining_fatigue", field_5899 = "poison";
}
