/*
 * Drives the settings screen by clicks at fixed positions and checks what it draws and what it
 * writes to the client config. The constants are widget positions on the 854 x 480 screen, with
 * the name field and list buttons in the right column, so moving a widget means updating them.
 * Several tests play twice on one game folder, so the second run starts from the config the first
 * one saved.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/** The settings screen at 854 x 480: settings column from x 293, ignore column from x 433. */
class ScreenTest {
    private static final String VISIBILITY = "click 300 60";
    private static final String VISIBILITY_RESET = "click 300 85";
    private static final String SLIDER_MIDDLE = "click 357 110";
    private static final String SIZE_RESET = "click 300 130";
    private static final String HEALTH = "click 300 160";
    private static final String HEALTH_RESET = "click 300 180";
    private static final String FIELD = "click 440 60";
    private static final String ADD = "click 440 85";
    private static final String REMOVE = "click 520 85";
    private static final String IGNORE_ALL = "click 440 110";
    private static final String CLEAR = "click 440 130";
    private static final String DONE = "click 427 460";

    private static JsonObject config(Game game) throws Exception {
        return JsonParser.parseString(game.config("nametagtoolkit.json")).getAsJsonObject();
    }

    private static boolean shows(List<String> out, String start) {
        return out.stream().anyMatch(line -> line.startsWith("screen: " + start));
    }

    @Test
    void keyGOpensTheScreenWithItsTranslatedTextsAndDoneClosesAndSaves() throws Exception {
        Game game = new Game();
        List<String> out = game.play("key G", "frame", DONE, "frame");
        assertTrue(out.contains("screen: text \"NametagToolkit\" {\"NametagToolkit\" #FFFFFF} at 385,15"), out::toString);
        assertTrue(out.contains("screen: text \"Settings\" {\"Settings\" #FFFFFF bold} at 293,42"), out::toString);
        assertTrue(shows(out, "slider \"Nametag size: 100%\""), out::toString);
        assertTrue(shows(out, "list \"Ignored players\""), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.contains(" tooltip \"Name of a player whose nametag you do not want to see\"")), out::toString);
        // Guards against untranslated text: no screen line may contain the mod's key prefix
        // nametagtoolkit.
        assertFalse(out.stream().anyMatch(line -> line.startsWith("screen: ") && line.contains("nametagtoolkit.")), out::toString);
        assertEquals(1, out.stream().filter(line -> line.startsWith("screen: button \"Done\"")).count(), out::toString);
        // No config existed before this run, so the file itself shows that Done saved, here with
        // the default ON.
        assertEquals("ON", config(game).get("visibilityMode").getAsString());
    }

    @Test
    void visibilityCyclesOnOffLineOfSightAndResets() throws Exception {
        Game game = new Game();
        // Starting from ON, each click moves on one mode: OFF, LOS_ONLY, ON, then OFF again. The
        // reset click turns it back to ON before the last frame.
        List<String> out = game.play("join Steve 3 64 0", "key G", VISIBILITY, "frame", VISIBILITY, "frame", VISIBILITY, "frame", VISIBILITY, VISIBILITY_RESET, "frame");
        List<String> modes = out.stream().filter(line -> line.startsWith("screen: button \"Nametags: ")).map(line -> line.split("\"")[1]).toList();
        assertEquals(List.of("Nametags: OFF", "Nametags: LOS_ONLY", "Nametags: ON", "Nametags: ON"), modes);
        // Each shown label prints a see-through and a normal line, so halving counts the frames
        // with Steve's label: the OFF frame adds none and the other three add one each.
        assertEquals(3, out.stream().filter(line -> line.startsWith("label: ")).count() / 2, out::toString);
        assertEquals("ON", config(game).get("visibilityMode").getAsString());
    }

    @Test
    void sizeSliderStoresThreeTimesItsPositionAndResets() throws Exception {
        Game game = new Game();
        List<String> out = game.play("join Steve 3 64 0", "key G", SLIDER_MIDDLE, "frame");
        // The slider stores three times its position, so the midpoint 0.5 gives 1.5, shown as 150
        // percent and drawn as scale=1.50.
        assertTrue(shows(out, "slider \"Nametag size: 150%\""), out::toString);
        assertTrue(out.contains("label: \"Steve\" {\"Steve\" #FFFFFF} scale=1.50 NORMAL bg=#00000000"), out::toString);
        assertEquals(1.5, config(game).get("nametagScale").getAsDouble());

        out = game.play("key G", SIZE_RESET, "frame");
        assertTrue(shows(out, "slider \"Nametag size: 100%\""), out::toString);
        assertEquals(1.0, config(game).get("nametagScale").getAsDouble());
    }

    @Test
    void mobHealthTogglesAndResets() throws Exception {
        Game game = new Game();
        // The first frame after the toggle shows Zed's health, 12. The reset then turns mob health
        // OFF again, which is the value saved.
        List<String> out = game.play("mob Zed 12 3 64 0", "key G", HEALTH, "frame", HEALTH_RESET, "frame");
        assertTrue(shows(out, "button \"Mob health: ON\" {\"Mob health: ON\" #FFFFFF}"), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("label: \"Zed 12x\u2764\"")), out::toString);
        assertTrue(shows(out, "button \"Mob health: OFF\""), out::toString);
        assertFalse(config(game).get("showMobHealth").getAsBoolean());
    }

    @Test
    void addAndRemoveByNameInAnyCase() throws Exception {
        Game game = new Game();
        // ADD with an empty field comes first and must add nothing. The typed name has spaces on
        // both sides; the entry is stored trimmed, in the lower case it was typed, together with
        // the online Steve's UUID.
        List<String> out = game.play("join Steve 3 64 0", "key G", ADD, FIELD, "type   steve  ", ADD, "frame");
        // The row's head may use either default skin model, so both are accepted.
        assertTrue(out.contains("screen: head default/slim at 443,153 size 12") || out.contains("screen: head default/wide at 443,153 size 12"), out::toString);
        // The row shows the online player's name as the game spells it, not the stored steve.
        assertTrue(out.contains("screen: text \"Steve\" {\"Steve\" #E0E0E0} at 461,156"), out::toString);
        assertFalse(out.stream().anyMatch(line -> line.startsWith("label: ")), out::toString);
        assertEquals("[\"steve\"]", config(game).get("ignoredPlayerNames").toString());
        assertEquals("[\"" + Game.uuid("Steve") + "\"]", config(game).get("ignoredPlayerUuids").toString());

        // Removing STEVE matches the stored steve regardless of case and drops the UUID with it,
        // so Steve's label returns.
        out = game.play("join Steve 3 64 0", "key G", FIELD, "type STEVE", REMOVE, "frame");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("label: \"Steve\"")), out::toString);
        assertTrue(shows(out, "text \"No players on the ignore list\""), out::toString);
        assertEquals("[]", config(game).get("ignoredPlayerNames").toString());
        assertEquals("[]", config(game).get("ignoredPlayerUuids").toString());
    }

    @Test
    void ignoreAllOnlineLeavesOutTheLocalPlayerAndClearEmptiesTheList() throws Exception {
        Game game = new Game();
        List<String> out = game.play("join Steve 3 64 0", "join Bob 0 64 3", "key G", IGNORE_ALL, "frame");
        // Only Steve and Bob are added, not the local player, so the list has two rows, in join
        // order.
        assertTrue(shows(out, "list \"Ignored players\" {\"Ignored players\" #FFFFFF} at 433,150 128x290 rows 2"), out::toString);
        assertEquals("[\"Steve\",\"Bob\"]", config(game).get("ignoredPlayerNames").toString());

        out = game.play("join Steve 3 64 0", "key G", FIELD, "type Steve", CLEAR, "frame");
        // Clear also empties the name field, not just the list.
        assertTrue(shows(out, "field \"Player name\" {\"Player name\" #FFFFFF} at 433,54 128x20 text \"\""), out::toString);
        assertTrue(shows(out, "text \"No players on the ignore list\""), out::toString);
        assertEquals("[]", config(game).get("ignoredPlayerNames").toString());
        assertEquals("[]", config(game).get("ignoredPlayerUuids").toString());
    }

    @Test
    void anIgnoredUuidWithoutAPlayerShowsItsStartAndAGreySquare() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"ignoredPlayerUuids\": [\"0badcafe-0000-4000-8000-000000000000\"]}")
                .play("key G", "frame");
        // With no player for the UUID, a grey square stands where the head would be. The text
        // shows the UUID's first eight characters followed by an ellipsis.
        assertTrue(out.contains("screen: fill 443,154 to 455,166 #FF3A3A3A"), out::toString);
        assertTrue(out.contains("screen: text \"UUID: 0badcafe\u2026\" {\"UUID: 0badcafe\u2026\" #E0E0E0} at 461,156"), out::toString);
    }
}
