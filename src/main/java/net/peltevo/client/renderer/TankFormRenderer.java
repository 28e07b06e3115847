/*
 * Draws the tank form through GeckoLib with TankFormModel. It sets f_114477_ to 0 and enlarges the
 * entity in m_7392_ before the inherited render.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.TankFormModel;
import net.peltevo.entity.custom.pure.TankFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TankFormRenderer extends GeoEntityRenderer<TankFormEntity> {

	public TankFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new TankFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(TankFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// The base of 1.25 is added to stackScale(), not multiplied: stackScale() 0 gives 1.25 on
		// each axis and 0.25 gives 1.5.
		stack.m_85841_(1.25F + entity.stackScale(), 1.25F + entity.stackScale(), 1.25F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
