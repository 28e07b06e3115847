package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.EvokerFormModel;
import net.peltevo.entity.custom.base.EvokerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the evoker form; the scale rule matches the villager form, and aged entities always
 * shake.
 */
public class EvokerFormRenderer extends GeoEntityRenderer<EvokerFormEntity> {

	public EvokerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new EvokerFormModel());
		// f_114477_ is 0 here, as in the sibling renderers.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(EvokerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// Paired with m_85849_ after super; an early exit between them must still reach it.
		stack.m_85836_();
		// Base scale is 0.9 plus stackScale(). With 0.1 the scale is 1.0.
		stack.m_85841_(0.9F + entity.stackScale(), 0.9F + entity.stackScale(), 0.9F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	@Override
	public boolean isShaking(EvokerFormEntity animatable) {
		// An aged entity always shakes.
		return super.isShaking(animatable) || animatable.hasAged();
	}

}
