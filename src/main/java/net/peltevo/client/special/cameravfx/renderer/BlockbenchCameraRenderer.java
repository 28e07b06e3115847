package net.peltevo.client.special.cameravfx.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.cameravfx.model.BlockbenchCameraModel;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Runs the camera's GeckoLib animation each frame, which moves the rotX/rotY/rotZ bones that
 * CameraAttachEvent reads back. The model itself only carries a placeholder texture.
 */
public class BlockbenchCameraRenderer extends GeoEntityRenderer<BlockbenchCamera> {

    public BlockbenchCameraRenderer(EntityRendererProvider.Context renderManagerIn) {
        // Each renderer instance builds its own model object. The bones that are read back belong
        // to this model.
        super(renderManagerIn, new BlockbenchCameraModel());
        this.f_114477_ = 0;
    }
}
