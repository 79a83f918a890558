// Stand-in for Brigadier's CommandDispatcher: walks the registered tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S, ?> node = walk(input.split(" ", -1), context);
        if (node == null || node.command == null) {
            // Fails with IllegalArgumentException, where Brigadier throws its checked
            // CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }

    /**
     * Takes a raw string and returns a list; Brigadier's takes parse results and returns a future.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        String partial = words[words.length - 1];
        ArgumentBuilder<S, ?> node = walk(Arrays.copyOf(words, words.length - 1), context);
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node == null ? List.<ArgumentBuilder<S, ?>>of() : node.children) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null) {
                suggestions.add(child.name);
            } else if (child.suggestions != null) {
                suggestions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder()).join().list());
            }
        }
        suggestions.removeIf(suggestion -> !suggestion.startsWith(partial));
        return suggestions;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, CommandContext<S> context) {
        ArgumentBuilder<S, ?> node = root;
        next:
        for (String word : words) {
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(context.getSource())) {
                    continue;
                }
                if (child.type != null) {
                    // A failed parse is thrown at once; Brigadier would try the remaining children
                    // instead.
                    context.arguments().put(child.name, child.type.parse(word));
                }
                if (child.type != null || child.name.equals(word)) {
                    node = child;
                    continue next;
                }
            }
            return null;
        }
        return node;
    }
}
