/* Stand-in for the game's text renderer: each draw prints the text with each part's colour, the matrix's scale and the background. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public enum class_6415 {
        NORMAL,
        SEE_THROUGH
    }

    /** A text as one line: the whole string, then each part with its colour (the draw colour where the part sets none). */
    public static String describe(class_5481 text, int color) {
        StringBuilder whole = new StringBuilder();
        StringBuilder parts = new StringBuilder();
        text.accept((style, part) -> {
            whole.append(part);
            int rgb = style.color() != null ? style.color().method_27716() : color & 0xFFFFFF;
            parts.append(String.format(" {\"%s\" #%06X%s}", part, rgb, Boolean.TRUE.equals(style.bold()) ? " bold" : ""));
        });
        return "\"" + whole + "\"" + parts;
    }

    /**
     * Every character counts as 6 pixels wide, where the game measures each glyph in the font.
     */
    public int width(class_2561 text) {
        return text.getString().length() * CHAR_WIDTH;
    }

    /**
     * Position, shadow, vertex consumers and light are ignored, where the game uses them to place
     * and emit the glyphs.
     */
    public void method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        print(text, color, matrix, layerType + String.format(" bg=#%08X", backgroundColor));
    }

    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        method_22942(text.ordered(), x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light);
    }

    public void method_27521(String string, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        method_27522(class_2561.method_43470(string), x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light);
    }

    public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f matrix,
            class_4597 vertexConsumers, int light) {
        print(text, color, matrix, String.format("outline=#%08X", outlineColor));
    }

    private static void print(class_5481 text, int color, Matrix4f matrix, String how) {
        System.out.println(String.format("label: %s scale=%.2f %s", describe(text, color), matrix.getScale(new Vector3f()).x, how));
    }
}
