// Stand-in for brigadier: com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
