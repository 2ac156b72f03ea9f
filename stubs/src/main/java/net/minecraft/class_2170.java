/* Stand-in for the game's command manager: builds nodes for the source type, checks permission levels, runs typed commands. */
package net.minecraft;

import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2170 {
    public static final int field_31839 = 2;

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<class_2168> method_71774(int level) {
        return source -> source.level >= level;
    }

    public CommandDispatcher<class_2168> dispatcher() {
        return dispatcher;
    }

    /** A failing command tells its source why, in red, as the game does. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.send(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        }
    }
}
