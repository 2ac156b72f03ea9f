/* Stand-in for the game's living entity: an entity with health. */
package net.minecraft;

public class class_1309 extends class_1297 {
    protected float health = 20.0f;

    public float method_6032() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public void copyFrom(class_1297 other) {
        super.copyFrom(other);
        if (other instanceof class_1309 living) {
            health = living.health;
        }
    }
}
