// Stand-in for Minecraft's AbstractTeam (class_270): its name tag rule.
package net.minecraft;

public abstract class class_270 {
    public enum class_272 {
        field_1444;

        public String toString() {
            return "hideForOtherTeams";
        }
    }
}
