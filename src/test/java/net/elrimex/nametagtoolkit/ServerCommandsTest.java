/*
 * Checks the server commands through the state file and printed feedback. It covers the self
 * commands for status, nickname, incognito and nametag colour, their /ntt forms for a named
 * player, the permission checks, colour parsing, completion and /spawndummy. Lines with no prefix
 * are Alex's, lines starting "as Steve" are that joined player's, and lines starting "console"
 * come from the server.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ServerCommandsTest {
    @Test
    void statusKeepsTheWholeLineAndClearResetsIt() throws Exception {
        Game game = new Game();
        // The status text is the rest of the line, double space included. It shows in brackets
        // before the name, with only the text in gold.
        List<String> out = game.play("/status set gold Gone  fishing", "tab");
        assertTrue(out.contains("tab: \"[Gone  fishing] Alex\" {\"[\" #FFFFFF} {\"Gone  fishing\" #FFAA00} {\"] \" #FFFFFF} {\"Alex\" #FFFFFF}"), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("chat: \"Status set for [Gone  fishing] Alex.\"")), out::toString);
        assertEquals("Gone  fishing", game.state("Alex").get("status").getAsString());

        out = game.play("/status clear", "tab");
        assertTrue(out.contains("tab: \"Alex\" {\"Alex\" #FFFFFF}"), out::toString);
        // Clearing keeps the status key as an empty string and puts its colour back to white.
        assertEquals("", game.state("Alex").get("status").getAsString());
        assertEquals(0xFFFFFF, game.state("Alex").get("statusColorRgb").getAsInt());
    }

    @Test
    void nicknameIsKeptAsTypedAndDisableBlanksIt() throws Exception {
        Game game = new Game();
        // Inner and trailing spaces are kept in the stored nickname.
        game.play("/nickname enable The  Great ");
        assertEquals("The  Great ", game.state("Alex").get("nickname").getAsString());
        assertTrue(game.state("Alex").get("nicknameEnabled").getAsBoolean());

        List<String> out = game.play("/nickname disable");
        assertTrue(out.contains("chat: \"Nickname disabled for Alex.\" {\"Nickname disabled for Alex.\" #FFFFFF}"), out::toString);
        assertEquals("", game.state("Alex").get("nickname").getAsString());
        assertFalse(game.state("Alex").get("nicknameEnabled").getAsBoolean());
    }

    @Test
    void incognitoWritesBothKeysAndGreyFeedback() throws Exception {
        Game game = new Game();
        List<String> out = game.play("join Steve", "as Steve /incognito enable");
        assertTrue(out.contains("feedback: Steve: \"Incognito enabled for Steve.\" {\"Incognito enabled for Steve.\" #AAAAAA}"), out::toString);
        // The incognito feedback is grey, #AAAAAA, and the state gets both the incognito and the
        // hidden key.
        assertTrue(game.state("Steve").get("incognito").getAsBoolean());
        assertTrue(game.state("Steve").get("hidden").getAsBoolean());

        // Each play is a new game, so Steve has to join again before the second command.
        game.play("join Steve", "as Steve /incognito disable");
        assertFalse(game.state("Steve").get("incognito").getAsBoolean());
        assertFalse(game.state("Steve").get("hidden").getAsBoolean());
    }

    @Test
    void nametagColorColoursTheLabel() throws Exception {
        Game game = new Game();
        List<String> out = game.play("join Steve 3 64 0", "as Steve /nametagcolor set aqua", "frame");
        assertTrue(out.contains("feedback: Steve: \"Nametag color set for Steve.\" {\"Nametag color set for Steve.\" #FFFFFF}"), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("label: \"Steve\" {\"Steve\" #55FFFF}")), out::toString);
        assertEquals(0x55FFFF, game.state("Steve").get("nametagColorRgb").getAsInt());
    }

    @Test
    void selfCommandsRefuseTheConsole() throws Exception {
        Game game = new Game();
        List<String> out = game.play("console /status set red AFK", "console /incognito enable");
        // Self commands are not available to the console, so both lines end with the
        // unknown-command reply.
        assertEquals(2, out.stream().filter(line -> line.startsWith("feedback: Server: \"Unknown or incomplete command\"")).count(), out::toString);
        // state reads the file, so this also needs the state file to exist after a run in which no
        // command was accepted; Alex must have no entry in it.
        assertNull(game.state("Alex"));
    }

    @Test
    void operatorCommandsActOnTheNamedPlayer() throws Exception {
        Game game = new Game();
        // The /ntt forms take the player name before the colour or text, and the console can use
        // them too.
        game.play("join Steve", "/ntt status set Steve red On a break", "/ntt nickname enable Steve Big Steve",
                "console /ntt incognito enable Steve", "/ntt nametagcolor set gold Steve");
        JsonObject steve = game.state("Steve");
        assertEquals("On a break", steve.get("status").getAsString());
        assertEquals(0xFF5555, steve.get("statusColorRgb").getAsInt());
        assertEquals("Big Steve", steve.get("nickname").getAsString());
        assertTrue(steve.get("incognito").getAsBoolean());
        assertEquals(0xFFAA00, steve.get("nametagColorRgb").getAsInt());

        List<String> out = game.play("join Steve", "/ntt status clear Steve", "/ntt nickname disable Steve", "/ntt incognito disable Steve");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("chat: \"Incognito disabled for Steve.\"")), out::toString);
        steve = game.state("Steve");
        assertEquals("", steve.get("status").getAsString());
        assertEquals("", steve.get("nickname").getAsString());
        assertFalse(steve.get("incognito").getAsBoolean());
    }

    @Test
    void operatorCommandsRefuseLevelZeroAndUnknownPlayers() throws Exception {
        Game game = new Game();
        // Steve's reply is the unknown-command one, the same as for a missing command, while Alex
        // gets past that check and fails only on the player name.
        List<String> out = game.play("join Steve", "as Steve /ntt status set Alex red AFK", "/ntt nickname enable Nobody Ghost");
        assertTrue(out.contains("feedback: Steve: \"Unknown or incomplete command\" {\"Unknown or incomplete command\" #FF5555}"), out::toString);
        assertTrue(out.contains("chat: \"No player was found\" {\"No player was found\" #FF5555}"), out::toString);
        assertNull(game.state("Alex"));
    }

    @Test
    void completionOffersEveryNamedColourInItsOwnColour() throws Exception {
        List<String> out = new Game().play("complete /status set ");
        // Each colour suggestion carries a readable name drawn in that colour, as in these two
        // examples, and there are 69 in all.
        assertEquals(69, out.stream().filter(line -> line.startsWith("suggest: ")).count(), out::toString);
        assertTrue(out.contains("suggest: dark_red \"dark red\" {\"dark red\" #AA0000}"), out::toString);
        assertTrue(out.contains("suggest: even_darker_green \"even darker green\" {\"even darker green\" #228B22}"), out::toString);
    }

    @Test
    void colourTokensResolveByNameHexOrElseWhite() throws Exception {
        Game game = new Game();
        // Names match in any case. A quoted eight-digit hex value keeps only its last six digits,
        // FF0000, and 0x works as a prefix. Bad hex and unknown names fall back to white.
        String[] tokens = {"GoLd", "\"#80FF0000\"", "0x1F7A1F", "\"#ZZZZZZ\"", "sideways", "light_purple"};
        int[] expected = {0xFFAA00, 0xFF0000, 0x1F7A1F, 0xFFFFFF, 0xFFFFFF, 0xFF55FF};
        String[] lines = new String[tokens.length * 2];
        // Each token goes to its own player, so the results are read from separate entries and
        // never overwrite one another.
        for (int i = 0; i < tokens.length; i++) {
            lines[2 * i] = "join P" + i;
            lines[2 * i + 1] = "as P" + i + " /nametagcolor set " + tokens[i];
        }
        game.play(lines);
        for (int i = 0; i < tokens.length; i++) {
            assertEquals(expected[i], game.state("P" + i).get("nametagColorRgb").getAsInt(), tokens[i]);
        }
    }

    @Test
    void spawnDummyIsForOperatorsAndStandsCentredWithItsFlagsAndLabel() throws Exception {
        List<String> out = new Game().play("join Steve 3.2 64 7.9", "as Steve /spawndummy", "console /spawndummy", "frame");
        assertTrue(out.contains("feedback: Steve: \"Unknown or incomplete command\" {\"Unknown or incomplete command\" #FF5555}"), out::toString);
        assertEquals(1, out.stream().filter(line -> line.startsWith("world: added Test Dummy")).count(), out::toString);
        // Only the console's spawn succeeds. The dummy stands at 0.5 64.0 0.5, a block centre
        // rather than Steve's 3.2 64 7.9, with no gravity, invulnerable, silent and with its name
        // shown.
        assertTrue(out.contains("world: added Test Dummy at 0.5 64.0 0.5 no-gravity invulnerable silent name-visible"), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("label: \"Test Dummy\"")), out::toString);
    }
}
