/*
 * Draws the gaunt form through GeoTranslucentRenderer with GauntFormModel, using a fixed opacity
 * of 0.05. Whether it is hidden is taken from the entity. The render override applies a base
 * factor of 0.65 plus stackScale(). applyRotations adds an extra rotation from the entity's
 * rotationSpline(partialTick) on top of the inherited rotations, but only while the entity is
 * rolling and moving quickly enough.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.GauntFormModel;
import net.peltevo.client.special.GeoTranslucentRenderer;
import net.peltevo.entity.custom.pure.GauntFormEntity;

public class GauntFormRenderer extends GeoTranslucentRenderer<GauntFormEntity> {
	
	public GauntFormRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new GauntFormModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public boolean isHidden(GauntFormEntity animatable) {
		// Hands the decision to the entity, so any hidden state it tracks is reflected here
		// directly.
		return animatable.isHidden();
	}
	
	@Override
	public float getOpacity() {
		// A constant value, so every gaunt form is drawn at the same opacity whatever its state.
		return 0.05f;
	}
	
	@Override
    protected void applyRotations(final GauntFormEntity animatable, final PoseStack poseStack, final float ageInTicks, final float rotationYaw, final float partialTick) {
        // The base rotations are applied first, and the roll is added on top of them.
        super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        // Both conditions must hold: isRolling() must be true, and the m_82553_ value of
        // m_20184_() must exceed 0.1. At 0.1 or below, no roll is added even while rolling.
        if (animatable.isRolling() && (animatable.m_20184_().m_82553_() > 0.1)) {
        	final float rotationSpline = (float) animatable.rotationSpline(partialTick);
        	poseStack.m_252781_(Axis.f_252495_.m_252961_(rotationSpline));
        }

    }
	
	@Override
	public void m_7392_(final GauntFormEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		// The base factor here is 0.65 rather than 1, so a stackScale of 0.1 gives 0.75 on each
		// axis.
		stack.m_85841_(0.65f + entity.stackScale(), 0.65f + entity.stackScale(), 0.65f + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
