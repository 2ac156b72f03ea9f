/* Stand-in for the game's entity argument: here only a single online player, named by the argument. */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9211().method_3760().getPlayer(context.getArgument(name, String.class));
        if (player == null) {
            throw new CommandSyntaxException(class_2561.method_43470("No player was found"));
        }
        return player;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        if (name.isEmpty()) {
            throw new CommandSyntaxException(class_2561.method_43470("Expected a player name"));
        }
        return name;
    }
}
