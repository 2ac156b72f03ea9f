/* Stand-in for the game's skin textures: with no skin server, every player wears a default skin chosen by its id. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8685(String texture) {
    public static class_8685 of(GameProfile profile) {
        return new class_8685((profile.id().hashCode() & 1) == 0 ? "default/wide" : "default/slim");
    }
}
