/*
 * Points GeckoLib at fixed dotf geometry, texture and animation files for HorseCorpseEntity; every
 * getter ignores the entity argument.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.HorseCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class HorseCorpseModel extends GeoModel<HorseCorpseEntity> {
    @Override
    public ResourceLocation getModelResource(HorseCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/horse_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HorseCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/horse_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HorseCorpseEntity animatable) {
        // This class does not override setCustomAnimations, so only the keyframes in this
        // animation file pose the bones.
        return new ResourceLocation("dotf", "animations/horse_corpse.animation.json");
    }
}
