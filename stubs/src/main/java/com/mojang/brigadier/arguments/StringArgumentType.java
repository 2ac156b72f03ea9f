/* Stand-in for Brigadier's StringArgumentType: a single word, a word or a quoted phrase, or the rest of the line. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one string argument; an empty word or empty rest of line throws here, while Brigadier's
 * parse returns the empty string.
 */
public final class StringArgumentType implements ArgumentType<String> {
    private enum Kind {
        WORD,
        QUOTABLE,
        GREEDY
    }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(Kind.WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(Kind.QUOTABLE);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (kind == Kind.QUOTABLE && reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) {
            return reader.readQuotedString();
        }
        String value = kind == Kind.GREEDY ? reader.readRemaining() : reader.readUnquotedString();
        if (value.isEmpty()) {
            throw new CommandSyntaxException(() -> "Expected string");
        }
        return value;
    }
}
