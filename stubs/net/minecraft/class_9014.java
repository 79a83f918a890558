// Stand-in for Minecraft's ScoreAccess (class_9014): one score, 0 when new.
package net.minecraft;

public class class_9014 {
    private int score;

    public int method_55409() {
        return score;
    }

    public void method_55410(int score) {
        this.score = score;
    }

    public String toString() {
        return String.valueOf(score);
    }
}
