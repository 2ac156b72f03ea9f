/* Stand-in for the game's mannequin: a player-like entity that is no player. */
package net.minecraft;

public class class_11891 extends class_11890 {
    public class_11891() {
        typeName = "Mannequin";
    }
}
