/* Stand-in for the game's ray cast context: a segment and what it collides with. */
package net.minecraft;

public final class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** Block shapes a ray collides with; the stand-in's blocks are full cubes. */
    public enum class_3960 {
        field_17559
    }

    /** Fluids a ray collides with; the stand-in has no fluids. */
    public enum class_242 {
        field_1348
    }
}
