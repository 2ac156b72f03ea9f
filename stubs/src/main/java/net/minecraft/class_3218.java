/* Stand-in for the game's server world: the entities on the server. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class class_3218 {
    public final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    public void spawn(class_1297 entity) {
        entities.add(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }
}
