/* Stand-in for the game's packet codec: writes a value to a buffer and reads it back; tuples write their fields in order. */
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec1, Function<C, T1> from1, Function<T1, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(codec1.decode(buf));
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4, T5, T6, T7> class_9139<B, C> method_64265(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5,
            class_9139<? super B, T6> codec6, Function<C, T6> from6,
            class_9139<? super B, T7> codec7, Function<C, T7> from7,
            Function7<T1, T2, T3, T4, T5, T6, T7, C> to) {
        class_9139<? super B, Object>[] codecs = new class_9139[] {codec1, codec2, codec3, codec4, codec5, codec6, codec7};
        Function<C, Object>[] getters = new Function[] {from1, from2, from3, from4, from5, from6, from7};
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                for (int i = 0; i < codecs.length; i++) {
                    codecs[i].encode(buf, getters[i].apply(value));
                }
            }

            @Override
            public C decode(B buf) {
                Object[] f = new Object[codecs.length];
                for (int i = 0; i < codecs.length; i++) {
                    f[i] = codecs[i].decode(buf);
                }
                return to.apply((T1) f[0], (T2) f[1], (T3) f[2], (T4) f[3], (T5) f[4], (T6) f[5], (T7) f[6]);
            }
        };
    }

    @FunctionalInterface
    interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }
}
