/*
 * Points GeckoLib at the energy stave's geometry, texture and animation files. All three are fixed
 * paths in the dotf namespace, and no getter looks at the item instance it is passed, so every
 * stave renders alike.
 */
package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.EnergyStaveItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the energy stave item; the glowmask texture is drawn by its renderer's layer.
 */
public class EnergyStaveModel extends GeoModel<EnergyStaveItem> {

    @Override
    public ResourceLocation getModelResource(EnergyStaveItem animatable) {
        // Each getter builds a new ResourceLocation from fixed strings on every call, so renaming
        // an asset file means changing its string here too.
        return new ResourceLocation("dotf", "geo/weapon/energy_stave.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EnergyStaveItem animatable) {
        return new ResourceLocation("dotf", "textures/weapon/energy_stave.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EnergyStaveItem animatable) {
        return new ResourceLocation("dotf", "animations/weapon/energy_stave.animation.json");
    }
}
