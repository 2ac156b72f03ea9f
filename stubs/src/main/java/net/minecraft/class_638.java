/* Stand-in for the game's client world: client copies of the server's entities, and the placed blocks for ray casts. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class class_638 {
    private final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    public final Set<class_2338> blocks = new HashSet<>();

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (entity instanceof class_742 player) {
                players.add(player);
            }
        }
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        return entities.get(uuid) instanceof class_1657 player ? player : null;
    }

    public Iterable<class_1297> entities() {
        return entities.values();
    }

    public void add(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
    }

    public class_1297 get(UUID uuid) {
        return entities.get(uuid);
    }

    /** Walks the segment in small steps; the first placed block it enters is the hit. */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.start;
        class_243 to = context.end;
        // Samples a point every 0.05 blocks (3 blocks give 60 steps, 61 points) and ignores the
        // context's shape and fluid modes, while the game steps exactly from block to block.
        int steps = (int) Math.ceil(Math.sqrt(from.squaredDistanceTo(to)) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            class_2338 pos = class_2338.method_49638(new class_243(
                    from.x() + (to.x() - from.x()) * t, from.y() + (to.y() - from.y()) * t, from.z() + (to.z() - from.z()) * t));
            if (blocks.contains(pos)) {
                return new class_3965(class_239.class_240.HIT);
            }
        }
        return new class_3965(class_239.class_240.field_1333);
    }
}
