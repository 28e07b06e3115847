/*
 * Draws the dead villager form from the villager_form geometry and texture with its own
 * dead_villager_form animation. All three are fixed paths under "dotf", and no bone is changed
 * from code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadVillagerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadVillagerFormModel extends GeoModel<DeadVillagerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadVillagerFormEntity object) {
        return new ResourceLocation("dotf", "geo/villager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadVillagerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/villager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadVillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_villager_form.animation.json");
    }
}
