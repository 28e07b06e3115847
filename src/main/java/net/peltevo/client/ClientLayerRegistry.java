package net.peltevo.client;

import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Render layers the mod adds to renderers it does not own. The mod's own layers are added by its
 * GeckoLib renderers themselves; the one vanilla-renderer layer in the tree
 * (special/layer/BlamiteCrystalLayerRenderer) belongs to the older gun system and is not built, so
 * nothing is added here.
 */
public class ClientLayerRegistry {

    /**
     * This adds no layers. It stays so the AddLayers subscription has a target.
     */
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
    }
}
