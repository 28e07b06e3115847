/*
 * Hands GeckoLib constant dotf geometry, texture and animation paths for FoxCorpseEntity; the
 * entity parameter goes unused, so every fox corpse renders identically.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.FoxCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class FoxCorpseModel extends GeoModel<FoxCorpseEntity> {
    @Override
    public ResourceLocation getModelResource(FoxCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/fox_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FoxCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/fox_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FoxCorpseEntity animatable) {
        // All three paths use the fox_corpse stem under their geo, textures/mob and animations
        // folders.
        return new ResourceLocation("dotf", "animations/fox_corpse.animation.json");
    }
}
