/*
 * Renders the second linkmind entity through GeckoLib with LinkmindTwoModel and one
 * LinkmindTwoLayerRenderer layer. The overlay value stays the same on every frame.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.peltevo.client.model.LinkmindTwoModel;
import net.peltevo.client.renderer.layer.LinkmindTwoLayerRenderer;
import net.peltevo.entity.custom.keyminds.LinkmindTwoEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LinkmindTwoRenderer extends GeoEntityRenderer<LinkmindTwoEntity> {

    public LinkmindTwoRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new LinkmindTwoModel());
        f_114477_ = 0.0f;
        addRenderLayer(new LinkmindTwoLayerRenderer(this));
    }

    @Override
    public int getPackedOverlay(LinkmindTwoEntity animatable, float u, float partialTick) {
        // animatable, u and partialTick are all ignored, so the overlay is
        // OverlayTexture.f_118083_ on every frame regardless of the entity's state.
        return OverlayTexture.f_118083_;
    }

    @Override
    public void m_7392_(LinkmindTwoEntity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource bufferIn, int packedLightIn) {
        // Nothing is applied between m_85836_ and m_85849_, so the entity draws with the pose
        // super would use on its own.
        stack.m_85836_();
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }

}
