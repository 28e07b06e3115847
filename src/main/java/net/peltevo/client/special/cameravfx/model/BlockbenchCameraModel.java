/*
 * Points GeckoLib at the BlockbenchCamera geometry, texture and animation files in the dotf
 * namespace, ignoring the animatable passed in.
 */
package net.peltevo.client.special.cameravfx.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;

import software.bernie.geckolib.model.GeoModel;

public class BlockbenchCameraModel extends GeoModel<BlockbenchCamera> {

    @Override
    public ResourceLocation getModelResource(BlockbenchCamera object) {
        // CameraAttachEvent.getCamera looks up this exact path in GeckoLib's baked-model cache, so
        // the two strings must stay identical.
        return new ResourceLocation("dotf", "geo/camera/camera_baked.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlockbenchCamera object) {
        return new ResourceLocation("dotf", "textures/null_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlockbenchCamera animatable) {
        return new ResourceLocation("dotf", "animations/camera/camera_baked.animation.json");
    }
}
