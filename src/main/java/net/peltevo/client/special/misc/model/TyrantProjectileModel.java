/*
 * A GeckoLib GeoModel for TyrantProjectileEntity that returns one fixed geometry, texture and
 * animation in the dotf namespace for every instance, without reading the entity argument.
 */
package net.peltevo.client.special.misc.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.TyrantProjectileEntity;

import software.bernie.geckolib.model.GeoModel;

public class TyrantProjectileModel extends GeoModel<TyrantProjectileEntity> {
    @Override
    public ResourceLocation getModelResource(TyrantProjectileEntity object) {
        return new ResourceLocation("dotf","geo/tyrant_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TyrantProjectileEntity object) {
        // The texture sits in textures/mob, beside the mob textures, while the other two paths sit
        // in the top-level geo and animations folders.
        return new ResourceLocation("dotf","textures/mob/tyrant_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TyrantProjectileEntity animatable) {
        return new ResourceLocation("dotf","animations/tyrant_projectile.animation.json");
    }
}
