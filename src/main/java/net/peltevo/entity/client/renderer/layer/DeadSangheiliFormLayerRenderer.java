/*
 * Adds a glow layer to the dead Sangheili form. A texture is chosen from the entity's texture
 * variant, and the entity's default baked model is drawn a second time with a render type built
 * from that texture. The layer works alone and shares no state between calls.
 */
package net.peltevo.entity.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.DeadSangheiliFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class DeadSangheiliFormLayerRenderer extends GeoRenderLayer<DeadSangheiliFormEntity> {

    /**
     * Every glow texture lives under the "dotf" namespace; the same four paths appear in the
     * living form's layer, so both entities use one set of glow images.
     */
    private static final ResourceLocation DEFAULT_GLOW = new ResourceLocation("dotf", "textures/mob/sangheili_form_default_glow.png");
    private static final ResourceLocation PURPLE_GLOW =  new ResourceLocation("dotf", "textures/mob/sangheili_form_purple_glow.png");
    private static final ResourceLocation RED_GLOW =  new ResourceLocation("dotf", "textures/mob/sangheili_form_red_glow.png");
    private static final ResourceLocation DARK_GLOW =  new ResourceLocation("dotf", "textures/mob/sangheili_form_dark_glow.png");

    public DeadSangheiliFormLayerRenderer(GeoRenderer<DeadSangheiliFormEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Variants 1, 2 and 3 choose their own textures; 0 and any other value, such as 7 or -1, fall
     * back to the default glow.
     */
    public ResourceLocation getLayer(DeadSangheiliFormEntity animatable)
    {
        return switch (animatable.getTextureVariant()) {
            case 1 -> PURPLE_GLOW;
            case 2 -> RED_GLOW;
            case 3 -> DARK_GLOW;
            default -> DEFAULT_GLOW;
        };
    }

    @Override
    public void render(PoseStack poseStack, DeadSangheiliFormEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The renderType and buffer passed in are not used; a new render type is built from the
        // chosen texture, and a matching buffer is taken from bufferSource.
        RenderType normal = RenderType.m_110488_(getLayer(animatable));
        // The default baked model is drawn again with the fixed overlay constant and four 1.0
        // colour factors, so the glow texture keeps its own colours at full alpha.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
