/*
 * Reads and writes the client config as pretty-printed JSON in the loader's config directory and
 * holds the single shared instance that get returns. load starts from a fresh default config,
 * overlays each key it can read, and swaps the result in at the end, so a missing or empty file
 * still leaves a complete config. save writes every field back, so a key that failed to load is
 * rewritten with its current value.
 */
package net.elrimex.nametagtoolkit.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public final class ClientConfigStore {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("nametagtoolkit.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults so get works before load. load replaces this object, so a reference taken
     * before a load keeps pointing at the old one.
     */
    private static ClientConfig CONFIG = new ClientConfig();

    private ClientConfigStore() {
    }

    public static ClientConfig get() {
        return CONFIG;
    }

    public static void load() {
        ClientConfig loaded = new ClientConfig();

        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (root != null && root.isJsonObject()) {
                    JsonObject json = root.getAsJsonObject();
                    if (json.has("visibilityMode")) {
                        try {
                            // Matching ignores case, so "los_only" loads as LOS_ONLY. An unknown
                            // name or a non-string value falls back to ON.
                            loaded.visibilityMode = ClientConfig.VisibilityMode.valueOf(json.get("visibilityMode").getAsString().toUpperCase(Locale.ROOT));
                        } catch (Exception ignored) {
                            loaded.visibilityMode = ClientConfig.VisibilityMode.ON;
                        }
                    }
                    if (json.has("nametagScale")) {
                        // Clamped to the range 0 to 3, so 4.5 loads as 3.0 and -1 loads as 0.0.
                        loaded.nametagScale = Math.max(0.0f, Math.min(3.0f, json.get("nametagScale").getAsFloat()));
                    }
                    if (json.has("backgroundAlpha")) {
                        // Clamped to the range 0 to 100. A non-numeric value throws to the outer
                        // handler, and the keys after it keep their defaults.
                        loaded.backgroundAlpha = Math.max(0, Math.min(100, json.get("backgroundAlpha").getAsInt()));
                    }
                    if (json.has("showMobHealth")) {
                        loaded.showMobHealth = json.get("showMobHealth").getAsBoolean();
                    }
                    readNames(json, "ignoredPlayerNames", loaded.ignoredPlayerNames);
                    readUuids(json, "ignoredPlayerUuids", loaded.ignoredPlayerUuids);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The next save rewrites the file, so the unreadable one is kept beside it.
                try {
                    Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling("nametagtoolkit.json.broken"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException copyError) {
                    copyError.printStackTrace();
                }
            }
        }

        // Reached on success and on failure alike. After an exception, loaded holds the keys read
        // before it and defaults for the rest.
        CONFIG = loaded;
    }

    public static void save() {
        JsonObject json = new JsonObject();
        // Stored by enum name so that valueOf in load reads it back.
        json.addProperty("visibilityMode", CONFIG.visibilityMode.name());
        json.addProperty("nametagScale", CONFIG.nametagScale);
        json.addProperty("backgroundAlpha", CONFIG.backgroundAlpha);
        json.addProperty("showMobHealth", CONFIG.showMobHealth);

        JsonArray names = new JsonArray();
        for (String name : CONFIG.ignoredPlayerNames) {
            names.add(name);
        }
        json.add("ignoredPlayerNames", names);

        JsonArray uuids = new JsonArray();
        for (UUID uuid : CONFIG.ignoredPlayerUuids) {
            uuids.add(uuid.toString());
        }
        json.add("ignoredPlayerUuids", uuids);

        try {
            // Errors are only printed, because save has no return value to report them.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void readNames(JsonObject json, String key, Set<String> out) {
        // A missing key or a value that is not an array leaves the set as it was, which is empty
        // in a fresh config.
        if (!json.has(key) || !json.get(key).isJsonArray()) {
            return;
        }
        for (JsonElement el : json.getAsJsonArray(key)) {
            if (el.isJsonPrimitive()) {
                // Names are trimmed and blank ones dropped. Duplicates collapse in the
                // insertion-ordered set, so [" Bob", "Bob"] gives {Bob}.
                String name = el.getAsString().trim();
                if (!name.isEmpty()) {
                    out.add(name);
                }
            }
        }
    }

    private static void readUuids(JsonObject json, String key, Set<UUID> out) {
        if (!json.has(key) || !json.get(key).isJsonArray()) {
            return;
        }
        for (JsonElement el : json.getAsJsonArray(key)) {
            if (!el.isJsonPrimitive()) {
                continue;
            }
            try {
                // Malformed strings are skipped one at a time, so one bad entry does not drop the
                // others.
                out.add(UUID.fromString(el.getAsString()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
