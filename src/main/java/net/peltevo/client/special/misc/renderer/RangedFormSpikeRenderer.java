/*
 * Orients a RangedFormSpikeEntity from its angle fields and then lets the GeckoLib super render
 * draw RangedFormSpikeModel in that pose. The yaw goes through easeInSine and the pitch through
 * bezier, each fed an older field, the current value and partialTicks. A term built from f_36706_
 * adds a further turn that shrinks as that term falls to zero, and a closing 90 turn precedes the
 * super call.
 */
package net.peltevo.client.special.misc.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.client.special.misc.model.RangedFormSpikeModel;
import net.peltevo.entity.custom.special.RangedFormSpikeEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RangedFormSpikeRenderer extends GeoEntityRenderer<RangedFormSpikeEntity> {

    public RangedFormSpikeRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new RangedFormSpikeModel());
        this.f_114477_ = 0;
    }

    @Override
    public void m_7392_(RangedFormSpikeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        poseStack.m_85836_();
        // easeInSine receives f_19859_ and m_146908_() with partialTicks, so the yaw is recomputed
        // every frame.
        float YCurve = (float) GeckoEasingCurves.easeInSine(entity.f_19859_,entity.m_146908_(),partialTicks);
        // bezier receives f_19860_ and m_146909_() with partialTicks, so the pitch curve differs
        // from the yaw curve.
        float XCurve = (float) GeckoBedrockCurves.bezier(entity.f_19860_,entity.m_146909_(),partialTicks);
        // The -90 here and the 90 applied before super use the same Axis constant and bracket the
        // pitch and shake turns, so those two are applied in a frame a quarter turn away from the
        // model's final facing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(YCurve - 90));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(XCurve));
        // wobble while the spike is still shaking after impact
        float shake = entity.f_36706_ - partialTicks;
        if(shake > 0.0F) {
            // The angle is -Mth.m_14031_(shake * 3) multiplied by shake. At a shake of 3.5 the
            // argument is 10.5 and the multiplier is 3.5, so the swing narrows as shake approaches
            // 0.
            float shakeAngle = -Mth.m_14031_(shake * 3.0F) * shake;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(shakeAngle));
        }
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
        // super draws the model with all of the rotations above in place; the pose scope opened at
        // the top is closed only after it returns.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
        poseStack.m_85849_();
    }
}
