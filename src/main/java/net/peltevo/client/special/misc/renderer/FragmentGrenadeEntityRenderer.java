/*
 * Renders a FragmentGrenadeEntity by passing entity.getItem() to the client's item draw call
 * instead of calling the GeckoLib super render, so the model given to the superclass is not drawn
 * by this override. Inside a single pose scope it applies a 180 turn and entityYaw on one Axis
 * constant, then a negated tumble angle on another, and finally a 0.5 offset before the item is
 * drawn.
 */
package net.peltevo.client.special.misc.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.client.special.misc.model.FragmentGrenadeEntityModel;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FragmentGrenadeEntityRenderer extends GeoEntityRenderer<FragmentGrenadeEntity> {

    public FragmentGrenadeEntityRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new FragmentGrenadeEntityModel());
        // The inherited field f_114477_ is set to 0 for every instance of this renderer.
        this.f_114477_ = 0;
    }

    @Override
    public void m_7392_(FragmentGrenadeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entityYaw));
        // The tumble angle is taken from prevRotation, rotation and the frame fraction
        // partialTicks, so it is recomputed every frame between ticks.
        float rotation = (float) GeckoBedrockCurves.bezier(entity.prevRotation, entity.rotation, partialTicks);
        // The 0.15 and -0.15 calls bracket the rotation by -rotation, so the tumble turns about a
        // point 0.15 above the origin rather than the origin itself.
        poseStack.m_85837_(0, 0.15, 0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-rotation));
        poseStack.m_85837_(0, -0.15, 0);
        // The 0.5 call comes after the bracketing pair, so it is not part of the pivot and shifts
        // the already turned item.
        poseStack.m_85837_(0, 0.5, 0);
        Minecraft.m_91087_().m_91291_().m_269128_(entity.getItem(), ItemDisplayContext.NONE, packedLightIn, OverlayTexture.f_118083_, poseStack, bufferIn, entity.m_9236_(), 0);
        poseStack.m_85849_();
    }
}
