/*
 * Server-side entry point that wires the mod into the game. It registers two server-to-client
 * payload types with their codecs, adds the toolkit commands and a spawndummy command, and ties
 * the server state store to player connections. When a player joins, the store is loaded if needed
 * before that player gets the hello and a full sync. When any player disconnects, the store is
 * saved if it has been loaded.
 */
package net.elrimex.nametagtoolkit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.elrimex.nametagtoolkit.network.ToolkitPayloads;
import net.elrimex.nametagtoolkit.server.NameTagCommands;
import net.elrimex.nametagtoolkit.server.ServerStateStore;

public final class NameTagToolkit implements ModInitializer {
    public static final String MOD_ID = "nametagtoolkit";

    @Override
    public void onInitialize() {
        // Payloads
        PayloadTypeRegistry.playS2C().register(ToolkitPayloads.ServerHelloPayload.ID, ToolkitPayloads.ServerHelloPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ToolkitPayloads.PlayerStatePayload.ID, ToolkitPayloads.PlayerStatePayload.CODEC);

        // Commands
        NameTagCommands.register();

        // Register Command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            SpawnDummyCommand.register(dispatcher);
        });

        // Lifecycle
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The store is loaded first, so the sync on the next line reads from it and not from
            // an unloaded store.
            ServerStateStore.ensureLoaded(server);
            ServerStateStore.sendHelloAndFullSync(handler.field_14140);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ServerStateStore.saveIfLoaded());
    }
}
