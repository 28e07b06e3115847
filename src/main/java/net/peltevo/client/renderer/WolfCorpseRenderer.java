/*
 * Draws the wolf carcass with GeckoLib using WolfCorpseModel. It sets f_114477_ to 0 when built
 * and wraps the inherited m_7392_ between m_85836_ and m_85849_, adding no transform of its own.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.WolfCorpseModel;
import net.peltevo.entity.custom.special.carcasses.WolfCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WolfCorpseRenderer extends GeoEntityRenderer<WolfCorpseEntity> {

	public WolfCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new WolfCorpseModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(WolfCorpseEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
	}

	@Override
    protected float getDeathMaxRotation(WolfCorpseEntity animatable)
    {
        // Returning 0 keeps the death rotation from GeoEntityRenderer at zero degrees, so the
        // carcass stays as modelled instead of tipping over.
        return 0.0F;
    }
	
}
