/*
 * Draws the tyrant form on GeoAdvancedHitboxRenderer with TyrantFormModel and adds
 * TyrantFormLayerRenderer as an extra layer. m_7392_ passes 1 plus stackScale() to m_85841_ around
 * the inherited render.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.TyrantFormModel;
import net.peltevo.client.renderer.layer.TyrantFormLayerRenderer;
import net.peltevo.client.special.GeoAdvancedHitboxRenderer;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;

public class TyrantFormRenderer extends GeoAdvancedHitboxRenderer<TyrantFormEntity> {

	public TyrantFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new TyrantFormModel());
		this.addRenderLayer(new TyrantFormLayerRenderer(this));
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(TyrantFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// The base is 1.0, so stackScale() 0 passes exactly 1.0 and 0.3 passes 1.3 on each axis.
		stack.m_85841_(1.0F + entity.stackScale(), 1.0F + entity.stackScale(), 1.0F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
