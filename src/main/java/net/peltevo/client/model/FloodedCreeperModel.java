/*
 * Returns fixed dotf geometry, texture and animation locations for FloodedCreeperEntity to
 * GeckoLib; no getter reads the entity, and no procedural bone changes are added.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;

import software.bernie.geckolib.model.GeoModel;

public class FloodedCreeperModel extends GeoModel<FloodedCreeperEntity> {
    @Override
    public ResourceLocation getModelResource(FloodedCreeperEntity object) {
        return new ResourceLocation("dotf", "geo/flooded_creeper.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FloodedCreeperEntity object) {
        return new ResourceLocation("dotf", "textures/mob/flooded_creeper.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FloodedCreeperEntity animatable) {
        // The animation file shares the flooded_creeper stem with the geometry and texture,
        // keeping the three assets paired by name.
        return new ResourceLocation("dotf", "animations/flooded_creeper.animation.json");

    }
}
