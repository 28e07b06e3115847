// Stand-in for Minecraft 1.20.1: net.minecraft.world.flag.FeatureFlags.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    // VANILLA_SET: the features of the plain game.
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(Set.of("vanilla"));
}
