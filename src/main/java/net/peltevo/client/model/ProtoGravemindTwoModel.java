/*
 * Resolves the dotf geometry, texture and animation resources GeckoLib needs to draw
 * ProtoGravemindTwoEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.ProtoGravemindTwoEntity;

import software.bernie.geckolib.model.GeoModel;

public class ProtoGravemindTwoModel extends GeoModel<ProtoGravemindTwoEntity> {


    @Override
    public ResourceLocation getModelResource(ProtoGravemindTwoEntity object) {
        return new ResourceLocation("dotf", "geo/proto_gravemind_two.geo.json");
    }

    /**
     * Unlike the variant-based texture choices elsewhere, this returns one fixed path and never
     * reads the passed entity.
     */
    @Override
    public ResourceLocation getTextureResource(ProtoGravemindTwoEntity object) {
        return new ResourceLocation("dotf", "textures/mob/proto_gravemind_two.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ProtoGravemindTwoEntity animatable) {
        return new ResourceLocation("dotf", "animations/proto_gravemind_two.animation.json");
    }
}
