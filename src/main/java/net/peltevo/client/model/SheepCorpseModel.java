/*
 * Points GeckoLib at the dotf geometry, texture and animation files used to render
 * SheepCorpseEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.SheepCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class SheepCorpseModel extends GeoModel<SheepCorpseEntity> {
    @Override
    public ResourceLocation getModelResource(SheepCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/sheep_corpse.geo.json");
    }

    /**
     * Any SheepCorpseEntity receives this same texture, since the method ignores its argument and
     * returns a constant path.
     */
    @Override
    public ResourceLocation getTextureResource(SheepCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/sheep_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SheepCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/sheep_corpse.animation.json");
    }
}
