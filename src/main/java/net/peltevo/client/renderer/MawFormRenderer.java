/*
 * Draws the maw form with GeckoLib and its extra layer, in a pose stretched per axis by the
 * entity's StackScaler and then grown evenly by 1 + stackScale(). No shadow is drawn.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.MawFormModel;
import net.peltevo.client.renderer.layer.MawFormLayerRenderer;
import net.peltevo.entity.custom.biomass.MawFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the maw form with its glowing layer, sized by its StackScaler and stackScale().
 */
public class MawFormRenderer extends GeoEntityRenderer<MawFormEntity> {

	public MawFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new MawFormModel());
		// The layer is added once at construction and drawn with the model on each render.
		this.addRenderLayer(new MawFormLayerRenderer(this));
		// Zero shadow radius, so the maw casts no shadow.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(MawFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// Both scales below are undone by the pop after super.
		stack.m_85836_();
		// The per-axis StackScaler factors multiply with 1 + stackScale().
		stack.m_85841_(entity.stackScaler.getpX(), entity.stackScaler.getpY(), entity.stackScaler.getpZ());
		// The factors multiply: a StackScaler x factor of 1.2 with stackScale() 0.5 gives 1.2 ×
		// 1.5 = 1.8 on x.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
