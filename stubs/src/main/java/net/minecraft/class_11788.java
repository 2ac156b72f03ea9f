/* Stand-in for the game's batching render command queue: the labels submitted this frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_11788 {
    public record Label(class_243 pos, class_2561 text, int x, int y, int backgroundColor) {
    }

    final List<Label> labels = new ArrayList<>();
}
