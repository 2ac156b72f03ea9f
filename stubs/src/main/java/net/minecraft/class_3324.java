/* Stand-in for the game's player manager: the players on the server. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 player : players) {
            if (player.profile().name().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
