/*
 * Draws the medium deficient form with GeckoLib, grown evenly by a factor built from the organic
 * mass curve at the current partial tick plus a term from the growing tick counter. No shadow is
 * drawn.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.MediumDeficientFormModel;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.entity.custom.organic.MediumDeficientFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Same scheme as the small deficient form, but mass is divided by 2048, as for the large form.
 */
public class MediumDeficientFormRenderer extends GeoEntityRenderer<MediumDeficientFormEntity> {

	public MediumDeficientFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new MediumDeficientFormModel());
		// Zero shadow radius, so no shadow is drawn under the entity.
		this.f_114477_ = 0;
	}

    /**
     * Feeds previous and current organic mass with partialTick into GeckoBedrockCurves.bezier and
     * divides the result by 2048, so a curve value of 1024 gives 0.5.
     */
    public float getFactor(MediumDeficientFormEntity animatable, float partialTick) {
		float scaleFactor = (float) GeckoBedrockCurves.bezier(animatable.getPrevOrganicMass(), animatable.getOrganicMass(), partialTick);
		return scaleFactor / 2048.0F;
    }

	@Override
	public void m_7392_(MediumDeficientFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// The pose is pushed so the pop after super removes this growth scale.
		poseStack.m_85836_();
        float actualFactor = getFactor(entity, partialTick);
		// Each growing tick adds 1/48, as for the other deficient forms.
		actualFactor += entity.growingTick / 48.0F;
		// Worked example: factor 0.5 plus growingTick 24 (24/48 = 0.5) gives 1.0, so the model
		// draws at twice its size.
		poseStack.m_85841_(1.0F + actualFactor, 1.0F + actualFactor, 1.0F + actualFactor);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

}
