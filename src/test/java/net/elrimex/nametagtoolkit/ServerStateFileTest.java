/*
 * Checks the server state file across restarts. Stored states come back and reach the joining
 * client's tab list, old key names are still read, bad entries are dropped one at a time, and an
 * unparsable file is kept as .broken.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ServerStateFileTest {
    @Test
    void aRestartKeepsEveryStateAndSendsItToTheJoiningClient() throws Exception {
        Game game = new Game();
        game.play("join Steve", "as Steve /nickname enable Stevie", "/status set red AFK");
        List<String> out = game.play("join Steve", "tab");
        // Alex's status from the first run and Steve's nickname both show after the restart.
        assertTrue(out.contains("tab: \"[AFK] Alex\" {\"[\" #FFFFFF} {\"AFK\" #FF5555} {\"] \" #FFFFFF} {\"Alex\" #FFFFFF}"), out::toString);
        assertTrue(out.contains("tab: \"Stevie\" {\"Stevie\" #FFFFFF}"), out::toString);
    }

    @Test
    void legacyKeysAreReadAndBadEntriesDroppedOneByOne() throws Exception {
        // Alex uses the old names statusColor and nametagColor, and Steve has only the old hidden
        // key. Bob has both, and incognito false wins. Carl's status is not text, and the last key
        // is not a UUID.
        Game game = new Game().config("nametagtoolkit-server.json", "{"
                + "\"" + Game.uuid("Alex") + "\": {\"status\": \"AFK\", \"statusColor\": \"orange\", \"nametagColor\": \"#00FF00\"},"
                + "\"" + Game.uuid("Steve") + "\": {\"hidden\": true},"
                + "\"" + Game.uuid("Bob") + "\": {\"incognito\": false, \"hidden\": true, \"statusColorRgb\": " + 0xFF123456 + "},"
                + "\"" + Game.uuid("Carl") + "\": {\"status\": {\"not\": \"text\"}},"
                + "\"not-a-uuid\": {\"status\": \"lost\"}}");
        List<String> out = game.play("join Steve", "join Bob", "tab");
        assertTrue(out.contains("tab: \"[AFK] Alex\" {\"[\" #00FF00} {\"AFK\" #FFAA00} {\"] \" #00FF00} {\"Alex\" #00FF00}"), out::toString);
        assertTrue(out.contains("tab: \"Bob\" {\"Bob\" #FFFFFF}"), out::toString);
        // Steve, incognito through hidden, has no row.
        assertFalse(out.stream().anyMatch(line -> line.contains("Steve\"")), out::toString);

        assertTrue(game.state("Steve").get("incognito").getAsBoolean());
        // The alpha byte of 0xFF123456 is dropped on load, leaving 0x123456.
        assertEquals(0x123456, game.state("Bob").get("statusColorRgb").getAsInt());
        assertNull(game.state("Carl"));
        assertFalse(game.config("nametagtoolkit-server.json").contains("not-a-uuid"));
    }

    @Test
    void anUnreadableFileIsKeptBesideTheRewrittenOne() throws Exception {
        String truncated = "{\"" + Game.uuid("Steve") + "\": {\"status\": \"AFK\", \"statusColorRgb\": 167";
        Game game = new Game().config("nametagtoolkit-server.json", truncated);
        game.play("/status set red Busy");
        assertEquals("Busy", game.state("Alex").get("status").getAsString());
        assertEquals(truncated, game.config("nametagtoolkit-server.json.broken"));
    }
}
