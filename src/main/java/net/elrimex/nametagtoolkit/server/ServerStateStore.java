/*
 * Keeps per-player nametag settings keyed by UUID in one static in-memory map shared by all
 * callers, stores them as a pretty-printed JSON file in the loader's config directory, and pushes
 * them to clients as state payloads. ensureLoaded reads the file once. After that, set, remove and
 * clear each rewrite the whole file at once, while saveIfLoaded writes only after loading has
 * happened. load also accepts the older keys "hidden", "statusColor" and "nametagColor", and save
 * writes both incognito keys.
 */
package net.elrimex.nametagtoolkit.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.elrimex.nametagtoolkit.network.ToolkitPayloads;

public final class ServerStateStore {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("nametagtoolkit-server.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Insertion order is kept, so the saved file and a full sync list players in the order their
     * states were first loaded or created.
     */
    private static final Map<UUID, State> STATES = new LinkedHashMap<>();
    /**
     * Becomes true after the first load attempt even if that attempt hit an error, so an
     * unreadable file is not read again.
     */
    private static boolean loaded = false;

    private ServerStateStore() {
    }

    public static final class State {
        public boolean nicknameEnabled = false;
        public String nickname = "";
        public boolean incognito = false;
        @Deprecated
        public boolean hidden = false;
        public String status = "";
        public int statusColorRgb = 0xFFFFFF;
        public int nametagColorRgb = 0xFFFFFF;

        /**
         * True if either flag is set, so a State where only hidden was assigned directly still
         * counts as incognito.
         */
        public boolean isIncognito() {
            return incognito || hidden;
        }

        public void setIncognito(boolean value) {
            incognito = value;
            hidden = value;
        }
    }

    public static void ensureLoaded(MinecraftServer server) {
        if (!loaded) {
            load();
            loaded = true;
        }
    }

    public static void saveIfLoaded() {
        if (loaded) {
            save();
        }
    }

    /**
     * An unknown UUID gets a default State stored in the map, so a plain lookup adds an entry that
     * the next save writes and a full sync sends.
     */
    public static State get(UUID uuid) {
        return STATES.computeIfAbsent(uuid, ignored -> new State());
    }

    /**
     * The mutator changes the stored instance in place before the whole map is saved. Nothing is
     * sent to clients here.
     */
    public static void set(UUID uuid, Consumer<State> mutator) {
        State state = get(uuid);
        mutator.accept(state);
        save();
    }

    public static void remove(UUID uuid) {
        STATES.remove(uuid);
        save();
    }

    public static void clear() {
        STATES.clear();
        save();
    }

    /**
     * The hello payload goes out first, then one state payload for each stored player.
     */
    public static void sendHelloAndFullSync(class_3222 player) {
        ServerPlayNetworking.send(player, new ToolkitPayloads.ServerHelloPayload(true));
        for (Map.Entry<UUID, State> entry : STATES.entrySet()) {
            ServerPlayNetworking.send(player, toPayload(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * A null server returns without sending. Going through get means an unknown UUID gains a
     * default entry, which is broadcast but not saved until the next write.
     */
    public static void broadcastPlayerState(MinecraftServer server, UUID uuid) {
        if (server == null) {
            return;
        }
        State state = get(uuid);
        ToolkitPayloads.PlayerStatePayload payload = toPayload(uuid, state);
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Null nickname and status are sent as empty strings, while the colour ints are passed as
     * stored, without masking.
     */
    private static ToolkitPayloads.PlayerStatePayload toPayload(UUID uuid, State state) {
        return new ToolkitPayloads.PlayerStatePayload(
                uuid,
                state.nicknameEnabled,
                state.nickname == null ? "" : state.nickname,
                state.isIncognito(),
                state.status == null ? "" : state.status,
                state.statusColorRgb,
                state.nametagColorRgb
        );
    }

    private static void load() {
        // Clearing first makes a reload replace the map instead of merging into it.
        STATES.clear();
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                return;
            }
            JsonObject json = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Catching per entry means a malformed UUID key or a wrong-typed field skips only
                // that player, and the others still load.
                try {
                    UUID uuid = UUID.fromString(entry.getKey());
                    if (!entry.getValue().isJsonObject()) {
                        continue;
                    }
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    State state = new State();
                    if (obj.has("nicknameEnabled")) {
                        state.nicknameEnabled = obj.get("nicknameEnabled").getAsBoolean();
                    }
                    if (obj.has("nickname")) {
                        state.nickname = obj.get("nickname").getAsString();
                    }
                    // The newer key takes precedence, for example
                    // {"incognito":false,"hidden":true} loads as not incognito.
                    boolean incognito = false;
                    if (obj.has("incognito")) {
                        incognito = obj.get("incognito").getAsBoolean();
                    } else if (obj.has("hidden")) {
                        incognito = obj.get("hidden").getAsBoolean();
                    }
                    state.setIncognito(incognito);
                    if (obj.has("status")) {
                        state.status = obj.get("status").getAsString();
                    }
                    if (obj.has("statusColorRgb")) {
                        // Masking keeps only the low 24 bits, for example a stored -1 becomes
                        // 0xFFFFFF.
                        state.statusColorRgb = obj.get("statusColorRgb").getAsInt() & 0xFFFFFF;
                    } else if (obj.has("statusColor")) {
                        state.statusColorRgb = parseColorToken(obj.get("statusColor").getAsString());
                    }
                    if (obj.has("nametagColorRgb")) {
                        state.nametagColorRgb = obj.get("nametagColorRgb").getAsInt() & 0xFFFFFF;
                    } else if (obj.has("nametagColor")) {
                        state.nametagColorRgb = parseColorToken(obj.get("nametagColor").getAsString());
                    }
                    STATES.put(uuid, state);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            // Reached on a read error or malformed JSON, in which case the map holds only the
            // entries parsed so far.
            e.printStackTrace();
            // The next save rewrites the file, so the unreadable one is kept beside it.
            try {
                Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling("nametagtoolkit-server.json.broken"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyError) {
                copyError.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the whole document from the map on every call, and a write error is only printed.
     */
    private static void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<UUID, State> entry : STATES.entrySet()) {
            State state = entry.getValue();
            JsonObject obj = new JsonObject();
            obj.addProperty("nicknameEnabled", state.nicknameEnabled);
            obj.addProperty("nickname", state.nickname);
            obj.addProperty("incognito", state.isIncognito());
            obj.addProperty("hidden", state.isIncognito());
            obj.addProperty("status", state.status);
            obj.addProperty("statusColorRgb", state.statusColorRgb & 0xFFFFFF);
            obj.addProperty("nametagColorRgb", state.nametagColorRgb & 0xFFFFFF);
            root.add(entry.getKey().toString(), obj);
        }

        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // The writer truncates the existing file and rewrites it in place.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts "#RRGGBB", "0xRRGGBB" or a colour name, and anything unrecognised becomes white. For
     * example "0x1234567" parses to 0x1234567 and masks to 0x234567. "#zz" throws, falls through
     * to the name switch, and hits the default.
     */
    private static int parseColorToken(String token) {
        if (token == null) {
            return 0xFFFFFF;
        }
        String trimmed = token.trim();
        try {
            if (trimmed.startsWith("#")) {
                return Integer.parseUnsignedInt(trimmed.substring(1), 16) & 0xFFFFFF;
            }
            if (trimmed.startsWith("0x") || trimmed.startsWith("0X")) {
                return Integer.parseUnsignedInt(trimmed.substring(2), 16) & 0xFFFFFF;
            }
        } catch (NumberFormatException ignored) {
        }

        // Names are matched case-insensitively with the root locale, so "Dark_Red" gives 0xAA0000.
        // Some entries share a value, such as "gold" and "orange".
        return switch (trimmed.toLowerCase(Locale.ROOT)) {
            case "black" -> 0x000000;
            case "dark_blue" -> 0x0000AA;
            case "dark_green" -> 0x00AA00;
            case "dark_aqua" -> 0x00AAAA;
            case "dark_red" -> 0xAA0000;
            case "dark_purple" -> 0xAA00AA;
            case "gold", "orange" -> 0xFFAA00;
            case "gray" -> 0xAAAAAA;
            case "dark_gray" -> 0x555555;
            case "blue" -> 0x5555FF;
            case "green", "lime" -> 0x55FF55;
            case "aqua" -> 0x55FFFF;
            case "red" -> 0xFF5555;
            case "light_purple", "pink" -> 0xFF55FF;
            case "yellow" -> 0xFFFF55;
            case "white" -> 0xFFFFFF;
            default -> 0xFFFFFF;
        };
    }
}
