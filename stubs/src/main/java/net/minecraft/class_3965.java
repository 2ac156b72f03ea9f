/* Stand-in for the game's block hit result. */
package net.minecraft;

public final class class_3965 extends class_239 {
    public class_3965(class_240 type) {
        super(type);
    }
}
