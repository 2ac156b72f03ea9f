/* Stand-in for the game's command source: who runs a command, where, with which permission level, and where feedback goes. */
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean method_43737() {
        return player != null;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(class_2561.method_43470("A player is required to run this command here"));
        }
        return player;
    }

    public class_3218 method_9225() {
        return server.world();
    }

    public class_243 method_9222() {
        return player != null ? player.pos() : new class_243(0, 64, 0);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    /** Feedback and errors go to the player's chat, or for the console to the server log. */
    public void send(class_2561 message) {
        if (player != null) {
            player.sendMessage(message);
        } else {
            System.out.println("feedback: Server: " + class_327.describe(message.ordered(), 0xFFFFFF));
        }
    }
}
