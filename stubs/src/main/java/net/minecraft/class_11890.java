/* Stand-in for the game's player-like entity, the common base of players and mannequins. */
package net.minecraft;

public abstract class class_11890 extends class_1309 {
}
