// Stand-in for Minecraft's Style (class_2583): its hover and click events.
package net.minecraft;

public record class_2583(class_2568 hover, class_2558 click) {
    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(hover, click);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(hover, click);
    }
}
