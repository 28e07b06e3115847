/*
 * Maps the cow corpse entity to fixed "dotf" paths for its GeckoLib geometry, texture and
 * animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class CowCorpseModel extends GeoModel<CowCorpseEntity> {

    @Override
    public ResourceLocation getModelResource(CowCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/cow_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CowCorpseEntity object) {
        return new ResourceLocation("dotf","textures/mob/cow_corpse.png");
    }

    /**
     * There is no setCustomAnimations override, so no bone is changed from code and the pose comes
     * from the animation file alone.
     */
    @Override
    public ResourceLocation getAnimationResource(CowCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/cow_corpse.animation.json");
    }
}
