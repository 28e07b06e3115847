/*
 * Gives GeckoLib the geometry, texture and animation locations for the blue shield block entity,
 * all in the "dotf" namespace; only the texture path differs from the red and yellow models.
 */
package net.peltevo.client.block.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldBlueEntity;

import software.bernie.geckolib.model.GeoModel;

public class CovenantPortableShieldBlueEntityModel extends GeoModel<CovenantPortableShieldBlueEntity> {

    @Override
    public ResourceLocation getModelResource(CovenantPortableShieldBlueEntity animatable) {
        return new ResourceLocation("dotf", "geo/block/covenant_portable_shield.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CovenantPortableShieldBlueEntity animatable) {
        // Every blue shield gets this one texture, whatever its state, because the path is fixed.
        return new ResourceLocation("dotf", "textures/block/covenant_portable_shield_blue.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CovenantPortableShieldBlueEntity animatable) {
        return new ResourceLocation("dotf", "animations/block/covenant_portable_shield.animation.json");
    }
}
