// Stand-in for Minecraft's EntityAttributes (class_5134): attributes by id.
package net.minecraft;

public class class_5134 {
    public static final String field_23719 = "movement_speed", field_23716 = "max_health",
            field_23727 = "spawn_reinforcements";
}
