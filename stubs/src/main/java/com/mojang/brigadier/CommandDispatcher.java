/* Stand-in for Brigadier's CommandDispatcher: registers command trees, runs a typed command and completes a partial one. */
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public final class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the first path of usable nodes that reads the whole input and ends in a command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = find(root, new StringReader(input), source, arguments);
        // Every failure, an unknown word or a bad argument, gives this one message with no cursor
        // position, where Brigadier reports which kind of error it was and where.
        if (command == null) {
            throw new CommandSyntaxException(() -> "Unknown or incomplete command");
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last, partial word of the input. */
    public List<Suggestion> complete(String input, S source) throws CommandSyntaxException {
        List<Suggestion> out = new ArrayList<>();
        complete(root, new StringReader(input), source, new HashMap<>(), out);
        return out;
    }

    private Command<S> find(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        // Children are tried in registration order and the first path that reads the whole input
        // wins, where Brigadier parses each relevant child and picks the best result.
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            if (!child.canUse(source) || !read(child, reader, childArguments)) {
                continue;
            }
            Command<S> found = null;
            if (!reader.canRead()) {
                found = child.getCommand();
            } else if (reader.getRemaining().charAt(0) == ' ') {
                reader.setCursor(reader.getCursor() + 1);
                found = find(child, reader, source, childArguments);
            }
            if (found != null) {
                arguments.putAll(childArguments);
                return found;
            }
        }
        return null;
    }

    private void complete(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<Suggestion> out)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String partial = reader.getRemaining();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            if (read(child, reader, childArguments) && reader.canRead() && reader.getRemaining().charAt(0) == ' ') {
                reader.setCursor(reader.getCursor() + 1);
                complete(child, reader, source, childArguments, out);
            } else if (partial.indexOf(' ') < 0) {
                if (child.getType() == null && child.getName().startsWith(partial)) {
                    out.add(new Suggestion(child.getName(), null));
                } else if (child.getSuggestions() != null) {
                    out.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join().list());
                }
            }
        }
    }

    private boolean read(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) {
        if (node.getType() == null) {
            return reader.readUnquotedString().equals(node.getName());
        }
        try {
            arguments.put(node.getName(), node.getType().parse(reader));
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
