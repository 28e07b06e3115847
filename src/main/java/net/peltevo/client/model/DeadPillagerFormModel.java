/*
 * Draws the dead pillager form from the pillager_form geometry and texture with its own
 * dead_pillager_form animation. All three are fixed paths under "dotf", and no bone is changed
 * from code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadPillagerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadPillagerFormModel extends GeoModel<DeadPillagerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadPillagerFormEntity object) {
        return new ResourceLocation("dotf", "geo/pillager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadPillagerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/pillager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadPillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_pillager_form.animation.json");
    }
}
