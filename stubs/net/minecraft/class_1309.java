// Stand-in for Minecraft's LivingEntity (class_1309): attributes, effects by type, health, a fire flag.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_1309 implements class_9015 {
    private final String name;
    public final Map<String, class_1324> attributes = new HashMap<>();
    public final Map<String, class_1293> effects = new TreeMap<>();
    public float health;
    public boolean onFire;
    public double x, y, z;

    public class_1309(String name, float health) {
        this.name = name;
        attributes.put(class_5134.field_23716, new class_1324(20.0));
        this.health = Math.min(health, method_6063());
    }

    public class_1324 method_5996(String attribute) {
        return attributes.get(attribute);
    }

    /**
     * Always stores and returns true, replacing any same-type effect; Minecraft can refuse one or
     * keep a stronger one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type(), effect);
        return true;
    }

    public boolean method_6016(String type) {
        return effects.remove(type) != null;
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    public float method_6032() {
        return health;
    }

    /**
     * Base value only; Minecraft counts modifiers too.
     */
    public float method_6063() {
        return (float) attributes.get(class_5134.field_23716).base;
    }

    public void method_33572(boolean onFire) {
        this.onFire = onFire;
    }

    public String method_5820() {
        return name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
