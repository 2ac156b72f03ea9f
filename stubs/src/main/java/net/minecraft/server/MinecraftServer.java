/* Stand-in for the game's integrated server: the world, the players, the commands, chat and deaths. */
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5892;
import net.minecraft.class_7469;

public final class MinecraftServer {
    private final class_3324 players = new class_3324();
    private final class_3218 world = new class_3218();
    private final class_2170 commands = new class_2170();
    private final List<class_3244> connections = new ArrayList<>();

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(commands.dispatcher(), world, "integrated");
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 world() {
        return world;
    }

    public class_2170 commands() {
        return commands;
    }

    /** The source of a player's commands; the console's has level 4 and no player. */
    public class_2168 source(class_3222 player) {
        return player == null ? new class_2168(this, null, 4) : new class_2168(this, player, player.permissionLevel);
    }

    /** Offline mode: the id follows from the name, so a player is the same after a restart. */
    public class_3222 join(String name, class_243 pos, class_310 client, int level) {
        // A second login under a name already online is refused here; the game's server instead
        // disconnects the same player already online and lets the new login in.
        if (players.getPlayer(name) != null) {
            System.out.println("server: " + name + " is already online");
            return null;
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(new GameProfile(id, name), client, level);
        player.method_5808(pos.x(), pos.y(), pos.z(), 0, 0);
        players.method_14571().add(player);
        world.spawn(player);
        for (class_3222 viewer : players.method_14571()) {
            if (viewer.client != null) {
                players.method_14571().forEach(listed -> viewer.client.method_1562().addEntry(listed.profile()));
            }
        }
        class_3244 connection = new class_3244(player);
        connections.add(connection);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    public void chat(class_3222 sender, String message) {
        class_2561 text = class_2561.method_43470("<" + sender.profile().name() + "> " + message);
        class_7469 signature = class_7469.sign(sender.method_5667(), message);
        for (class_3222 player : players.method_14571()) {
            if (player.client != null) {
                player.client.chatHud().method_44811(text, signature, null);
            }
        }
    }

    public void kill(class_3222 player, String message) {
        // Only the dying player's client hears of the death, by the death-screen packet; the game
        // also kills the player and by default shows the message to all players in chat.
        if (player.client != null) {
            player.client.method_1562().method_34075(new class_5892(class_2561.method_43470(message)));
        }
    }

    public void stop() {
        for (class_3244 connection : connections) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        }
        connections.clear();
    }
}
