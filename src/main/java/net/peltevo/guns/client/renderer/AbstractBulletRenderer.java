/*
 * Renderer for AbstractBullet that adds no drawing of its own and supplies no texture, leaving
 * only the base entity renderer's behaviour.
 */
package net.peltevo.guns.client.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.guns.bullet.AbstractBullet;

public class AbstractBulletRenderer extends EntityRenderer<AbstractBullet> {
    public AbstractBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(AbstractBullet entity) {
        // No texture exists for these bullets; nothing in this class draws a model that would bind
        // one.
        return null;
    }
}
