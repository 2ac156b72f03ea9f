/* Stand-in for the game's block hit result. */
package net.minecraft;

public final class class_3965 extends class_239 {
    public final class_2338 pos;

    public class_3965(class_240 type, class_2338 pos) {
        super(type);
        this.pos = pos;
    }
}
