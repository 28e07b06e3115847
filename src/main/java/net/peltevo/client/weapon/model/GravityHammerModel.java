/*
 * Points GeckoLib at the gravity hammer's geometry, texture and animation, fixed paths that ignore
 * the item instance passed in.
 */
package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.GravityHammerItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the gravity hammer item; the glowmask texture is drawn by its renderer's layer.
 */
public class GravityHammerModel extends GeoModel<GravityHammerItem> {

    @Override
    public ResourceLocation getModelResource(GravityHammerItem animatable) {
        return new ResourceLocation("dotf", "geo/weapon/gravity_hammer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GravityHammerItem animatable) {
        // This is the base texture only, and every getter returns the same path for every hammer,
        // so all hammers share one look.
        return new ResourceLocation("dotf", "textures/weapon/gravity_hammer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GravityHammerItem animatable) {
        return new ResourceLocation("dotf", "animations/weapon/gravity_hammer.animation.json");
    }
}
