/* Stand-in for the game's mutable text: content, style and appended parts. Translatable text reads the loaded en_us.json files. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import standin.game.Lang;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visit(class_2583.field_24360, (partStyle, part) -> out.append(part));
        return out.toString();
    }

    @Override
    public void visit(class_2583 parent, BiConsumer<class_2583, String> visitor) {
        class_2583 own = style.inherit(parent);
        String content = literal != null ? literal : Lang.format(key, args);
        if (!content.isEmpty()) {
            visitor.accept(own, content);
        }
        for (class_2561 sibling : siblings) {
            sibling.visit(own, visitor);
        }
    }
}
