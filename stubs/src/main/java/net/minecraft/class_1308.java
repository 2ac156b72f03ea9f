/* Stand-in for the game's mob entity. */
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308() {
        typeName = "Zombie";
    }
}
