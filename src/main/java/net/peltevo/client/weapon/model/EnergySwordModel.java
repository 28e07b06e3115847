/*
 * Points GeckoLib at the energy sword's geometry, texture and animation, fixed paths that ignore
 * the item instance passed in.
 */
package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.EnergySwordItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the energy sword item, held and swung in first person.
 */
public class EnergySwordModel extends GeoModel<EnergySwordItem> {

    @Override
    public ResourceLocation getModelResource(EnergySwordItem animatable) {
        // The bloodblade model loads this same geometry and animation file, so a change to either
        // reshapes both weapons.
        return new ResourceLocation("dotf", "geo/weapon/energy_sword.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EnergySwordItem animatable) {
        return new ResourceLocation("dotf", "textures/weapon/energy_sword.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EnergySwordItem animatable) {
        return new ResourceLocation("dotf", "animations/weapon/energy_sword.animation.json");
    }
}
