// Stand-in for Minecraft's Text (class_2561): a literal or a translation key, printed through the loaded lang files.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    public static final Map<String, String> lang = new HashMap<>();
    private final String key;
    private final Object[] args;
    protected class_2583 style = new class_2583(null, null);

    class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    public static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /**
     * Translations go through String.format here, not Minecraft's own placeholder parser.
     */
    public String getString() {
        return args == null ? key : String.format(lang.getOrDefault(key, key), args);
    }

    public String toString() {
        return getString() + (style.hover() == null ? "" : " [hover: " + style.hover().value() + "]")
                + (style.click() == null ? "" : " [click: " + style.click().value() + "]");
    }
}
