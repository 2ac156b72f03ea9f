/* Stand-in for the game's server world: the entities on the server. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3218 {
    private final List<class_1297> entities = new ArrayList<>();

    public void spawn(class_1297 entity) {
        entities.add(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }
}
