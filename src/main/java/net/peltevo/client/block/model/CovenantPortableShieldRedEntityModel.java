/*
 * Gives GeckoLib the geometry, texture and animation locations for the red shield block entity; it
 * shares its geometry and animation files with the blue and yellow models and differs only in
 * texture.
 */
package net.peltevo.client.block.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldRedEntity;

import software.bernie.geckolib.model.GeoModel;

public class CovenantPortableShieldRedEntityModel extends GeoModel<CovenantPortableShieldRedEntity> {

    @Override
    public ResourceLocation getModelResource(CovenantPortableShieldRedEntity animatable) {
        return new ResourceLocation("dotf", "geo/block/covenant_portable_shield.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CovenantPortableShieldRedEntity animatable) {
        // Fixed path, so every red shield instance draws with the same texture.
        return new ResourceLocation("dotf", "textures/block/covenant_portable_shield_red.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CovenantPortableShieldRedEntity animatable) {
        return new ResourceLocation("dotf", "animations/block/covenant_portable_shield.animation.json");
    }
}
