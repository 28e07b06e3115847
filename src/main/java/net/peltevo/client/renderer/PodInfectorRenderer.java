/*
 * Draws the pod infector with GeckoLib, stretching each entity along its axes by one of five fixed
 * factor sets chosen by getSizeVariant().
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.PodInfectorModel;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PodInfectorRenderer extends GeoEntityRenderer<PodInfectorEntity> {

    public PodInfectorRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new PodInfectorModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(PodInfectorEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // A value outside 0 to 4 matches no case and leaves the model at its natural size; variant
        // 3, for example, draws 15% deeper and 5% taller.
        switch (entity.getSizeVariant()) {
            case 0 -> stack.m_85841_(1f, 1.05f, 1f);
            case 1 -> stack.m_85841_(1.1f, 1.0f, 1.1f);
            case 2 -> stack.m_85841_(1.05f, 1.1f, 1.05f);
            case 3 -> stack.m_85841_(1f, 1.05f, 1.15f);
            case 4 -> stack.m_85841_(1.05f, 1.1f, 1.15f);
        }
        // The size scale is applied before this push, so the push and pop pair brackets only the
        // super call.
        stack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }

}
