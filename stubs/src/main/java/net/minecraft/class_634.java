/* Stand-in for the game's client-side play connection: the tab list entries and the death message. */
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public final class class_634 {
    private final Map<UUID, class_640> entries = new LinkedHashMap<>();

    public Collection<class_640> method_2880() {
        return entries.values();
    }

    public class_640 method_2871(UUID uuid) {
        return entries.get(uuid);
    }

    public void addEntry(GameProfile profile) {
        entries.putIfAbsent(profile.id(), new class_640(profile));
    }

    /** The death screen shows the message. */
    public void method_34075(class_5892 packet) {
        class_2561 message = packet.comp_2276();
        System.out.println("death: " + class_327.describe(message.ordered(), 0xFFFFFF));
    }
}
