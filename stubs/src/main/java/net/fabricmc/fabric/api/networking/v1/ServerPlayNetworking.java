/* Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec and sends it to a player. */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Only the local player has a client in this process; a payload to anyone else is encoded and dropped. */
    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
        if (player.client != null) {
            ClientPlayNetworking.receive(player.client, id, new class_9129(buf.toByteArray()));
        }
    }
}
