// Stand-in for Minecraft's SoundEvents (class_3417): sound events by id.
package net.minecraft;

public class class_3417 {
    public static final String field_15168 = "entity.zombie_villager.converted", field_14986 = "entity.zombie.infect";
}
