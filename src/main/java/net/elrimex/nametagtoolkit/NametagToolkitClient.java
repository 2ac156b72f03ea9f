/*
 * Client entry point. It loads the saved client config, registers a key binding (G by default)
 * that opens the toolkit screen, and fills the client state cache from the two server payloads.
 * Both payload handlers pass their work to the client thread through execute before they touch the
 * cache. The cache, including the server-supported flag, is cleared on disconnect, so state from
 * one server does not carry over into the next.
 */
package net.elrimex.nametagtoolkit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;
import net.elrimex.nametagtoolkit.client.ClientStateCache;
import net.elrimex.nametagtoolkit.client.gui.NameTagToolkitScreen;
import net.elrimex.nametagtoolkit.network.ToolkitPayloads;
import org.lwjgl.glfw.GLFW;

public final class NametagToolkitClient implements ClientModInitializer {

    public static class_304 OPEN_MENU;
    public static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(NameTagToolkit.MOD_ID, "category"));

    @Override
    public void onInitializeClient() {
        // Until this runs, ClientConfigStore.get returns a default config, so the load comes
        // before anything else is registered.
        ClientConfigStore.load();

        OPEN_MENU = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.nametagtoolkit.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                CATEGORY
        ));

        ClientPlayNetworking.registerGlobalReceiver(ToolkitPayloads.ServerHelloPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientStateCache.setServerSupported(payload.supported()))
        );

        // Each payload replaces the whole snapshot stored for that UUID, and its fields are copied
        // one to one into the record.
        ClientPlayNetworking.registerGlobalReceiver(ToolkitPayloads.PlayerStatePayload.ID, (payload, context) ->
                context.client().execute(() -> ClientStateCache.put(
                        payload.uuid(),
                        new ClientStateCache.PlayerSnapshot(
                                payload.nicknameEnabled(),
                                payload.nickname(),
                                payload.incognito(),
                                payload.status(),
                                payload.statusColorRgb(),
                                payload.nametagColorRgb()
                        )
                ))
        );

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientStateCache.clear());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping, not testing once, acts on each press the binding reports during the tick,
            // so two queued presses open the screen twice.
            while (OPEN_MENU.method_1436()) {
                client.method_1507(new NameTagToolkitScreen());
            }
        });
    }
}
