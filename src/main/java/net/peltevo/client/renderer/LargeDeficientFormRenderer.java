/*
 * Renders the large deficient-form entity through GeckoLib. It is scaled by 0.7 times one plus a
 * factor that rises with organic mass and with growingTick.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.LargeDeficientFormModel;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.entity.custom.organic.LargeDeficientFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LargeDeficientFormRenderer extends GeoEntityRenderer<LargeDeficientFormEntity> {

    public LargeDeficientFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new LargeDeficientFormModel());
        f_114477_ = 0.0f;
    }

    /**
     * Blends the previous and current organic mass with GeckoBedrockCurves.bezier at partialTick,
     * then divides by 2048. A steady mass of 1024 therefore yields 0.5.
     */
    public float getFactor(LargeDeficientFormEntity animatable, float partialTick) {
        float scaleFactor = (float) GeckoBedrockCurves.bezier(
            animatable.getPrevOrganicMass(), 
            animatable.getOrganicMass(), 
            partialTick
        );
        return scaleFactor / 2048.0f;
    }

    @Override
    public void m_7392_(LargeDeficientFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        float actualFactor = getFactor(entity, partialTick);
        // growingTick adds one unit of factor per 48 ticks. For example, mass 1024 and growingTick
        // 24 give 0.5 + 0.5 = 1.0, so the final scale is 0.7 × 2.0 = 1.4.
        actualFactor += entity.growingTick / 48.0f;
        
        poseStack.m_85841_(1.0f + actualFactor, 1.0f + actualFactor, 1.0f + actualFactor);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
    
}
