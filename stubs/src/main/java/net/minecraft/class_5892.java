/* Stand-in for the game's death message packet. */
package net.minecraft;

public record class_5892(class_2561 comp_2276) {
}
