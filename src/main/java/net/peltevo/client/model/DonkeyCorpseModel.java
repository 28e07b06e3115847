/*
 * Maps DonkeyCorpseEntity to its GeckoLib geometry, texture and animation files in the dotf
 * namespace, using fixed paths that do not depend on the entity's state.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.DonkeyCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class DonkeyCorpseModel extends GeoModel<DonkeyCorpseEntity> {

    @Override
    public ResourceLocation getModelResource(DonkeyCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/donkey_corpse.geo.json");

    }

    @Override
    public ResourceLocation getTextureResource(DonkeyCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/donkey_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DonkeyCorpseEntity animatable) {
        // All three paths share the donkey_corpse stem, so renaming the asset files means changing
        // each string here.
        return new ResourceLocation("dotf", "animations/donkey_corpse.animation.json");
    }
}
