/*
 * Draws the villager form through GeckoLib with VillagerFormModel. It passes 0.9 plus stackScale()
 * to m_85841_ before the inherited render and makes aged entities shake.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.VillagerFormModel;
import net.peltevo.entity.custom.base.VillagerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VillagerFormRenderer extends GeoEntityRenderer<VillagerFormEntity> {

	public VillagerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new VillagerFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(VillagerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// stackScale() is added to a base of 0.9, so 0.1 passes 1.0 on each axis.
		stack.m_85841_(0.9F + entity.stackScale(), 0.9F + entity.stackScale(), 0.9F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
	@Override
	public boolean isShaking(VillagerFormEntity animatable) {
        // The entity also shakes whenever hasAged() is true, whatever the inherited check decides.
        return super.isShaking(animatable) || animatable.hasAged();
	}

}
