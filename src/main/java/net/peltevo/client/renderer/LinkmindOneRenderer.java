/*
 * Renders the first linkmind entity through GeckoLib with LinkmindOneModel and one
 * LinkmindOneLayerRenderer layer. The overlay value stays the same on every frame.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.peltevo.client.model.LinkmindOneModel;
import net.peltevo.client.renderer.layer.LinkmindOneLayerRenderer;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LinkmindOneRenderer extends GeoEntityRenderer<LinkmindOneEntity> {

    public LinkmindOneRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new LinkmindOneModel());
        f_114477_ = 0.0f;
        addRenderLayer(new LinkmindOneLayerRenderer(this));
    }

    @Override
    public int getPackedOverlay(LinkmindOneEntity animatable, float u, float partialTick) {
        // animatable, u and partialTick are all ignored, so the overlay is
        // OverlayTexture.f_118083_ on every frame regardless of the entity's state.
        return OverlayTexture.f_118083_;
    }

    @Override
    public void m_7392_(LinkmindOneEntity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource bufferIn, int packedLightIn) {
        // Nothing is applied between m_85836_ and m_85849_, so the entity draws with the pose
        // super would use on its own.
        stack.m_85836_();
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }

}
