/*
 * Resolves the dotf geometry, texture and animation resources GeckoLib needs to draw
 * ProtoGravemindOneEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;

import software.bernie.geckolib.model.GeoModel;

public class ProtoGravemindOneModel extends GeoModel<ProtoGravemindOneEntity> {


    @Override
    public ResourceLocation getModelResource(ProtoGravemindOneEntity object) {
        return new ResourceLocation("dotf", "geo/proto_gravemind_one.geo.json");
    }

    /**
     * The texture never depends on entity state, because the argument is unused and the same path
     * is returned every time.
     */
    @Override
    public ResourceLocation getTextureResource(ProtoGravemindOneEntity object) {
        return new ResourceLocation("dotf", "textures/mob/proto_gravemind_one.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ProtoGravemindOneEntity animatable) {
        return new ResourceLocation("dotf", "animations/proto_gravemind_one.animation.json");
    }
}
