/*
 * Gives GeckoLib the geometry, texture and animation locations for the yellow shield block entity;
 * like the blue and red models it points at the shared geometry and animation files and changes
 * only the texture.
 */
package net.peltevo.client.block.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldYellowEntity;

import software.bernie.geckolib.model.GeoModel;

public class CovenantPortableShieldYellowEntityModel extends GeoModel<CovenantPortableShieldYellowEntity> {

    @Override
    public ResourceLocation getModelResource(CovenantPortableShieldYellowEntity animatable) {
        return new ResourceLocation("dotf", "geo/block/covenant_portable_shield.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CovenantPortableShieldYellowEntity animatable) {
        // Each yellow shield gets this texture, since the returned path never depends on the
        // animatable.
        return new ResourceLocation("dotf", "textures/block/covenant_portable_shield_yellow.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CovenantPortableShieldYellowEntity animatable) {
        return new ResourceLocation("dotf", "animations/block/covenant_portable_shield.animation.json");
    }
}
