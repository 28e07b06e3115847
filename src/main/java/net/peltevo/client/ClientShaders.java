package net.peltevo.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Post-processing effects (shaders/post/*.json). An effect is drawn only during the client tick
 * after one in which it was requested, so a renderer has to ask again every frame it needs it.
 */
public class ClientShaders {
    private static final Set<ResourceLocation> EFFECTS = new LinkedHashSet<>();
    private static final Set<ResourceLocation> REQUESTED = new HashSet<>();
    private static final Set<ResourceLocation> ACTIVE = new HashSet<>();

    public static void registerEffect(ResourceLocation postChain) {
        EFFECTS.add(postChain);
    }

    /**
     * Requests for an effect that was never registered are ignored.
     */
    public static void renderEffectForNextTick(ResourceLocation postChain) {
        if (EFFECTS.contains(postChain)) {
            REQUESTED.add(postChain);
        }
    }

    /**
     * End of a client tick: what was requested during it becomes what the post pass draws.
     */
    public static void tick() {
        ACTIVE.clear();
        ACTIVE.addAll(REQUESTED);
        REQUESTED.clear();
    }

    public static Set<ResourceLocation> getActiveEffects() {
        return Collections.unmodifiableSet(ACTIVE);
    }
}
