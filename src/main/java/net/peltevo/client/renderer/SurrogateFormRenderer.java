/*
 * Draws the surrogate form with GeckoLib and sizes it each frame from organic mass and
 * growingTick. getFactor scales the mass down, and m_7392_ adds growingTick / 48 before passing 1
 * plus the sum to m_85841_ on all three axes.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.SurrogateFormModel;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.entity.custom.organic.SurrogateFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SurrogateFormRenderer extends GeoEntityRenderer<SurrogateFormEntity> {

	public SurrogateFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new SurrogateFormModel());
		this.f_114477_ = 0;
	}
	
    public float getFactor(SurrogateFormEntity animatable, float partialTick) {
		float scaleFactor = (float) GeckoBedrockCurves.bezier(animatable.getPrevOrganicMass(), animatable.getOrganicMass(), partialTick);
		// The 8192 divisor makes the mass term small: a bezier result of 8192 adds 1.0 and one of
		// 4096 adds 0.5, an eighth of what the small deficient form gets with its divisor of 1024.
		return scaleFactor / 8192.0F;
    }
	
	@Override
	public void m_7392_(SurrogateFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
        float actualFactor = getFactor(entity, partialTick);
		// This is float division, so a growingTick of 12 adds 0.25; with a mass term of 0.25 the
		// value passed is 1.5 on each axis.
		actualFactor += entity.growingTick / 48.0F;
		poseStack.m_85841_(1.0F + actualFactor, 1.0F + actualFactor, 1.0F + actualFactor);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

}
