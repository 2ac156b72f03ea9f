/* Stand-in for the game's entity: id, position, custom name and the flags the mod sets. */
package net.minecraft;

import java.util.UUID;

/**
 * Holds position, name and flags; yaw and pitch passed to method_5808 are dropped, though the
 * game's entity keeps rotation, and method_5829 gives every entity one 0.6-wide, 1.8-tall box,
 * where the game's depends on entity type.
 */
public class class_1297 {
    protected UUID uuid = UUID.randomUUID();
    protected String typeName = "Entity";
    protected double x;
    protected double y;
    protected double z;
    protected class_2561 customName;
    protected boolean customNameVisible;
    protected boolean noGravity;
    protected boolean invulnerable;
    protected boolean silent;

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(typeName);
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_243 pos() {
        return new class_243(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** Whether the game would show this entity's name over it at all. */
    public boolean nameShown() {
        return customName != null && customNameVisible;
    }

    /** The client copy takes the server entity's tracked values, as the entity tracker sends them. */
    public void copyFrom(class_1297 other) {
        uuid = other.uuid;
        typeName = other.typeName;
        method_5808(other.x, other.y, other.z, 0, 0);
        customName = other.customName;
        customNameVisible = other.customNameVisible;
        noGravity = other.noGravity;
        invulnerable = other.invulnerable;
        silent = other.silent;
    }

    public String describe() {
        return method_5477().getString() + " at " + x + " " + y + " " + z
                + (noGravity ? " no-gravity" : "") + (invulnerable ? " invulnerable" : "") + (silent ? " silent" : "")
                + (customNameVisible ? " name-visible" : "");
    }
}
