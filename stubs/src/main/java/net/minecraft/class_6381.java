/* Stand-in for the game's narration parts: only the one the mod uses. */
package net.minecraft;

public enum class_6381 {
    field_33788
}
