package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadJackalFormModel;
import net.peltevo.entity.custom.corpses.DeadJackalFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead jackal form at the living jackal's size rule, 0.7 plus stackScale().
 */
public class DeadJackalFormRenderer extends GeoEntityRenderer<DeadJackalFormEntity> {

	public DeadJackalFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadJackalFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(DeadJackalFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// The scale is a sum here, not a product as in the brute renderers: stackScale() = 0.2
		// gives 0.9, not 0.84.
		stack.m_85836_();
		// Base scale is 0.7 plus stackScale(), as for the living form. 0.3 gives 1.0.
		stack.m_85841_(0.7F + entity.stackScale(), 0.7F + entity.stackScale(), 0.7F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	/**
	 * Zero death rotation keeps the corpse from tipping sideways while its death plays.
	 */
	@Override
	protected float getDeathMaxRotation(DeadJackalFormEntity animatable) {
		return 0;
	}

}
