/* Stand-in for the game's label command renderer: draws each queued label, seen through blocks with its background, then plain, with one matrix. */
package net.minecraft;

import org.joml.Matrix4f;

public class class_11689 {
    public void method_73014(class_11788 queue, class_4597.class_4598 vertexConsumers, class_327 textRenderer) {
        for (class_11788.Label label : queue.labels) {
            Matrix4f matrix = new Matrix4f().translate((float) label.pos().x(), (float) label.pos().y(), (float) label.pos().z());
            textRenderer.method_27522(label.text(), label.x(), label.y(), 0x20FFFFFF, false, matrix, vertexConsumers,
                    class_327.class_6415.SEE_THROUGH, label.backgroundColor(), 0xF000F0);
            textRenderer.method_27522(label.text(), label.x(), label.y(), 0xFFFFFFFF, false, matrix, vertexConsumers,
                    class_327.class_6415.NORMAL, 0, 0xF000F0);
        }
        queue.labels.clear();
    }
}
