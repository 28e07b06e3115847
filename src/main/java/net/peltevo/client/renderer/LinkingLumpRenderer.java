/*
 * Renders the linking lump through GeckoLib. It scales by getScaleSize(), turns by 180 degrees
 * plus entityYaw, and tilts about two axes by an amount blended from prevRotation and rotation
 * before lifting the model.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.LinkingLumpModel;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.entity.custom.special.LinkingLumpEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LinkingLumpRenderer extends GeoEntityRenderer<LinkingLumpEntity> {

    public LinkingLumpRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new LinkingLumpModel());
        f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(LinkingLumpEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource bufferIn, int packedLightIn) {
        poseStack.m_85836_();
        poseStack.m_85841_(entity.getScaleSize(), entity.getScaleSize(), entity.getScaleSize());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entityYaw));

        // The blended value from GeckoBedrockCurves.bezier at partialTicks is used as a multiplier
        // on -90 degrees.
        float rotation = (float) GeckoBedrockCurves.bezier(
            entity.prevRotation,
            entity.rotation,
            partialTicks
        );

        // Moving up 0.15 before the two turns and back down after them makes the turns pivot about
        // a point 0.15 above the origin. With rotation at 1, the model turns -90 degrees about
        // both Axis.f_252529_ and Axis.f_252403_.
        poseStack.m_85837_(0.0d, 0.15d, 0.0d);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f * rotation));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-90.0f * rotation));
        poseStack.m_85837_(0.0d, -0.15d, 0.0d);
        // This 0.5 lift comes after the tilt, so it runs along the tilted axes rather than
        // straight up.
        poseStack.m_85837_(0.0d, 0.5d, 0.0d);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
        poseStack.m_85849_();
    }
    
}
