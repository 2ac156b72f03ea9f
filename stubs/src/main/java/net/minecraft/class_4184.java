/* Stand-in for the game's camera: at the local player's eyes. */
package net.minecraft;

public final class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);

    public class_243 method_71156() {
        return pos;
    }

    public void update(class_1297 focused) {
        pos = focused.pos().method_1031(0, 1.62, 0);
    }
}
