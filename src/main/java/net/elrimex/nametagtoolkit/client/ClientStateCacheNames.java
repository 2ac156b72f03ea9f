/*
 * For each player in the loaded client world that has a cached snapshot, builds a pair of the real
 * name and the text to show in its place. Incognito players map to "???". Others show the nickname
 * when it is enabled and not blank, or the real name otherwise, with a bracketed status in front
 * when one is set.
 */
package net.elrimex.nametagtoolkit.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_310;

public final class ClientStateCacheNames {
    public record Entry(String realName, String replacement) {
    }

    private ClientStateCacheNames() {
    }

    public static List<Entry> entries() {
        List<Entry> out = new ArrayList<>();
        class_310 client = class_310.method_1551();
        // With no world loaded the list is empty.
        if (client.field_1687 == null) {
            return out;
        }
        for (class_1657 player : client.field_1687.method_18456()) {
            ClientStateCache.PlayerSnapshot snap = ClientStateCache.get(player.method_5667());
            if (snap == null) {
                continue;
            }
            String realName = player.method_5477().getString();
            if (snap.incognito()) {
                out.add(new Entry(realName, "???"));
                continue;
            }
            // For example, nickname "Ace" with status "AFK" gives "[AFK] Ace", and a blank status
            // leaves out the prefix.
            String visibleName = snap.nicknameEnabled() && !snap.nickname().isBlank() ? snap.nickname() : realName;
            if (snap.status() != null && !snap.status().isBlank()) {
                out.add(new Entry(realName, "[" + snap.status() + "] " + visibleName));
            } else {
                out.add(new Entry(realName, visibleName));
            }
        }
        return out;
    }
}
