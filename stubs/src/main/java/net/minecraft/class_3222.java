/* Stand-in for the game's server-side player entity: its connection, and its client when it is the local player. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    /** The client in this process that plays this player, or null for a player that joined from the console. */
    public final class_310 client;
    public final int permissionLevel;

    public class_3222(GameProfile profile, class_310 client, int permissionLevel) {
        super(profile);
        this.client = client;
        this.permissionLevel = permissionLevel;
    }

    /** A system message: the local player's chat shows it; another player's is printed as feedback. */
    public void sendMessage(class_2561 message) {
        if (client != null) {
            client.chatHud().method_1812(message);
        } else {
            System.out.println("feedback: " + profile.name() + ": " + class_327.describe(message.ordered(), 0xFFFFFF));
        }
    }
}
