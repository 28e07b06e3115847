/*
 * Points GeckoLib at fixed geometry, texture and animation files in the dotf namespace for the
 * flooded cruiser. Each getter ignores its argument, so every CovenantOrsShipEntity shares the
 * same three resources, and each call builds a new ResourceLocation.
 */
package net.peltevo.client.special.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;

import software.bernie.geckolib.model.GeoModel;

public class CovenantOrsShipModel extends GeoModel<CovenantOrsShipEntity> {

    @Override
    public ResourceLocation getModelResource(CovenantOrsShipEntity animatable) {
        return new ResourceLocation("dotf", "geo/covenant_ors_flooded_cruiser.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CovenantOrsShipEntity animatable) {
        return new ResourceLocation("dotf", "textures/mob/covenant_ors_flooded_cruiser.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CovenantOrsShipEntity animatable) {
        return new ResourceLocation("dotf", "animations/covenant_ors_flooded_cruiser.animation.json");
    }

}
