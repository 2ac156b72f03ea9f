package net.elrimex.nametagtoolkit;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_11891;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class SpawnDummyCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawndummy")
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_3218 world = source.method_9225();

                    // Spawns it at the command source's position
                    class_2338 pos = class_2338.method_49638(source.method_9222());

                    class_11891 dummy = class_1299.field_62515.method_47821(
                            world,
                            pos,
                            class_3730.field_16462
                    );

                    if (dummy != null) {
                        dummy.method_5665(class_2561.method_43470("Test Dummy"));
                        dummy.method_5880(true); // Name always visible
                        dummy.method_5875(true); // No gravity
                        dummy.method_5684(true); // Invulnerable
                    }

                    return 1;
                })
        );
    }
}
