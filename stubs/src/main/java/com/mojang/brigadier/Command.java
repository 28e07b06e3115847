// Stand-in for brigadier: com.mojang.brigadier.Command.
package com.mojang.brigadier;

public interface Command<S> {
}
