// Stand-in for Minecraft's ParticleTypes (class_2398): particle types by id.
package net.minecraft;

public class class_2398 {
    public static final String field_11203 = "poof";
}
