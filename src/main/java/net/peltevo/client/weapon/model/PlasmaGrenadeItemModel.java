/*
 * Supplies GeckoLib with fixed geometry, texture and animation paths for the plasma grenade as
 * held, ignoring the item instance passed to each getter.
 */
package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.PlasmaGrenadeItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the plasma grenade in hand. The thrown grenade has its own entity model.
 */
public class PlasmaGrenadeItemModel extends GeoModel<PlasmaGrenadeItem> {

    @Override
    public ResourceLocation getModelResource(PlasmaGrenadeItem animatable) {
        // Each getter returns a new ResourceLocation from constant strings, so every held plasma
        // grenade uses these same three files.
        return new ResourceLocation("dotf", "geo/weapon/plasma_grenade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PlasmaGrenadeItem animatable) {
        return new ResourceLocation("dotf", "textures/weapon/plasma_grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PlasmaGrenadeItem animatable) {
        return new ResourceLocation("dotf", "animations/weapon/plasma_grenade.animation.json");
    }
}
