// Stand-in for Minecraft's Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1063("dark_gray"), field_1067("bold"), field_1080("gray"), field_1054("yellow"),
    field_1065("gold"), field_1061("red"), field_1077("dark_green"), field_1068("white");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
