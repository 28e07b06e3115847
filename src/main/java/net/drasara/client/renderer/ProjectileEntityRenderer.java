package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.drasara.client.layer.ProjectileEntityLayer;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the bullets with one small model, pointed along their flight and tinted by
 * ProjectileEntityLayer with their colour. A bullet is not drawn in its first tick, nor in its
 * first two when fired while aiming, so it does not flash in front of the shooter's eye.
 */
public class ProjectileEntityRenderer extends GeoEntityRenderer<ProjectileEntity> {

    public ProjectileEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GeoModel<>() {
            @Override
            public ResourceLocation getModelResource(ProjectileEntity animatable) {
                return DawnOfTheFlood.loc("geo/projectile_entity.geo.json");
            }

            @Override
            public ResourceLocation getTextureResource(ProjectileEntity animatable) {
                return DawnOfTheFlood.loc("textures/special/projectile_entity.png");
            }

            @Override
            public ResourceLocation getAnimationResource(ProjectileEntity animatable) {
                return DawnOfTheFlood.loc("animations/projectile_entity.animation.json");
            }
        });
        this.addRenderLayer(new ProjectileEntityLayer(this));
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(ProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        // The super call is skipped too, so a young bullet draws no layers either; with isZoom,
        // ages 0 and 1 are skipped, otherwise only age 0.
        if (entity.f_19797_ < (entity.isZoom() ? 2 : 1)) return;
        poseStack.m_85836_();
        // Yaw and pitch are interpolated from the previous value to the current one by
        // partialTicks, so the bullet turns smoothly between ticks; pitch is negated.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
        // Popped after super, so these rotations stay off the caller's stack.
        poseStack.m_85849_();
    }
}
