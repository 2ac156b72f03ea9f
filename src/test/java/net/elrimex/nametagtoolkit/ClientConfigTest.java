/*
 * Checks the client config file. Bad values are clamped or replaced on load and written back in
 * clean form. A file that does not parse is kept aside as .broken while defaults are saved.
 * Settings changed in the screen carry over to the next run of the game.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class ClientConfigTest {
    @Test
    void loadClampsValuesAndDropsBadEntries() throws Exception {
        Game game = new Game().config("nametagtoolkit.json", "{\"visibilityMode\": \"sideways\", \"nametagScale\": 9, \"backgroundAlpha\": -5,"
                + " \"ignoredPlayerNames\": [\"  \", \" Bob \"], \"ignoredPlayerUuids\": [\"nope\", \"" + Game.uuid("Steve") + "\"]}");
        // Steve is ignored by UUID and Bob by his trimmed name, so only Carl gets a label. The
        // scale of 9 prints as 3.00 and the negative alpha as a fully clear background.
        List<String> out = game.play("join Steve 3 64 0", "join Bob 0 64 3", "join Carl 3 64 3", "frame", "key G", "click 427 460");
        assertEquals(List.of("label: \"Carl\" {\"Carl\" #FFFFFF} scale=3.00 SEE_THROUGH bg=#00000000"),
                out.stream().filter(line -> line.startsWith("label: ") && line.contains("SEE_THROUGH")).toList());
        JsonObject saved = JsonParser.parseString(game.config("nametagtoolkit.json")).getAsJsonObject();
        assertEquals("ON", saved.get("visibilityMode").getAsString());
        assertEquals(0, saved.get("backgroundAlpha").getAsInt());
        assertEquals("[\"Bob\"]", saved.get("ignoredPlayerNames").toString());
        assertEquals("[\"" + Game.uuid("Steve") + "\"]", saved.get("ignoredPlayerUuids").toString());
    }

    @Test
    void anUnreadableFileIsKeptBesideTheRewrittenOne() throws Exception {
        Game game = new Game().config("nametagtoolkit.json", "{\"ignoredPlayerNames\": [\"Bob\"");
        game.play("key G", "click 427 460");
        assertEquals("{\"ignoredPlayerNames\": [\"Bob\"", game.config("nametagtoolkit.json.broken"));
        // This match depends on the writer putting a space after the colon.
        assertTrue(game.config("nametagtoolkit.json").contains("\"ignoredPlayerNames\": []"), game.config("nametagtoolkit.json"));
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        Game game = new Game();
        // There is no Done click here, so the two toggles must be stored without it before the
        // second run reads them.
        game.play("key G", "click 300 60", "click 300 160");
        List<String> out = game.play("key G", "frame");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("screen: button \"Nametags: OFF\"")), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("screen: button \"Mob health: ON\"")), out::toString);
    }
}
