/*
 * Draws the stalker form through GeckoLib with StalkerFormModel, setting f_114477_ to 0 in the
 * constructor.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.StalkerFormModel;
import net.peltevo.entity.custom.pure.StalkerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerFormRenderer extends GeoEntityRenderer<StalkerFormEntity> {

	public StalkerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new StalkerFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(StalkerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// m_7392_ only brackets the inherited call with m_85836_ and m_85849_ and adds no
		// transform of its own. The two calls must stay paired around the super call.
		stack.m_85836_();
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
