/*
 * Renderer for the bullet entity that adds no drawing of its own; its visible trail comes from
 * tracer particles the entity spawns.
 */
package net.peltevo.guns.client.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.guns.bullet.BulletProjectileEntity;

public class BulletProjectileRenderer extends EntityRenderer<BulletProjectileEntity> {
    public BulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BulletProjectileEntity entity) {
        // Returns null because this renderer never draws a textured model.
        return null;
    }
}
