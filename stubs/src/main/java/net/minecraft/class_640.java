/* Stand-in for the game's tab list entry of one player. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_8685 method_52810() {
        return class_8685.of(profile);
    }
}
