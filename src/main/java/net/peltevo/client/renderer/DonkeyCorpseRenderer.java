/*
 * Draws the donkey corpse through GeckoLib with DonkeyCorpseModel, unlike the form renderers,
 * without any size change tied to the entity. The render override only wraps the base call, and
 * the death-rotation hook always returns zero.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DonkeyCorpseModel;
import net.peltevo.entity.custom.special.carcasses.DonkeyCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DonkeyCorpseRenderer extends GeoEntityRenderer<DonkeyCorpseEntity> {

	public DonkeyCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DonkeyCorpseModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final DonkeyCorpseEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		// Nothing sits between this call and the m_85849_ after super.m_7392_, so the base render
		// runs on the pose stack exactly as it receives it.
		stack.m_85836_();
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	/**
	 * Returning 0 gives the base death-rotation step no angle to apply.
	 */
	@Override
    protected float getDeathMaxRotation(final DonkeyCorpseEntity animatable) {
        return 0;
    }
}
