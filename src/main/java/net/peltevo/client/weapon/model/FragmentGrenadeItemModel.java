/*
 * Supplies GeckoLib with fixed geometry, texture and animation paths for the fragment grenade as
 * held, ignoring the item instance passed to each getter.
 */
package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.FragmentGrenadeItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the fragment grenade in hand. The thrown grenade has its own entity model.
 */
public class FragmentGrenadeItemModel extends GeoModel<FragmentGrenadeItem> {

    @Override
    public ResourceLocation getModelResource(FragmentGrenadeItem animatable) {
        // A new ResourceLocation is built from constant strings on each call, so no state of the
        // item can change which files are drawn.
        return new ResourceLocation("dotf", "geo/weapon/fragment_grenade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FragmentGrenadeItem animatable) {
        return new ResourceLocation("dotf", "textures/weapon/fragment_grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FragmentGrenadeItem animatable) {
        return new ResourceLocation("dotf", "animations/weapon/fragment_grenade.animation.json");
    }
}
