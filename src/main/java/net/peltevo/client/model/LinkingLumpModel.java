/*
 * Maps the linking lump entity to GeckoLib resources with fixed dotf paths; unlike the mob models
 * here, its texture is taken from textures/special, and no getter looks at the entity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.LinkingLumpEntity;

import software.bernie.geckolib.model.GeoModel;

public class LinkingLumpModel extends GeoModel<LinkingLumpEntity> {
    @Override
    public ResourceLocation getModelResource(LinkingLumpEntity object) {
        return new ResourceLocation("dotf", "geo/linking_lump.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LinkingLumpEntity object) {
        return new ResourceLocation("dotf", "textures/special/linking_lump.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LinkingLumpEntity animatable) {
        return new ResourceLocation("dotf", "animations/linking_lump.animation.json");
    }
}
