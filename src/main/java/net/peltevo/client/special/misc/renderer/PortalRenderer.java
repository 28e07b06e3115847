/*
 * An EntityRenderer for PortalEntity whose render override is empty and whose texture method
 * returns null, so a portal produces no geometry of its own through this class.
 */
package net.peltevo.client.special.misc.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.PortalEntity;

public class PortalRenderer extends EntityRenderer<PortalEntity> {

    public PortalRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void m_7392_(PortalEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
    }

    /**
     * null is returned; the empty render override never binds a texture of its own.
     */
    @Override
    public ResourceLocation m_5478_(PortalEntity portal) {
        return null;
    }
}
