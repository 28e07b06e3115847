package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.MarineFormModel;
import net.peltevo.entity.custom.base.MarineFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the marine form. The helmet bone follows hasHelmet(), and limbs are hidden by health
 * like the Sangheili form's.
 */
public class MarineFormRenderer extends GeoEntityRenderer<MarineFormEntity> {

	public MarineFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new MarineFormModel());
		// f_114477_ is 0, as for the other forms.
		this.f_114477_ = 0;
	}

	@Override
	public boolean isShaking(MarineFormEntity animatable) {
		// True when the base check is, or once hasAged() is true.
		return super.isShaking(animatable) || animatable.hasAged();
	}

	@Override
	protected float getDeathMaxRotation(MarineFormEntity animatable) {
		// Zero keeps the marine from tipping sideways as it dies, as with the corpse renderers.
		return 0.0F;
	}

	/**
	 * Visibility is set on every call, both ways, before super so this frame uses it. With
	 * removable limbs the right arm hides at 35% of m_21233_, the head at 30% and the left arm at
	 * 15%. A bone absent from the model is skipped.
	 */
	@Override
	public void preRender(PoseStack poseStack, MarineFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The helmet ignores health; only hasHelmet() decides it.
		if (model.getBone("helmet").isPresent()) {
			model.getBone("helmet").get().setHidden(!animatable.hasHelmet());
		}
		if (model.getBone("rightarm").isPresent()) {
			// Thresholds are nested, so lower health only hides more. Example: with m_21233_ of 20
			// the cut-offs are about 7, 6 and 3, and at 3 or less all three bones are hidden.
			model.getBone("rightarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.35f));
		}
		if (model.getBone("headA").isPresent()) {
			model.getBone("headA").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.3f));
		}
		if (model.getBone("leftarm").isPresent()) {
			model.getBone("leftarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.15f));
		}
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public void m_7392_(MarineFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Paired with m_85849_ after super; keep any new exit path reaching it.
		poseStack.m_85836_();
		// The two scales multiply. With stackScale() = 0.2 the result is 1.2 × 0.7 = 0.84.
		poseStack.m_85841_(1.0F + entity.stackScale(), 1.0F + entity.stackScale(), 1.0F + entity.stackScale());
		// The 0.7 always applies, so the model is drawn at its own size only when stackScale() is
		// about 0.43.
		poseStack.m_85841_(0.7f, 0.7f, 0.7f);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

}
