/*
 * Draws an extra texture pass over a linkmind two entity, only while the entity reports that it is
 * linking. The texture is fixed and comes from a no-argument getLayer. When the flag is set,
 * render has the owning renderer draw the default baked model again with that texture.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.LinkmindTwoEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class LinkmindTwoLayerRenderer extends GeoRenderLayer<LinkmindTwoEntity> {
    /**
     * Holds the linkmind_two eye texture, despite the field name.
     */
    private static final ResourceLocation LINKMIND_ONE_GLOWY_PARTS = new ResourceLocation("dotf", "textures/mob/layer/linkmind_two.eye.png");

    public LinkmindTwoLayerRenderer(GeoRenderer<LinkmindTwoEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Returns the one texture; there is no per-entity choice.
     */
    public ResourceLocation getLayer() {
        return LINKMIND_ONE_GLOWY_PARTS;
    }

    public void render(PoseStack poseStack, LinkmindTwoEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // This layer draws nothing for any frame in which isLinking returns false.
        if (animatable.isLinking()) {
            // The renderType argument is ignored, and m_110488_ builds one from the eye texture
            // instead.
            RenderType normal = RenderType.m_110488_(this.getLayer());
            // Redraws the default model rather than bakedModel, keeping packedLight, using
            // OverlayTexture.f_118083_ and full colour and alpha.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
