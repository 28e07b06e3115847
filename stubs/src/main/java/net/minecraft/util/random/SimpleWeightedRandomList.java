// Stand-in for Minecraft 1.20.1: net.minecraft.util.random.SimpleWeightedRandomList.
package net.minecraft.util.random;

public class SimpleWeightedRandomList<E> {
    public static class Builder<E> {
    }
}
