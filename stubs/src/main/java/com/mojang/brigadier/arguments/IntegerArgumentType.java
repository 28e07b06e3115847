// Stand-in for brigadier: com.mojang.brigadier.arguments.IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, int.class);
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    @Override
    public Integer parse(String token) throws CommandSyntaxException {
        int value;
        try {
            value = Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + token + "'");
        }
        if (value < minimum)
            throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
        if (value > maximum)
            throw new CommandSyntaxException("Integer must not be more than " + maximum + ", found " + value);
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntegerArgumentType t && t.minimum == minimum && t.maximum == maximum;
    }

    @Override
    public int hashCode() {
        return 31 * minimum + maximum;
    }

    @Override
    public String toString() {
        // Always names both bounds, for example integer(-2147483648, 2147483647) from integer();
        // brigadier leaves out default bounds and prints integer() there.
        return "integer(" + minimum + ", " + maximum + ")";
    }
}
