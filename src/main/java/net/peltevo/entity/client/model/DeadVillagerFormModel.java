/*
 * Points GeckoLib at fixed dotf geometry, texture and animation files for DeadVillagerFormEntity,
 * ignoring the entity instance passed in.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.DeadVillagerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadVillagerFormModel extends GeoModel<DeadVillagerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadVillagerFormEntity object) {
        return new ResourceLocation("dotf", "geo/dead_villager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadVillagerFormEntity object) {
        // Returns villager_form.png, the same texture VillagerFormModel returns, so any edit to
        // that image shows on both the living and dead villager forms.
        return new ResourceLocation("dotf", "textures/mob/villager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadVillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_villager_form.animation.json");
    }

}
