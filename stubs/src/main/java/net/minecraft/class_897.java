/* Stand-in for the game's entity renderer: decides whether an entity has a label, fills the render state and submits the label. */
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    /** The game's default label background: black at a quarter opacity. */
    public static final int LABEL_BACKGROUND = 0x40000000;

    protected abstract S createState();

    /** Labels show within 64 blocks, for entities whose name is shown. */
    protected boolean method_3921(T entity, double squaredDistanceToCamera) {
        return squaredDistanceToCamera < 4096.0 && entity.nameShown();
    }

    public void update(T entity, S state, float tickDelta) {
        state.pos = entity.pos();
        state.field_53337 = method_3921(entity, state.squaredDistance) ? entity.method_5477() : null;
    }

    /** One frame of the entity: its state, then its label into the command queue. */
    public void submit(T entity, double squaredDistanceToCamera, class_11661 queue, class_327 textRenderer) {
        S state = createState();
        state.squaredDistance = squaredDistanceToCamera;
        update(entity, state, 1.0f);
        if (state.field_53337 != null) {
            queue.method_73478(state.pos.method_1031(0, 2.3, 0), state.field_53337,
                    -textRenderer.width(state.field_53337) / 2, 0, LABEL_BACKGROUND);
        }
    }
}
