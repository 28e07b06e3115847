/*
 * Draws the flood tadpole through GeckoLib with FloodTadpoleModel. Its size grows with the
 * entity's stackScale(), which is applied to the pose stack before the work is handed to
 * GeoEntityRenderer.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.FloodTadpoleModel;
import net.peltevo.entity.custom.biomass.FloodTadpoleEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FloodTadpoleRenderer extends GeoEntityRenderer<FloodTadpoleEntity> {

	public FloodTadpoleRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new FloodTadpoleModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final FloodTadpoleEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		// Uses 1 + stackScale() on every axis; a stackScale of 0.1 gives 1.1 on each one.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
