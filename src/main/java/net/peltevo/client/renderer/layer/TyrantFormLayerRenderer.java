/*
 * Adds a fixed texture pass over a tyrant form's GeckoLib model. render wraps the texture from
 * getLayer in a RenderType and has the owning renderer draw the default baked model a second time.
 * The pass is drawn on every call, whatever the entity's state.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class TyrantFormLayerRenderer extends GeoRenderLayer<TyrantFormEntity> {
    private static final ResourceLocation TYRANT_GLOWY_PARTS = new ResourceLocation("dotf", "textures/mob/layer/tyrant_form_layer.png");

    public TyrantFormLayerRenderer(GeoRenderer<TyrantFormEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    public ResourceLocation getLayer(TyrantFormEntity animatable) {
        // Returns the same texture for every entity; the argument is unused.
        return TYRANT_GLOWY_PARTS;
    }

    public void render(PoseStack poseStack, TyrantFormEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Uses RenderType.m_110488_ and ignores the renderType passed in.
        RenderType normal = RenderType.m_110488_(this.getLayer(animatable));
        // Redraws the default model rather than bakedModel, keeping packedLight, with
        // OverlayTexture.f_118083_ and colour and alpha at 1.0F.
        this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
