/* Stand-in for the game's player head drawer. */
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.print(String.format("head %s at %d,%d size %d", skin.texture(), x, y, size));
    }
}
