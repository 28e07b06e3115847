package net.peltevo.client;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.dotf.DawnOfTheFlood;

/**
 * Post-processing effects (shaders/post/*.json). An effect is drawn only during the client tick
 * after one in which it was requested, so a renderer has to ask again every frame it needs it.
 */
public class ClientShaders {
    /**
     * These are the registered effects in registration order, and only these can be requested.
     */
    private static final Set<ResourceLocation> EFFECTS = new LinkedHashSet<>();
    /**
     * This fills up during a tick and is moved into ACTIVE by tick().
     */
    private static final Set<ResourceLocation> REQUESTED = new HashSet<>();
    private static final Set<ResourceLocation> ACTIVE = new HashSet<>();
    /** One post chain per effect, made the first time the effect is drawn; null when its file could not be read. */
    private static final Map<ResourceLocation, PostChain> CHAINS = new HashMap<>();
    /**
     * Both sizes start at 0, so the first process records the window size before any chain exists.
     */
    private static int chainWidth;
    private static int chainHeight;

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
        // ACTIVE is cleared first, so an effect not requested again during the tick stops being
        // drawn.
        ACTIVE.clear();
        ACTIVE.addAll(REQUESTED);
        REQUESTED.clear();
    }

    /**
     * This is a read-only view of ACTIVE, and its contents change at the next tick().
     */
    public static Set<ResourceLocation> getActiveEffects() {
        return Collections.unmodifiableSet(ACTIVE);
    }

    /**
     * The post pass, once the level is drawn: each active effect is processed over the main
     * render target, which is then bound again for the rest of the frame.
     */
    public static void process(float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        int width = minecraft.m_91268_().m_85441_();
        int height = minecraft.m_91268_().m_85442_();
        // A window resize, such as 1920x1080 to 1280x720, is pushed to every loaded chain. Chains
        // loaded later are sized in load.
        if (width != chainWidth || height != chainHeight) {
            chainWidth = width;
            chainHeight = height;
            for (PostChain cached : CHAINS.values()) {
                if (cached != null) {
                    cached.m_110025_(width, height);
                }
            }
        }
        for (ResourceLocation effect : getActiveEffects()) {
            // This uses containsKey rather than get, so a failed load stored as null is not
            // retried every frame.
            if (!CHAINS.containsKey(effect)) {
                CHAINS.put(effect, load(minecraft, effect));
            }
            PostChain chain = CHAINS.get(effect);
            if (chain != null) {
                chain.m_110023_(partialTick);
            }
        }
        // Post chains leave their own targets bound. Binding the main target again keeps later
        // drawing on screen.
        minecraft.m_91385_().m_83947_(false);
    }

    /**
     * Only IO and JSON syntax errors are caught. Any other exception propagates out of process.
     */
    private static PostChain load(Minecraft minecraft, ResourceLocation effect) {
        try {
            PostChain chain = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), minecraft.m_91385_(), effect);
            // The chain is sized to the window now, and later resizes come from process.
            chain.m_110025_(minecraft.m_91268_().m_85441_(), minecraft.m_91268_().m_85442_());
            return chain;
        } catch (IOException | JsonSyntaxException exception) {
            DawnOfTheFlood.LOGGER.error("Could not load post effect {}", effect, exception);
            return null;
        }
    }
}
