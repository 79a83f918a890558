// Stand-in for Minecraft's ScoreboardObjective (class_266): a name and its criterion.
package net.minecraft;

public record class_266(String name, class_274 criterion) {
}
