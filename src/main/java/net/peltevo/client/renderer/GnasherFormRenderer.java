/*
 * Draws the gnasher form through GeoAdvancedHitboxRenderer with GnasherFormModel. After each
 * render, postRender places the entity returned by m_146895_() at the world position of the
 * model's rider_pos bone, plus a vertical offset. The render override applies a stackScale()
 * factor and, when both m_20096_() and m_20069_() are false, adds a tilt built from the
 * interpolated pitch and getBetterAngle applied to the yaw.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.peltevo.client.model.GnasherFormModel;
import net.peltevo.client.special.GeoAdvancedHitboxRenderer;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class GnasherFormRenderer extends GeoAdvancedHitboxRenderer<GnasherFormEntity> {
	
	public GnasherFormRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new GnasherFormModel());
		this.f_114477_ = 0;
	}
	
	@Override
    public void postRender(final PoseStack poseStack, final GnasherFormEntity animatable, final BakedGeoModel model, final MultiBufferSource bufferSource, final VertexConsumer buffer, final boolean isReRender, final float partialTick, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        // The base postRender runs first; the rider_pos bone's world position is read only after
        // it has finished.
        super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        if (model.getBone("rider_pos").isPresent()) {
            final Vector3d vectorPosition = ((GeoBone) model.getBone("rider_pos").get()).getWorldPosition();
            final Entity entity = animatable.m_146895_();
            // When m_146895_() returns null, nothing is positioned and the bone position is simply
            // discarded.
            if (entity != null) {
            	// The yaw in degrees times π/180 gives radians; for example, 90 becomes about
            	// 1.571.
            	final float yaw = animatable.m_146908_() * (float)(Math.PI / 180);
				// The first term is half of Mth.m_14031_ of the yaw. The second takes f_19797_ /
				// 10 together with the bounds 0 and π and passes the result to Mth.m_14089_. At
				// f_19797_ = 5, that second call gets 0.5 and the bounds 0 and π.
				final float offset = (0.5f * Mth.m_14031_(yaw)) + Mth.m_14089_(Mth.m_14036_(animatable.f_19797_ / 10.0f, 0, (float) Math.PI));
				entity.m_6034_(vectorPosition.x, vectorPosition.y + offset, vectorPosition.z);
            }
        }
    }
	
	/**
	 * Returns whichever input has the larger absolute value, keeping its sign; on a tie, the sine
	 * input wins. For a yaw of 30°, sin 0.5 and cos 0.866 give 0.866, and for 180°, sin ≈ 0 and
	 * cos −1 give −1. Because max(|sin|, |cos|) of one angle is always between about 0.707 and 1,
	 * the result is never near zero.
	 */
	public float getBetterAngle(final float yawFromSin, final float yawFromCos) {
		final float absSineYaw = Math.abs(yawFromSin);
		final float absCosYaw = Math.abs(yawFromCos);
		final float bodyRotation = Math.max(absSineYaw, absCosYaw);
		return bodyRotation == absSineYaw ? yawFromSin : yawFromCos;
	}
	
	@Override
	public void m_7392_(final GnasherFormEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		if (!entity.m_20096_() && !entity.m_20069_()) {
			// Both the old pitch (f_19860_) and the current pitch (m_146909_()) are converted from
			// degrees to radians before Mth.m_14179_ combines them by partialTicks.
			final float oldPitch = entity.f_19860_ * (float)(Math.PI / 180);
			final float pitch = entity.m_146909_() * (float)(Math.PI / 180);
			final float pitchLerp = Mth.m_14179_(partialTicks, oldPitch, pitch);
			final float yaw = entity.m_146908_() * (float)(Math.PI / 180);
			final float yawCos = Mth.m_14089_(yaw);
			final float yawSin = Mth.m_14031_(yaw);
			final float betterAngle = this.getBetterAngle(yawSin, yawCos);
			// The tilt is the pitch value times getBetterAngle's result, so its size stays between
			// roughly 0.707 and 1 times the pitch, with a sign that follows the yaw. It is applied
			// after the stackScale call and before the base render.
			stack.m_252781_(Axis.f_252529_.m_252961_(pitchLerp * betterAngle));
		}
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
