// Stand-in for Minecraft 1.20.1: net.minecraft.util.random.SimpleWeightedRandomList.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

/** Values with integer weights; a draw picks each with probability weight / total. */
public class SimpleWeightedRandomList<E> {
    private final List<E> values;
    private final List<Integer> weights;
    private final int total;

    private SimpleWeightedRandomList(List<E> values, List<Integer> weights) {
        this.values = values;
        this.weights = weights;
        // A sum past Integer.MAX_VALUE silently wraps here, whereas the game throws
        // IllegalArgumentException for such totals.
        this.total = weights.stream().mapToInt(Integer::intValue).sum();
    }

    public static <E> Builder<E> m_146263_() { return new Builder<>(); }

    public Optional<E> m_216820_(RandomSource random) {
        if (total <= 0) return Optional.empty();
        int r = random.m_188503_(total);
        for (int i = 0; i < values.size(); i++) {
            r -= weights.get(i);
            if (r < 0) return Optional.of(values.get(i));
        }
        return Optional.empty();
    }

    public static class Builder<E> {
        private final List<E> values = new ArrayList<>();
        private final List<Integer> weights = new ArrayList<>();

        /**
         * Negative weights are accepted here, whereas the game's weight type rejects them.
         */
        public Builder<E> m_146271_(E value, int weight) { values.add(value); weights.add(weight); return this; }
        public SimpleWeightedRandomList<E> m_146270_() { return new SimpleWeightedRandomList<>(List.copyOf(values), List.copyOf(weights)); }
    }
}
