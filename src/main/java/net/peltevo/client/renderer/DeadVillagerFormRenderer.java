/*
 * Draws the dead villager form through GeckoLib, using DeadVillagerFormModel for its geometry and
 * a size that grows with the entity's stackScale(). The render override sets that size on the pose
 * stack and then hands off to GeoEntityRenderer, while the death-rotation hook always returns
 * zero.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadVillagerFormModel;
import net.peltevo.entity.custom.corpses.DeadVillagerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DeadVillagerFormRenderer extends GeoEntityRenderer<DeadVillagerFormEntity> {

	public DeadVillagerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadVillagerFormModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void m_7392_(final DeadVillagerFormEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		// Each of the three arguments is 1 + stackScale(), so a stackScale of 0.25 gives 1.25 on
		// every axis and a stackScale of 0 leaves the model's own size.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
	
	/**
	 * Returning 0 leaves the base renderer's death-rotation step with no angle to apply.
	 */
	@Override
    protected float getDeathMaxRotation(final DeadVillagerFormEntity animatable) {
        return 0;
    }

}
