/* Stand-in for the game's chat message indicator; a signed player message carries none. */
package net.minecraft;

public record class_7591(class_2561 text) {
}
