/*
 * Supplies GeckoLib with fixed dotf geometry, texture and animation files for VillagerFormEntity.
 * Each getter ignores the entity passed in, and the texture is also used by DeadVillagerFormModel.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.VillagerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class VillagerFormModel extends GeoModel<VillagerFormEntity> {

    @Override
    public ResourceLocation getModelResource(VillagerFormEntity object) {
        return new ResourceLocation("dotf", "geo/villager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VillagerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/villager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(VillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/villager_form.animation.json");
    }

}
