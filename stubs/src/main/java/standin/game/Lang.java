/* Stand-in for the game's language: its own strings and en_us.json of each mod, %s filled with the arguments. */
package standin.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.class_2561;

public final class Lang {
    /** The game's own strings that the mod shows; the mods' files are added by load. */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of("gui.done", "Done"));

    private Lang() {
    }

    public static void load(List<String> namespaces) throws IOException {
        for (String namespace : namespaces) {
            try (InputStream in = Lang.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
    }

    /** An unknown key shows as itself, as in the game. */
    public static String format(String key, Object[] args) {
        String pattern = TRANSLATIONS.getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == 's' && next < args.length) {
                Object arg = args[next++];
                out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
