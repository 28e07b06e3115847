// Stand-in for brigadier: com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

// A tree of literal and argument nodes; input is split on spaces and walked from the root.
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // Runs the command the input names and returns its result.
    public int execute(String input, S source) throws CommandSyntaxException {
        // Tokens never hold a space here; brigadier reads each argument from the input itself, so
        // quoted and greedy strings may span spaces.
        String[] tokens = input.trim().isEmpty() ? new String[0] : input.trim().split(" +");
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        int cursor = 0;
        for (String token : tokens) {
            CommandNode<S> next = null;
            CommandSyntaxException parseError = null;
            CommandNode<S> literal = null;
            for (CommandNode<S> child : node.getChildren())
                if (child instanceof LiteralCommandNode<S> && child.getName().equals(token))
                    literal = child;
            // A matching literal that fails its requirement falls back to the argument children
            // here; brigadier considers only that literal then.
            if (literal != null && literal.canUse(source)) {
                next = literal;
            } else {
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source))
                        continue;
                    try {
                        arguments.put(arg.getName(), arg.getType().parse(token));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        parseError = e;
                    }
                }
            }
            if (next == null) {
                if (parseError != null)
                    throw new CommandSyntaxException(parseError.getRawMessage(), input, cursor);
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, cursor);
            }
            node = next;
            cursor += token.length() + 1;
        }
        if (node == root || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
