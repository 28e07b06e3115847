/*
 * Maps the wolf corpse entity to its GeckoLib geometry, texture and animation files. It adds no
 * custom bone handling.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.WolfCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class WolfCorpseModel extends GeoModel<WolfCorpseEntity> {

    @Override
    public ResourceLocation getModelResource(WolfCorpseEntity object) {
        // Every wolf corpse shares these fixed "dotf" locations; the entity argument is not used.
        return new ResourceLocation("dotf", "geo/wolf_corpse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WolfCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/wolf_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WolfCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/wolf_corpse.animation.json");
    }
}
