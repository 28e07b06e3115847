// Stand-in for brigadier: com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Parses one space-separated token of the input.
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
