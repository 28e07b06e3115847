/*
 * Draws the small deficient form with GeckoLib and sizes it each frame from organic mass and
 * growingTick. getFactor turns the mass into a factor. m_7392_ then adds a growth term and passes
 * 1 plus the sum to m_85841_ on all three axes.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.SmallDeficientFormModel;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SmallDeficientFormRenderer extends GeoEntityRenderer<SmallDeficientFormEntity> {

	public SmallDeficientFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new SmallDeficientFormModel());
		this.f_114477_ = 0;
	}
	
    public float getFactor(SmallDeficientFormEntity animatable, float partialTick) {
		// GeckoBedrockCurves.bezier receives the previous and current organic mass together with
		// partialTick. Dividing its result by 1024 means a result of 512 adds 0.5.
		float scaleFactor = (float) GeckoBedrockCurves.bezier(animatable.getPrevOrganicMass(), animatable.getOrganicMass(), partialTick);
		return scaleFactor / 1024.0F;
    }
	
	@Override
	public void m_7392_(SmallDeficientFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
        float actualFactor = getFactor(entity, partialTick);
		// This is float division, so a growingTick of 24 adds 0.5; with a mass term of 0.5 the
		// value passed is 2.0 on each axis.
		actualFactor += entity.growingTick / 48.0F;
		poseStack.m_85841_(1.0F + actualFactor, 1.0F + actualFactor, 1.0F + actualFactor);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

}
