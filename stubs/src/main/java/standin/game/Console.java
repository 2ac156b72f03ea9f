/* Stand-in for the game's main: one integrated server and one client in one process, played by typed lines (see README). */
package standin.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.server.MinecraftServer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

public final class Console {
    public static final String LOCAL_PLAYER = "Alex";
    private static final class_243 SPAWN = new class_243(0.5, 64, 0.5);

    private final MinecraftServer server;
    private final class_310 client;
    private final class_3222 localPlayer;

    private Console() {
        server = new MinecraftServer();
        client = new class_310(server);
        localPlayer = server.join(LOCAL_PLAYER, SPAWN, client, 4);
        client.tick();
    }

    public static void start(Path gameDir, List<String> modIds, Map<String, List<String>> entrypoints) throws IOException {
        FabricLoader.init(gameDir, entrypoints);
        Lang.load(modIds);
        for (ModInitializer initializer : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
            System.out.println("loader: main entrypoint " + initializer.getClass().getName() + " done");
        }
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
            System.out.println("loader: client entrypoint " + initializer.getClass().getName() + " done");
        }
        class_304.BINDINGS.forEach(binding -> System.out.println("loader: key binding " + binding.describe()));

        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("quit")) {
            if (!line.isBlank()) {
                console.run(line.stripLeading());
                // Unlike the game, which ticks twenty times a second, the client ticks once after
                // each non-blank line.
                console.client.tick();
            }
        }
        console.server.stop();
        console.client.disconnect();
        System.out.println("game: stopped");
    }

    private void run(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split(" ");
        try {
            if (playerLine(localPlayer, line)) {
                return;
            }
            switch (words[0]) {
                // Players joined here get no client and permission level 0, so they can act only
                // through as lines; the game's server takes a player's level from its operator
                // list.
                case "join" -> server.join(args[0], args.length >= 4 ? vec(args, 1) : SPAWN, null, 0);
                case "as" -> as(args[0], rest.substring(args[0].length()).stripLeading());
                case "console" -> server.commands().execute(server.source(null), withoutSlash(rest));
                case "complete" -> complete(withoutSlash(rest));
                case "mob" -> {
                    class_1308 mob = new class_1308();
                    mob.method_5665(class_2561.method_43470(args[0]));
                    mob.method_5880(true);
                    mob.setHealth(Float.parseFloat(args[1]));
                    class_243 pos = args.length >= 5 ? vec(args, 2) : SPAWN;
                    mob.method_5808(pos.x(), pos.y(), pos.z(), 0, 0);
                    server.world().spawn(mob);
                }
                case "block" -> client.field_1687.blocks.add(class_2338.method_49638(vec(args, 0)));
                case "key" -> client.keyPressed(keyCode(rest.trim()));
                case "click" -> client.click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                case "type" -> client.type(rest);
                case "frame" -> client.frame();
                case "tab" -> client.playerListHud().render();
                case "die" -> server.kill(localPlayer, rest);
                default -> System.out.println("console: unknown line: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("console: bad line: " + line + " (" + e + ")");
        }
    }

    private static String withoutSlash(String command) {
        return command.startsWith("/") ? command.substring(1) : command;
    }

    /** A command or a chat line typed by the player; false for any other line. */
    private boolean playerLine(class_3222 player, String line) {
        if (line.startsWith("/")) {
            server.commands().execute(server.source(player), line.substring(1));
        } else if (line.startsWith("say ")) {
            server.chat(player, line.substring(4));
        } else {
            return false;
        }
        return true;
    }

    private void as(String name, String line) {
        class_3222 player = server.method_3760().getPlayer(name);
        if (player == null) {
            System.out.println("console: " + name + " is not online");
        } else if (!playerLine(player, line)) {
            System.out.println("console: unknown line for " + name + ": " + line);
        }
    }

    private void complete(String partial) {
        try {
            for (Suggestion suggestion : server.commands().dispatcher().complete(partial, server.source(localPlayer))) {
                String tooltip = suggestion.tooltip() instanceof class_2561 text
                        ? " " + class_327.describe(text.ordered(), 0xFFFFFF)
                        : suggestion.tooltip() == null ? "" : " \"" + suggestion.tooltip().getString() + "\"";
                System.out.println("suggest: " + suggestion.text() + tooltip);
            }
        } catch (CommandSyntaxException e) {
            System.out.println("suggest: none (" + e.getMessage() + ")");
        }
    }

    private static class_243 vec(String[] args, int from) {
        return new class_243(Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2]));
    }

    /** Letters and digits are their own key codes; Escape is 256, as in GLFW. */
    private static int keyCode(String name) {
        if (name.equalsIgnoreCase("ESCAPE")) {
            return 256;
        }
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) {
            return Character.toUpperCase(name.charAt(0));
        }
        // Only Escape, letters and digits are known here, while GLFW gives other keys codes too,
        // such as 257 for Enter.
        throw new IllegalArgumentException("unknown key " + name);
    }
}
