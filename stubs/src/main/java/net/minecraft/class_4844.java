/* Stand-in for the game's UUID helpers: the UUID packet codec. */
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<class_9129, UUID> field_48453 = class_9135.of(
            (buf, value) -> buf.write(out -> {
                out.writeLong(value.getMostSignificantBits());
                out.writeLong(value.getLeastSignificantBits());
            }),
            buf -> buf.read(in -> new UUID(in.readLong(), in.readLong())));

    private class_4844() {
    }
}
