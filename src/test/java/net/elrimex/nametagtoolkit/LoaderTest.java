/*
 * Starts the game with no input lines. It checks from the loader's log that both the main and
 * client entrypoints finished and that exactly 11 of the mod's mixins were applied.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoaderTest {
    @Test
    void loadsTheModWithBothEntrypointsAndEveryMixin() throws Exception {
        List<String> out = new Game().play();
        assertTrue(out.contains("loader: main entrypoint net.elrimex.nametagtoolkit.NameTagToolkit done"), out::toString);
        assertTrue(out.contains("loader: client entrypoint net.elrimex.nametagtoolkit.NametagToolkitClient done"), out::toString);
        assertEquals(11, out.stream().filter(line -> line.matches("loader: mixin net\\.elrimex\\.nametagtoolkit\\.mixin\\.\\w+ applied to .*")).count());
    }
}
