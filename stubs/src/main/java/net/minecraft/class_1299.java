/* Stand-in for the game's entity types: only the mannequin, which the mod spawns. */
package net.minecraft;

import java.util.function.Supplier;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_11891> field_62515 = new class_1299<>(class_11891::new);

    private final Supplier<T> factory;

    private class_1299(Supplier<T> factory) {
        this.factory = factory;
    }

    /** Creates the entity standing on the block and adds it to the world. */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = factory.get();
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        world.spawn(entity);
        return entity;
    }
}
