/* Stand-in for the game's GUI element: something on a screen that takes clicks. */
package net.minecraft;

public interface class_364 {
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    default void onClick(double mouseX, double mouseY) {
    }
}
