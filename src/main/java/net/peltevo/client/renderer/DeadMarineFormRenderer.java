/*
 * Draws the dead marine form with GeckoLib. preRender sets the helmet bone's visibility before
 * each frame's geometry, then m_7392_ draws the model in a pose scaled by (1 + stackScale()) ×
 * 0.7. There is no shadow and no death tilt.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadMarineFormModel;
import net.peltevo.entity.custom.corpses.DeadMarineFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead marine form, sized like the living marine, with the helmet bone following
 * hasHelmet().
 */
public class DeadMarineFormRenderer extends GeoEntityRenderer<DeadMarineFormEntity> {

	public DeadMarineFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadMarineFormModel());
		// A zero shadow radius means no shadow is drawn under the body.
		this.f_114477_ = 0;
	}

	@Override
	public void preRender(PoseStack poseStack, DeadMarineFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// A model without a helmet bone is left untouched instead of failing on an empty lookup.
		if (model.getBone("helmet").isPresent()) {
			// The flag is set both ways on each call: hasHelmet() true shows the bone, false hides
			// it.
			model.getBone("helmet").get().setHidden(!animatable.hasHelmet());
		}
		// Calling super last means the helmet flag is already in place when this frame is drawn.
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public void m_7392_(DeadMarineFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// The pose is pushed so that both scales below are removed by the pop after super.
		stack.m_85836_();
		// The two scales multiply, as for the living form. With stackScale() = 0.2 the result is
		// 1.2 × 0.7 = 0.84.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		stack.m_85841_(0.7F, 0.7F, 0.7F);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

	@Override
	protected float getDeathMaxRotation(DeadMarineFormEntity animatable) {
		// Zero stops GeckoLib from tipping the body over during its death rotation.
		return 0;
	}

}
