/* Stand-in for the game's text style: a colour and bold; an unset value is taken from the parent text. */
package net.minecraft;

public record class_2583(class_5251 color, Boolean bold) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold);
    }

    public class_2583 withFormatting(class_124 formatting) {
        return formatting.color == null
                ? new class_2583(color, formatting.bold)
                : new class_2583(class_5251.method_27717(formatting.color), bold);
    }

    public class_2583 inherit(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }
}
