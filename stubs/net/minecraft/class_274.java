// Stand-in for Minecraft's ScoreboardCriterion (class_274): criteria are equal when their names are.
package net.minecraft;

import java.util.Optional;

public record class_274(String name) {
    public static final class_274 field_1456 = new class_274("deathCount"), field_1468 = new class_274("dummy");

    public static Optional<class_274> method_1224(String name) {
        return Optional.of(new class_274(name));
    }

    public String method_1227() {
        return "integer";
    }
}
