// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Options;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

// A real map from entity type to renderer; players get the player renderer.
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private PlayerRenderer playerRenderer;
    // camera
    public net.minecraft.client.Camera f_114358_;
    // options
    public final Options f_114360_;

    public EntityRenderDispatcher(Options options) {
        this.f_114360_ = options;
    }

    public <T extends Entity> void register(EntityType<? extends T> type, EntityRenderer<T> renderer) {
        renderers.put(type, renderer);
    }

    public void setPlayerRenderer(PlayerRenderer renderer) {
        this.playerRenderer = renderer;
    }

    // getRenderer
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof net.minecraft.client.player.AbstractClientPlayer) {
            if (playerRenderer == null) {
                // All client players share one lazily made non-slim renderer; Minecraft picks the
                // default or slim renderer by the player's model.
                playerRenderer = new PlayerRenderer(new EntityRendererProvider.Context(this, null, null), false);
            }
            return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
}
