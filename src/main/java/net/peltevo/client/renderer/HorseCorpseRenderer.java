/*
 * Draws the horse corpse through GeckoLib with HorseCorpseModel, without any size change tied to
 * the entity. The render override only wraps the base call, and the death-rotation hook always
 * returns zero.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.HorseCorpseModel;
import net.peltevo.entity.custom.special.carcasses.HorseCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HorseCorpseRenderer extends GeoEntityRenderer<HorseCorpseEntity> {

	public HorseCorpseRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new HorseCorpseModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final HorseCorpseEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		// No transform comes between this call and the m_85849_ after super.m_7392_, so the base
		// render receives the pose stack unchanged.
		stack.m_85836_();
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
	/**
	 * Returning 0 leaves the base death-rotation step with no angle to apply.
	 */
	@Override
    protected float getDeathMaxRotation(final HorseCorpseEntity animatable) {
        return 0;
    }

}
