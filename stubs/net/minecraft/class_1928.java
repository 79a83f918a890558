// Stand-in for Minecraft's GameRules (class_1928): one value per key, starting at Minecraft's default.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", () -> new class_4310(false)),
            field_20637 = new class_4313<>("doInsomnia", () -> new class_4310(true)),
            field_20638 = new class_4313<>("doImmediateRespawn", () -> new class_4310(false)),
            field_19400 = new class_4313<>("sendCommandFeedback", () -> new class_4310(true));
    public static final class_4313<class_4312> field_28357 = new class_4313<>("playersSleepingPercentage", () -> new class_4312(100));
    public final Map<String, Object> rules = new TreeMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key.name(), name -> key.create().get());
    }

    public record class_4313<T>(String name, Supplier<T> create) {
    }

    public static class class_4315 {
        Object value;

        public String toString() {
            return String.valueOf(value);
        }
    }

    public static class class_4310 extends class_4315 {
        class_4310(boolean value) {
            this.value = value;
        }

        /**
         * The server is ignored; Minecraft's setter also runs the rule's change callback with it.
         */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public static class class_4312 extends class_4315 {
        class_4312(int value) {
            this.value = value;
        }

        /**
         * Same here: the server argument is ignored.
         */
        public void method_35236(int value, MinecraftServer server) {
            this.value = value;
        }
    }
}
