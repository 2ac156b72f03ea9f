/* Stand-in for Brigadier's StringReader: a cursor over the typed command. */
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    /** Letters, digits and _ - . + only, as Brigadier reads a word; any other character ends it. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A phrase in double or single quotes; a backslash takes the next quote or backslash as it is. */
    public String readQuotedString() throws CommandSyntaxException {
        char quote = string.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == quote) {
                return out.toString();
            }
            if (c == '\\') {
                if (!canRead() || peek() != quote && peek() != '\\') {
                    throw new CommandSyntaxException(() -> "Invalid escape sequence in quoted string");
                }
                c = string.charAt(cursor++);
            }
            out.append(c);
        }
        throw new CommandSyntaxException(() -> "Unclosed quoted string");
    }

    public String readRemaining() {
        String rest = getRemaining();
        cursor = string.length();
        return rest;
    }
}
