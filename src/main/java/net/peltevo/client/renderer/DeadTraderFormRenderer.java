/*
 * Draws the dead trader form with GeckoLib, scaled by 1 + stackScale() on every axis inside its
 * own pose, with shadow and death tilt both off.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadTraderFormModel;
import net.peltevo.entity.custom.corpses.DeadTraderFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead trader form through GeckoLib, scaled by the entity's stackScale().
 */
public class DeadTraderFormRenderer extends GeoEntityRenderer<DeadTraderFormEntity> {

	public DeadTraderFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadTraderFormModel());
		// A shadow radius of zero leaves no shadow under the body.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(DeadTraderFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// Pushing first means the pop after super removes the scale again.
		stack.m_85836_();
		// stackScale() 0 keeps model size; 0.4 draws at 1.4 times on every axis.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	@Override
	protected float getDeathMaxRotation(DeadTraderFormEntity animatable) {
		// Zero makes GeckoLib apply no roll to the body while it dies.
		return 0;
	}

}
