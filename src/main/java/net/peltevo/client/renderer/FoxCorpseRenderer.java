/*
 * Draws the fox corpse through GeckoLib with FoxCorpseModel, without any size change tied to the
 * entity. The render override only wraps the base call, and the death-rotation hook always returns
 * zero.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.FoxCorpseModel;
import net.peltevo.entity.custom.special.carcasses.FoxCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FoxCorpseRenderer extends GeoEntityRenderer<FoxCorpseEntity> {

	public FoxCorpseRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new FoxCorpseModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final FoxCorpseEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		// No transform is added before super.m_7392_, so the base render gets the pose stack
		// unchanged apart from this bracketing pair.
		stack.m_85836_();
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
	/**
	 * With 0, the base death-rotation step adds no angle.
	 */
	@Override
    protected float getDeathMaxRotation(final FoxCorpseEntity animatable) {
        return 0;
    }

}
