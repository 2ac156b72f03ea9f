/*
 * Client-side store of per-player state from the server, keyed by UUID, plus a flag recording
 * whether the server said it is supported. Network handlers write to it, and ClientStateCacheNames
 * and the ignore checks read from it. The map is concurrent and the flag is volatile, and clear
 * resets both.
 */
package net.elrimex.nametagtoolkit.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;

public final class ClientStateCache {
    public record PlayerSnapshot(
            boolean nicknameEnabled,
            String nickname,
            boolean incognito,
            String status,
            int statusColorRgb,
            int nametagColorRgb
    ) {
    }

    private static final Map<UUID, PlayerSnapshot> SNAPSHOTS = new ConcurrentHashMap<>();
    private static volatile boolean serverSupported = false;

    private ClientStateCache() {
    }

    public static void setServerSupported(boolean supported) {
        serverSupported = supported;
    }

    public static boolean serverSupported() {
        return serverSupported;
    }

    public static void clear() {
        SNAPSHOTS.clear();
        serverSupported = false;
    }

    public static void put(UUID uuid, PlayerSnapshot snapshot) {
        // Null keys and null snapshots are ignored, since ConcurrentHashMap rejects nulls.
        if (uuid == null || snapshot == null) {
            return;
        }
        SNAPSHOTS.put(uuid, snapshot);
    }

    public static PlayerSnapshot get(UUID uuid) {
        // Guards the map lookup, which throws on a null key.
        if (uuid == null) {
            return null;
        }
        return SNAPSHOTS.get(uuid);
    }

    public static boolean isIncognito(UUID uuid) {
        PlayerSnapshot snapshot = get(uuid);
        // A player with no snapshot counts as not incognito.
        return snapshot != null && snapshot.incognito();
    }

    public static boolean isIncognito(class_1297 entity) {
        return entity != null && isIncognito(entity.method_5667());
    }

    /**
     * Checks the UUID first. Otherwise the entity's displayed name must match a stored ignored
     * name exactly, including case; stored names are trimmed on load.
     */
    public static boolean isIgnored(class_1297 entity) {
        if (entity == null) {
            return false;
        }
        ClientConfig config = ClientConfigStore.get();
        if (config.ignoredPlayerUuids.contains(entity.method_5667())) {
            return true;
        }
        String name = entity.method_5477().getString();
        return name != null && config.ignoredPlayerNames.contains(name);
    }
}
