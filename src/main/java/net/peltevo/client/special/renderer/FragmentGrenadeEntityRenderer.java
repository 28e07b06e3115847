/*
 * Draws a FragmentGrenadeEntity by passing its item to the game's item renderer rather than
 * building the picture here. The pose is turned by 180 plus the entity yaw, spun by an
 * interpolated rotation about a point 0.15 above the origin, and then lifted 0.5. All of these
 * transforms sit between m_85836_ and m_85849_.
 */
package net.peltevo.client.special.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.model.FragmentGrenadeEntityModel;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FragmentGrenadeEntityRenderer extends GeoEntityRenderer<FragmentGrenadeEntity> {

    public FragmentGrenadeEntityRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new FragmentGrenadeEntityModel());
        f_114477_ = 0f;
    }

    @Override
    public void m_7392_(FragmentGrenadeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entityYaw)));
        // Blends the previous and current spin by the frame fraction; with prevRotation 10,
        // rotation 30 and partialTicks 0.5 the result is 20.
        float rotation = entity.prevRotation + (entity.rotation - entity.prevRotation) * partialTicks;

        // spin around a pivot slightly above the origin
        poseStack.m_85837_(0.0D, 0.15D, 0.0D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-rotation));
        poseStack.m_85837_(0.0D, -0.15D, 0.0D);

        // Because this 0.5 offset comes after the spin, it is taken in the spun frame and turns
        // with the grenade.
        poseStack.m_85837_(0.0, 0.5, 0.0);

        Minecraft.m_91087_().m_91291_().m_269128_(entity.getItem(), ItemDisplayContext.NONE, packedLightIn, OverlayTexture.f_118083_, poseStack, bufferIn, entity.m_9236_(),0);
        poseStack.m_85849_();
    }
}
