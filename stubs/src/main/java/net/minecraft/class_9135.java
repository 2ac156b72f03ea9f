/* Stand-in for the game's basic packet codecs: only those the mod uses. */
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = of(
            (buf, value) -> buf.write(out -> out.writeBoolean(value)), buf -> buf.read(in -> in.readBoolean()));
    /**
     * Strings go out through writeUTF with a two-byte length, not as the game's VarInt-length
     * UTF-8 string.
     */
    public static final class_9139<class_9129, String> field_48554 = of(
            (buf, value) -> buf.write(out -> out.writeUTF(value)), buf -> buf.read(in -> in.readUTF()));
    public static final class_9139<class_9129, Integer> field_49675 = of(
            (buf, value) -> buf.write(out -> out.writeInt(value)), buf -> buf.read(in -> in.readInt()));

    private class_9135() {
    }

    static <V> class_9139<class_9129, V> of(java.util.function.BiConsumer<class_9129, V> encoder, java.util.function.Function<class_9129, V> decoder) {
        return new class_9139<>() {
            @Override
            public void encode(class_9129 buf, V value) {
                encoder.accept(buf, value);
            }

            @Override
            public V decode(class_9129 buf) {
                return decoder.apply(buf);
            }
        };
    }
}
