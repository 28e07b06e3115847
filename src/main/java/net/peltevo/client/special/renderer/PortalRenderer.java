/*
 * Gives PortalEntity a renderer whose draw method does nothing and whose texture lookup returns
 * null, so this class produces no visible output for the entity. Both overrides ignore their
 * arguments.
 */
package net.peltevo.client.special.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.PortalEntity;

public class PortalRenderer extends EntityRenderer<PortalEntity> {

    public PortalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(PortalEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

    }

    @Override
    public ResourceLocation m_5478_(PortalEntity portal) {
        return null;
    }
}
