package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.RangedFormModel;
import net.peltevo.entity.custom.pure.RangedFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the ranged form, scaled by stackScale() and turned over while it hangs from a ceiling.
 */
public class RangedFormRenderer extends GeoEntityRenderer<RangedFormEntity> {

	public RangedFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new RangedFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(RangedFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// Paired with m_85849_ after super; keep any new exit path reaching it.
		stack.m_85836_();
		// Each axis gets 1 + stackScale(), so 0 keeps the model's size.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	/**
	 * After the base rotations the form is lifted by its height and rolled over as
	 * getCeilingProgress() goes from 0 to 1, so at 1 it hangs upside down from the ceiling.
	 */
	@Override
	protected void applyRotations(RangedFormEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
		// super runs first, so the lift and roll are applied on top of the base rotations.
		super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
		final float ceilingProgress = animatable.getCeilingProgress(partialTick);
		// At 0, or below, the stack is left as super left it.
		if (ceilingProgress > 0) {
			// The lift comes before the roll, so the roll turns about the raised point. Example:
			// m_20206_ 2 at progress 0.5 lifts by 1, and 180 * 0.5 passes 90.
			poseStack.m_85837_(0, animatable.m_20206_() * ceilingProgress, 0);
			poseStack.m_252781_(Axis.f_252403_.m_252977_(180 * ceilingProgress));
		}
	}

}
