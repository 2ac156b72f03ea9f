/* Stand-in for the game's entity render state: what one frame draws of an entity, its label included. */
package net.minecraft;

public class class_10017 {
    public class_2561 field_53337;
    public class_243 pos;
    public double squaredDistance;
}
