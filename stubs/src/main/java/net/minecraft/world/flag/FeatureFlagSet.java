// Stand-in for Minecraft 1.20.1: net.minecraft.world.flag.FeatureFlagSet.
package net.minecraft.world.flag;

import java.util.Set;

/**
 * Flags are plain strings here; the game's set holds registered FeatureFlag entries as bits.
 */
public final class FeatureFlagSet {
    private final Set<String> flags;

    public FeatureFlagSet(Set<String> flags) { this.flags = Set.copyOf(flags); }

    public boolean contains(String flag) { return flags.contains(flag); }

    @Override
    public boolean equals(Object o) { return o instanceof FeatureFlagSet f && f.flags.equals(flags); }

    @Override
    public int hashCode() { return flags.hashCode(); }

    @Override
    public String toString() { return "FeatureFlagSet" + flags; }
}
