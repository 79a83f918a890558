// Stand-in for Minecraft's Team (class_268): members, colour, friendly fire, name tag rule.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 extends class_270 {
    public final String name;
    public final Set<String> members = new LinkedHashSet<>();
    /**
     * Starts null here; in Minecraft's Team it starts as RESET.
     */
    public class_124 color;
    public boolean friendlyFire = true;
    /**
     * Starts null; in Minecraft's Team it starts as ALWAYS.
     */
    public class_272 nameTags;

    public class_268(String name) {
        this.name = name;
    }

    public Collection<String> method_1204() {
        return members;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public void method_1135(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    public void method_1149(class_272 rule) {
        this.nameTags = rule;
    }
}
