// Stand-in for brigadier: com.mojang.brigadier.tree.CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        // Gives a copy here; brigadier returns the live values view of its map.
        return new ArrayList<>(children.values());
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    // A child with the same name is merged: its command is replaced and the new grandchildren added.
    public void addChild(CommandNode<S> node) {
        // There is no check for a RootCommandNode here; brigadier throws
        // UnsupportedOperationException when one is added.
        CommandNode<S> child = children.get(node.getName());
        if (child == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null)
            child.command = node.getCommand();
        for (CommandNode<S> grandchild : node.getChildren())
            child.addChild(grandchild);
    }
}
