/*
 * Draws the flooded creeper through GeckoLib with FloodedCreeperModel. The creeper's size follows
 * stackScale(), and a white overlay is worked out from the entity's explosion ticks.
 * getPackedOverlay turns that overlay progress into the packed overlay value through
 * LivingEntityRenderer.m_115338_, so the flashing follows the tick count.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.peltevo.client.model.FloodedCreeperModel;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FloodedCreeperRenderer extends GeoEntityRenderer<FloodedCreeperEntity> {

	public FloodedCreeperRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new FloodedCreeperModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final FloodedCreeperEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
    /**
     * On even tick counts the result is 0, and on odd ones Mth.m_14036_ receives i / 10 together
     * with 0.5 and 1. This makes the value switch between zero and non-zero from one tick to the
     * next: at i = 4 it returns 0, and at i = 5 it passes 0.5.
     */
    protected float getWhiteOverlayProgress(final FloodedCreeperEntity animatable, final float pPartialTicks) {
		final int i = animatable.getExplosionTicks();
        // The float cast is needed so that i / 10 keeps its fraction; with integer division, 7 /
        // 10 would become 0 rather than 0.7.
        return i % 2 == 0 ? 0 : Mth.m_14036_((float)i / 10, 0.5f, 1);
    }

	@Override
	public int getPackedOverlay(final FloodedCreeperEntity animatable, float u, final float partialTick) {
		return LivingEntityRenderer.m_115338_(animatable, this.getWhiteOverlayProgress(animatable, partialTick));
	}


}
