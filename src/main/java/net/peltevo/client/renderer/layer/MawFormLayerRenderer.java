/*
 * Adds a fixed texture pass over a maw form's GeckoLib model. render takes the texture from
 * getLayer, builds a RenderType for it and has the owning renderer draw the default baked model
 * again. The pass runs on every render, with no state check.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.MawFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class MawFormLayerRenderer extends GeoRenderLayer<MawFormEntity> {

    private static final ResourceLocation MAW_GLOW = new ResourceLocation("dotf", "textures/mob/layer/maw_form_layer.png");

    public MawFormLayerRenderer(GeoRenderer<MawFormEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    public ResourceLocation getLayer(MawFormEntity animatable) {
        // Returns the same texture for every entity; the argument is not read.
        return MAW_GLOW;
    }

    @Override
    public void render(PoseStack poseStack, MawFormEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Builds the RenderType with RenderType.m_110488_. The renderType and buffer passed in go
        // unused.
        RenderType normal = RenderType.m_110488_(getLayer(animatable));
        // Draws the default model, not bakedModel, using a buffer for the new type, the given
        // packedLight and OverlayTexture.f_118083_. The four 1s leave colour and alpha unscaled.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

}
