/*
 * Draws the unarmed flooded golem through GeckoLib with UnarmedFloodedGolemModel. It sets
 * f_114477_ to 0, keeps the death rotation at zero, and applies two compounding m_85841_ calls in
 * m_7392_.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.UnarmedFloodedGolemModel;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class UnarmedFloodedGolemRenderer extends GeoEntityRenderer<UnarmedFloodedGolemEntity> {

	public UnarmedFloodedGolemRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new UnarmedFloodedGolemModel());
		this.f_114477_ = 0;
	}
	
    @Override
    protected float getDeathMaxRotation(UnarmedFloodedGolemEntity animatable)
    {
        // Returning 0 keeps the death rotation from GeoEntityRenderer at zero degrees, so the
        // golem does not tip over while dying.
        return 0.0F;
    }
	
	@Override
	public void m_7392_(UnarmedFloodedGolemEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// The two calls compound to 1.05 times (1 + stackScale()): stackScale() 0.1 gives 1.155,
		// and 0 leaves 1.05.
		stack.m_85841_(1.05F, 1.05F, 1.05F);
		stack.m_85841_(1.0F + entity.stackScale(), 1.0F + entity.stackScale(), 1.0F + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
