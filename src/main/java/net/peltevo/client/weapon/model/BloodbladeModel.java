package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.BloodbladeItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the bloodblade. It shares the energy sword's geometry and animations (the
 * same idle, draw and swing names) and only swaps the texture.
 */
public class BloodbladeModel extends GeoModel<BloodbladeItem> {

    @Override
    public ResourceLocation getModelResource(BloodbladeItem animatable) {
        // Shares the energy sword's geometry file, so edits to that file change both weapons.
        return new ResourceLocation("dotf", "geo/weapon/energy_sword.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BloodbladeItem animatable) {
        return new ResourceLocation("dotf", "textures/weapon/bloodblade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BloodbladeItem animatable) {
        // Same animation file as EnergySwordModel. Renaming an animation there affects the
        // bloodblade too.
        return new ResourceLocation("dotf", "animations/weapon/energy_sword.animation.json");
    }
}
