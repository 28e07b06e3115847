/*
 * Tells GeckoLib which dotf geometry, texture and animation files render
 * UnarmedFloodedGolemEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;

import software.bernie.geckolib.model.GeoModel;

public class UnarmedFloodedGolemModel extends GeoModel<UnarmedFloodedGolemEntity> {


    @Override
    public ResourceLocation getModelResource(UnarmedFloodedGolemEntity object) {
        return new ResourceLocation("dotf", "geo/unarmed_flooded_golem.geo.json");
    }

    /**
     * No state of the golem is consulted; each of the three methods returns one constant path
     * under the dotf namespace.
     */
    @Override
    public ResourceLocation getTextureResource(UnarmedFloodedGolemEntity object) {
        return new ResourceLocation("dotf", "textures/mob/unarmed_flooded_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(UnarmedFloodedGolemEntity animatable) {
        return new ResourceLocation("dotf", "animations/unarmed_flooded_golem.animation.json");
    }
}
