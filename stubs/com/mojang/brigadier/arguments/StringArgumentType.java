// Stand-in for Brigadier's StringArgumentType (word() only): one unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(String word) {
        // Throws IllegalArgumentException, not Brigadier's CommandSyntaxException.
        if (!word.matches("[0-9A-Za-z_.+-]+")) {
            throw new IllegalArgumentException("Expected a word: " + word);
        }
        return word;
    }
}
