/*
 * Maps the pig corpse entity to GeckoLib resources: every getter ignores its argument and returns
 * a fixed dotf path for geometry, texture under textures/mob, or the animation file.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.PigCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class PigCorpseModel extends GeoModel<PigCorpseEntity> {
    @Override
    public ResourceLocation getModelResource(PigCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/pig_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PigCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/pig_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PigCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/pig_corpse.animation.json");
    }
}
