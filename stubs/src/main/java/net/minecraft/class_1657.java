/* Stand-in for the game's player entity: its name and id come from its profile, and its name is always shown. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    protected final GameProfile profile;

    protected class_1657(GameProfile profile) {
        this.profile = profile;
        this.uuid = profile.id();
        this.typeName = profile.name();
    }

    public GameProfile profile() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    @Override
    public boolean nameShown() {
        return true;
    }
}
