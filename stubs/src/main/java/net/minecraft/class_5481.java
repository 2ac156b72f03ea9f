/* Stand-in for the game's ordered text: styled parts in drawing order. */
package net.minecraft;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface class_5481 {
    void accept(BiConsumer<class_2583, String> visitor);
}
