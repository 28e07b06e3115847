/*
 * Maps the chicken corpse entity to its GeckoLib geometry, texture and animation under the "dotf"
 * namespace. Each is a fixed path that ignores the entity passed in.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.ChickenCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class ChickenCorpseModel extends GeoModel<ChickenCorpseEntity> {

    @Override
    public ResourceLocation getModelResource(ChickenCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/chicken_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ChickenCorpseEntity object) {
        // The texture sits under textures/mob, alongside the form textures, not under
        // textures/special.
        return new ResourceLocation("dotf","textures/mob/chicken_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ChickenCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/chicken_corpse.animation.json");
    }
}
