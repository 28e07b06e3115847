/*
 * Draws an extra texture pass over a Sangheili form's GeckoLib model. render picks one of four
 * glow textures from the entity's texture variant through getLayer and then has the owning
 * renderer draw the default baked model again with it. DeadSangheiliFormLayerRenderer uses the
 * same texture set.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.base.SangheiliFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SangheiliFormLayerRenderer extends GeoRenderLayer<SangheiliFormEntity> {
    /**
     * The fallback texture, used for any variant other than 1, 2 and 3.
     */
    private static final ResourceLocation DEFAULT_GLOW =
            new ResourceLocation("dotf", "textures/mob/sangheili_form_default_glow.png");
    private static final ResourceLocation PURPLE_GLOW =
            new ResourceLocation("dotf", "textures/mob/sangheili_form_purple_glow.png");
    private static final ResourceLocation RED_GLOW =
            new ResourceLocation("dotf", "textures/mob/sangheili_form_red_glow.png");
    private static final ResourceLocation DARK_GLOW =
            new ResourceLocation("dotf", "textures/mob/sangheili_form_dark_glow.png");

    public SangheiliFormLayerRenderer(GeoRenderer<SangheiliFormEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Maps the variant number to a texture. For example, 3 gives DARK_GLOW, while 0, a negative
     * value or 5 all go to DEFAULT_GLOW.
     */
    public ResourceLocation getLayer(SangheiliFormEntity animatable) {
        switch (animatable.getTextureVariant()) {
            case 1:
                return PURPLE_GLOW;
            case 2:
                return RED_GLOW;
            case 3:
                return DARK_GLOW;
            default:
                return DEFAULT_GLOW;
        }
    }

    @Override
    public void render(PoseStack poseStack, SangheiliFormEntity animatable, BakedGeoModel bakedModel,
            RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
            float partialTick, int packedLight, int packedOverlay) {
        // The incoming renderType and buffer are ignored, and RenderType.m_110494_ builds a new
        // one from the chosen texture.
        RenderType normal = RenderType.m_110494_(getLayer(animatable));
        // Redraws the default model instead of bakedModel, with OverlayTexture.f_118083_ replacing
        // packedOverlay and all colour factors at 1. The int 1 for blue widens to 1.0f.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable,
                normal, bufferSource.m_6299_(normal), partialTick, packedLight,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1, 1.0f);
    }
}
