// Stand-in for Minecraft's MutableText (class_5250): colours are not printed; hover and click events are.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 extends class_2561 {
    class_5250(String key, Object[] args) {
        super(key, args);
    }

    public class_5250 method_27695(class_124... formats) {
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }
}
