/* Stand-in for the game's draw context: each draw call prints one "screen:" line. */
package net.minecraft;

public class class_332 {
    public void print(String line) {
        System.out.println("screen: " + line);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51430(textRenderer, text, centerX - textRenderer.width(text) / 2, y, color, true);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51430(textRenderer, text, x, y, color, true);
    }

    /** As in this version, a text whose colour has zero alpha is not drawn. */
    public void method_51430(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) {
            return;
        }
        print(String.format("text %s at %d,%d", class_327.describe(text.ordered(), color), x, y));
    }
}
