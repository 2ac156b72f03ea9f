package net.elrimex.nametagtoolkit;

import net.minecraft.class_11891;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public final class DummySpawner {
    private DummySpawner() {
    }

    /**
     * Spawns a Player Dummy at the given position in the given world.
     *
     * @return The spawned dummy, or null if creation failed.
     */
    public static class_11891 spawnDummy(class_3218 world, class_2338 pos) {
        class_11891 dummy = class_1299.field_62515.method_47821(
                world,
                pos,
                class_3730.field_16462
        );

        if (dummy == null) {
            return null;
        }

        // Place it cleanly in the center of the block.
        dummy.method_5808(
                pos.method_10263() + 0.5,
                pos.method_10264(),
                pos.method_10260() + 0.5,
                0.0F,
                0.0F
        );

        dummy.method_5875(true); // No gravity so it doesn't fall
        dummy.method_5684(true); // Invulnerable
        dummy.method_5803(true); // Silent
        dummy.method_5880(true); // Name always visible

        return dummy;
    }

    public static class_11891 spawnDummy(class_3218 world, class_2338 pos, class_2561 name) {
        class_11891 dummy = spawnDummy(world, pos);

        if (dummy != null) {
            dummy.method_5665(name); // Custom name
        }

        return dummy;
    }
}
