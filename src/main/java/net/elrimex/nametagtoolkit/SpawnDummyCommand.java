/*
 * Registers a spawndummy command behind a permission check. The command spawns a dummy named "Test
 * Dummy" at the block position of whoever runs it.
 */
package net.elrimex.nametagtoolkit;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class SpawnDummyCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawndummy")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_3218 world = source.method_9225();

                    // Spawns it at the command source's position
                    class_2338 pos = class_2338.method_49638(source.method_9222());

                    DummySpawner.spawnDummy(world, pos, class_2561.method_43470("Test Dummy"));

                    // Returns 1 whether or not a dummy was created.
                    return 1;
                })
        );
    }
}
