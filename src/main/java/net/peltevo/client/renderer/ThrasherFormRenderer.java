/*
 * Draws the thrasher form through GeckoLib with ThrasherFormModel. It sets f_114477_ to 0 and
 * passes a reduced value to m_85841_ in m_7392_ before the inherited render.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.ThrasherFormModel;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ThrasherFormRenderer extends GeoEntityRenderer<ThrasherFormEntity> {

	public ThrasherFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new ThrasherFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(ThrasherFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// With base 0.65 the thrasher stays below model size until stackScale() reaches 0.35,
		// where the value becomes 1.0 on each axis.
		stack.m_85841_(0.65F + entity.stackScale(), 0.65F + entity.stackScale(), 0.65F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
