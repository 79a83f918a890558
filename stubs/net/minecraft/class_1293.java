// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public record class_1293(String type, int duration, int amplifier, boolean ambient, boolean showParticles) {
}
