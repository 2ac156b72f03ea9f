/* Stand-in for Brigadier's command nodes: a literal or an argument, its requirement, command and children. */
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    /** The argument type, or null for a literal. */
    public ArgumentType<?> getType() {
        return type;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getSuggestions() {
        return suggestions;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** A node registered again under the same name keeps the new children beside the old ones. */
    public void addChild(CommandNode<S> child) {
        CommandNode<S> existing = children.get(child.name);
        if (existing == null) {
            children.put(child.name, child);
        } else {
            child.getChildren().forEach(existing::addChild);
        }
    }
}
