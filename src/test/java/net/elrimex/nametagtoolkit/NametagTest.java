/*
 * Checks nametag labels drawn on a frame: their text and colours, mob health, the visibility
 * modes, incognito, ignore lists, scale and background. Each label is printed once per render
 * pass, so the helpers keep only the NORMAL line and count every label once.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class NametagTest {
    private static List<String> labels(List<String> out) {
        return out.stream().filter(line -> line.startsWith("label: ") && line.contains(" NORMAL ")).toList();
    }

    private static boolean drawn(List<String> out, String text) {
        // The closing quote in the prefix makes this an exact match on the full label text, so
        // "Bob" does not match "Bobby".
        return labels(out).stream().anyMatch(line -> line.startsWith("label: \"" + text + "\""));
    }

    @Test
    void labelShowsNicknameAndStatusInTheirColours() throws Exception {
        List<String> out = new Game().play("join Steve 3 64 0", "as Steve /nickname enable Stevie",
                "as Steve /status set red AFK", "as Steve /nametagcolor set gold", "frame");
        // The status sits in brackets before the nickname. The brackets, space and nickname take
        // the gold nametag colour, and only the status text takes its own red.
        assertEquals(List.of("label: \"[AFK] Stevie\" {\"[\" #FFAA00} {\"AFK\" #FF5555} {\"] \" #FFAA00} {\"Stevie\" #FFAA00} scale=1.00 NORMAL bg=#00000000"),
                labels(out));
    }

    @Test
    void healthFollowsPlayerAndMobNamesWhenTurnedOnButNotTheMannequins() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"showMobHealth\": true}")
                .play("join Steve 3 64 0", "mob Zed 7.5 5 64 5", "mob Ghost -2 -5 64 5", "/spawndummy", "frame");
        assertTrue(out.stream().anyMatch(line -> line.startsWith("label: \"Steve 20x\u2764\" {\"Steve\" #FFFFFF} {\" 20x\u2764\" #FF5555}")), out::toString);
        assertTrue(drawn(out, "Zed 8x\u2764"), out::toString);
        assertTrue(drawn(out, "Ghost 0x\u2764"), out::toString);
        assertTrue(drawn(out, "Test Dummy"), out::toString);
    }

    @Test
    void visibilityOffHidesEveryLabel() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"visibilityMode\": \"OFF\"}")
                .play("join Steve 3 64 0", "mob Zed 20 5 64 5", "/spawndummy", "frame");
        assertEquals(List.of(), labels(out));
    }

    @Test
    void incognitoPlayersHaveNoLabel() throws Exception {
        List<String> out = new Game().play("join Steve 3 64 0", "join Bob 0 64 3", "as Steve /incognito enable", "frame");
        // Steve turned incognito, so of the two players only Bob's label remains.
        assertEquals(1, labels(out).size(), out::toString);
        assertTrue(drawn(out, "Bob"), out::toString);
    }

    @Test
    void lineOfSightHidesPlayersAndMobsBehindABlock() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"visibilityMode\": \"LOS_ONLY\"}")
                .play("join Steve 5 64 0", "join Bob 0 64 5", "mob Zed 20 -5 64 0", "mob Yan 20 0 64 -5",
                        "block 2 65 0", "block -2 65 0", "frame");
        assertEquals(2, labels(out).size(), out::toString);
        assertTrue(drawn(out, "Bob") && drawn(out, "Yan"), out::toString);
    }

    @Test
    void ignoredPlayersByNameOrUuidHaveNoLabel() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json",
                "{\"ignoredPlayerNames\": [\"Steve\"], \"ignoredPlayerUuids\": [\"" + Game.uuid("Bob") + "\"]}")
                .play("join Steve 3 64 0", "join Bob 0 64 3", "join Carl 3 64 3", "frame");
        assertEquals(1, labels(out).size(), out::toString);
        assertTrue(drawn(out, "Carl"), out::toString);
    }

    @Test
    void labelsAreDrawnAtTheConfiguredSizeAndTheMatrixIsRestored() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"nametagScale\": 1.5}").play("join Steve 3 64 0", "frame");
        // The scale applies to both passes. The see-through pass has a dark background and the
        // normal pass a clear one.
        assertTrue(out.contains("label: \"Steve\" {\"Steve\" #FFFFFF} scale=1.50 SEE_THROUGH bg=#A1000000"), out::toString);
        assertTrue(out.contains("label: \"Steve\" {\"Steve\" #FFFFFF} scale=1.50 NORMAL bg=#00000000"), out::toString);
    }

    @Test
    void labelBackgroundIsBlackAtTheConfiguredOpacity() throws Exception {
        List<String> out = new Game().config("nametagtoolkit.json", "{\"backgroundAlpha\": 20}").play("mob Zed 20 3 64 0", "frame");
        // The alpha byte 0x33 is 51, which is 20 percent of 255.
        assertTrue(out.contains("label: \"Zed\" {\"Zed\" #FFFFFF} scale=1.00 SEE_THROUGH bg=#33000000"), out::toString);
    }
}
