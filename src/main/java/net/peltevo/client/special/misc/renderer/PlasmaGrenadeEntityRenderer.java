/*
 * Renders a PlasmaGrenadeEntity with the same steps as the fragment grenade renderer: the item
 * from getItem is drawn inside one pose scope after a 180 turn, entityYaw and a 0.5 offset, and
 * the GeckoLib super render is never called. The only branch is whether the negated tumble angle
 * is applied, which depends on attachedEntity being null.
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
import net.peltevo.client.special.misc.model.PlasmaGrenadeEntityModel;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PlasmaGrenadeEntityRenderer extends GeoEntityRenderer<PlasmaGrenadeEntity> {

    public PlasmaGrenadeEntityRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new PlasmaGrenadeEntityModel());
        // The inherited field f_114477_ is set to 0 for every instance, as in the fragment grenade
        // renderer.
        this.f_114477_ = 0;
    }

    @Override
    public void m_7392_(PlasmaGrenadeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entityYaw));
        // The angle is computed every frame, even when an attached grenade leaves it unused.
        float rotation = (float) GeckoBedrockCurves.bezier(entity.prevRotation, entity.rotation, partialTicks);
        // When attachedEntity is set, this 0.15 call and the -0.15 call below run with no rotation
        // between them and cancel out, so the pose matches that of a grenade that is not tumbling.
        poseStack.m_85837_(0, 0.15, 0);
        // a grenade stuck to an entity stops tumbling
        if (entity.attachedEntity == null) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-rotation));
        }
        poseStack.m_85837_(0, -0.15, 0);
        // As with the fragment grenade, 0.5 is applied after the pivot pair, so changing one
        // offset does not shift the other.
        poseStack.m_85837_(0, 0.5, 0);
        Minecraft.m_91087_().m_91291_().m_269128_(entity.getItem(), ItemDisplayContext.NONE, packedLightIn, OverlayTexture.f_118083_, poseStack, bufferIn, entity.m_9236_(), 0);
        poseStack.m_85849_();
    }
}
