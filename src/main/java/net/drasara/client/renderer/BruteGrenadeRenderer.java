/*
 * Renders the grenade projectile through GeckoLib with BruteGrenadeModel, skipping both the
 * pre-render setup and the main render while the entity's f_19797_ counter is 1 or less.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.model.BruteGrenadeModel;
import net.drasara.projectiles.BruteGrenadeEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BruteGrenadeRenderer extends GeoEntityRenderer<BruteGrenadeEntity> {

    public BruteGrenadeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BruteGrenadeModel());
        // Zeroes an inherited renderer field once at construction; nothing else here writes it.
        this.f_114477_ = 0.0F;
    }

    @Override
    public RenderType getRenderType(BruteGrenadeEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110494_(this.m_5478_(animatable));
    }

    @Override
    public void preRender(PoseStack poseStack, BruteGrenadeEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Uses the same guard as m_7392_, so the scale is reset to 1 and the super setup runs only
        // after f_19797_ passes 1.
        if (entity.f_19797_>1) {
            scaleHeight=scaleWidth=1;
            super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Override
    public void m_7392_(BruteGrenadeEntity entityIn, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        // At f_19797_ values 0 and 1 nothing is drawn; otherwise the super render sits between a
        // matching m_85836_ and m_85849_ pair on the pose stack.
        if (entityIn.f_19797_>1) {
            poseStack.m_85836_();
            super.m_7392_(entityIn, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
            poseStack.m_85849_();
        }
    }

    @Override
    protected float getDeathMaxRotation(BruteGrenadeEntity entityLivingBaseIn) {
        // Returning zero stops GeckoLib from adding any death rotation.
        return 0.0F;
    }
}
