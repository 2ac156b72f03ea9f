/*
 * Checks that the tab list, chat and death messages show players as their nametags read: nicknames
 * in place of names, and incognito players left out or masked.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TabChatDeathTest {
    @Test
    void tabListLeavesOutIncognitoPlayersButKeepsTheLocalOne() throws Exception {
        List<String> out = new Game().play("join Steve", "join Bob", "/incognito enable", "as Steve /incognito enable",
                "as Bob /status set red AFK", "tab");
        // Alex and Steve are both incognito. Steve has no row, while the local row stays with
        // empty text.
        assertEquals(List.of("tab: \"\"", "tab: \"[AFK] Bob\" {\"[\" #FFFFFF} {\"AFK\" #FF5555} {\"] \" #FFFFFF} {\"Bob\" #FFFFFF}"),
                out.stream().filter(line -> line.startsWith("tab: ")).toList());
    }

    @Test
    void chatShowsPlayersAsTheirNametagsRead() throws Exception {
        List<String> out = new Game().play("join Steve", "join Bob", "as Steve /nickname enable Stevie", "as Bob /incognito enable",
                "say hi Steve and Bob", "/ntt status set Stevie red AFK", "/ntt status set Steve red AFK", "say nothing to see");
        // Names in chat are swapped for nicknames, incognito players become a grey ???, and the
        // message stays signed.
        assertTrue(out.contains("chat: \"<Alex> hi Stevie and ???\" {\"<Alex> hi \" #FFFFFF} {\"Stevie\" #FFFFFF} {\" and \" #FFFFFF} {\"???\" #AAAAAA} (signed)"), out::toString);
        // The nickname Stevie is not accepted as a target, but Steve is, and the feedback then
        // shows his nametag text.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("chat: \"No player was found\"")), out::toString);
        assertTrue(out.stream().anyMatch(line -> line.startsWith("chat: \"Status set for [AFK] Stevie.\"")), out::toString);
        // A message with no names is printed once.
        assertEquals(1, out.stream().filter(line -> line.contains("nothing to see")).count(), out::toString);
    }

    @Test
    void deathMessageShowsPlayersAsTheirNametagsRead() throws Exception {
        List<String> out = new Game().play("join Steve", "as Steve /nickname enable Stevie", "die Alex was slain by Steve");
        assertTrue(out.contains("death: \"Alex was slain by Stevie\" {\"Alex was slain by \" #FFFFFF} {\"Stevie\" #FFFFFF}"), out::toString);
    }
}
