/* Stand-in for the game's living entity renderer. */
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042> extends class_897<T, S> {
    @Override
    public void update(T entity, S state, float tickDelta) {
        method_62355(entity, state, tickDelta);
    }

    public void method_62355(T entity, S state, float tickDelta) {
        super.update(entity, state, tickDelta);
    }
}
