/* Stand-in for Brigadier's SuggestionsBuilder: collects completions for the partial argument. */
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.Message;

/**
 * Keeps all suggestions; Brigadier skips one matching the typed remainder.
 */
public final class SuggestionsBuilder {
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        result.add(new Suggestion(text, tooltip));
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}
