/* Stand-in for the game's text type: literal, translatable or empty content with a style and appended parts. */
package net.minecraft;

import java.util.function.BiConsumer;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String string) {
        return new class_5250(string, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class_5250 method_27661();

    /** Hands each non-empty part to the visitor with its style, unset style values taken from the parent. */
    void visit(class_2583 parent, BiConsumer<class_2583, String> visitor);

    default class_5481 ordered() {
        return visitor -> visit(class_2583.field_24360, visitor);
    }
}
