/*
 * Draws the enderman form with GeckoLib plus its extra layer, in a pose that is first stretched
 * per axis by the entity's StackScaler and then grown evenly by 1 + stackScale(). No shadow is
 * drawn.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.EndermanFormModel;
import net.peltevo.client.renderer.layer.EndermanFormLayerRenderer;
import net.peltevo.entity.custom.base.EndermanFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the enderman form with its glowing layer, sized by its StackScaler and stackScale().
 */
public class EndermanFormRenderer extends GeoEntityRenderer<EndermanFormEntity> {

	public EndermanFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new EndermanFormModel());
		// The layer is registered once here and is then drawn with the model on every render.
		this.addRenderLayer(new EndermanFormLayerRenderer(this));
		// Zero shadow radius, so no shadow is drawn under the entity.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(EndermanFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// The pop after super removes both scales below, so they only touch this entity.
		stack.m_85836_();
		// The per-axis StackScaler factors (1.09 until randomised) multiply with 1 + stackScale().
		stack.m_85841_(entity.stackScaler.getpX(), entity.stackScaler.getpY(), entity.stackScaler.getpZ());
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		// The layer is drawn inside super, so it gets the same scaled pose as the body.
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
