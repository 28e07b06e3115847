/*
 * An entity renderer for JumpscareLocator that draws nothing: its texture method returns null and
 * its render override is empty, so the locator has no geometry of its own and is only read by the
 * jumpscare overlay handlers.
 */
package net.peltevo.client.special.jumpscarevfx.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;

public class JumpscareLocatorRenderer extends EntityRenderer<JumpscareLocator> {

    public JumpscareLocatorRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public ResourceLocation m_5478_(JumpscareLocator jumpscareLocator) {
        return null;
    }

    /**
     * The body is empty, so no pose, buffer or light argument is used.
     */
    @Override
    public void m_7392_(JumpscareLocator pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {

    }
}
