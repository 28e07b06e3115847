/*
 * Draws the dead witch form through GeckoLib with DeadWitchFormModel and a size driven by the
 * entity's stackScale(). The render override sets that size on the pose stack before delegating to
 * GeoEntityRenderer, and the death-rotation hook always returns zero.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadWitchFormModel;
import net.peltevo.entity.custom.corpses.DeadWitchFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DeadWitchFormRenderer extends GeoEntityRenderer<DeadWitchFormEntity> {

	public DeadWitchFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadWitchFormModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final DeadWitchFormEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		// The same 1 + stackScale() goes to all three axes, so a stackScale of 0.5 gives 1.5 and
		// the model keeps its proportions.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
	/**
	 * A zero here means the base death rotation adds no angle.
	 */
	@Override
    protected float getDeathMaxRotation(final DeadWitchFormEntity animatable) {
        return 0;
    }

}
