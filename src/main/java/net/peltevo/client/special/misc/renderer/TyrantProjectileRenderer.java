package net.peltevo.client.special.misc.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.special.GeckoBedrockCurves;
import net.peltevo.client.special.misc.model.TyrantProjectileModel;
import net.peltevo.entity.custom.special.TyrantProjectileEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the tyrant's acid projectile turned along its flight path, like the ranged form's spike.
 */
public class TyrantProjectileRenderer extends GeoEntityRenderer<TyrantProjectileEntity> {

    public TyrantProjectileRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new TyrantProjectileModel());
        this.f_114477_ = 0;
    }

    @Override
    public void m_7392_(TyrantProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        // Every push must be matched by the pop after super, or these rotations carry into
        // whatever renders next.
        poseStack.m_85836_();
        // Yaw and pitch are blended across the partial tick; the entity sets them from its motion
        // each tick.
        float YCurve = (float) GeckoBedrockCurves.bezier(entity.f_19859_, entity.m_146908_(), partialTicks);
        float XCurve = (float) GeckoBedrockCurves.bezier(entity.f_19860_, entity.m_146909_(), partialTicks);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(YCurve - 90));
        // This turn acts in the frame the yaw turn already rotated, so swapping the two lines
        // changes the aim.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(XCurve));
        // Turns 90 degrees to undo the −90 yaw offset before GeckoLib draws the model.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
        // The model is drawn inside the rotated pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
        poseStack.m_85849_();
    }
}
