/*
 * Draws an extra texture pass over a linkmind one entity, but only while the entity reports that
 * it is linking. getLayer takes no entity because there is just one texture. render checks the
 * flag first and, when it is set, has the owning renderer draw the default baked model again with
 * that texture.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class LinkmindOneLayerRenderer extends GeoRenderLayer<LinkmindOneEntity> {
    private static final ResourceLocation LINKMIND_ONE_GLOWY_PARTS = new ResourceLocation("dotf", "textures/mob/layer/linkmind_one.eye.png");

    public LinkmindOneLayerRenderer(GeoRenderer<LinkmindOneEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Returns the single texture; unlike most layers here it takes no entity argument.
     */
    public ResourceLocation getLayer() {
        return LINKMIND_ONE_GLOWY_PARTS;
    }

    public void render(PoseStack poseStack, LinkmindOneEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // When isLinking is false, nothing at all is drawn by this layer for that frame.
        if (animatable.isLinking()) {
            // Builds the RenderType with RenderType.m_110488_ and ignores the renderType passed
            // in.
            RenderType normal = RenderType.m_110488_(this.getLayer());
            // Redraws the default model, not bakedModel, with a fresh buffer, packedLight,
            // OverlayTexture.f_118083_ and colour factors of 1.0F.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
