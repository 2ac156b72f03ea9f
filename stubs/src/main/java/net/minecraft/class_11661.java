/* Stand-in for the game's ordered render command queue: takes submitted labels for this frame. */
package net.minecraft;

public final class class_11661 {
    private final class_11788 batch = new class_11788();

    public class_11788 batch() {
        return batch;
    }

    public void method_73478(class_243 pos, class_2561 text, int x, int y, int backgroundColor) {
        batch.labels.add(new class_11788.Label(pos, text, x, y, backgroundColor));
    }
}
