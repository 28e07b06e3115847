/*
 * Adds one fixed texture pass over every enderman form's GeckoLib model. render wraps the texture
 * from getLayer in a RenderType and has the owning renderer draw the default baked model again
 * with it. Nothing about the entity changes which texture is used.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.base.EndermanFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class EndermanFormLayerRenderer extends GeoRenderLayer<EndermanFormEntity> {

    private static final ResourceLocation ENDERMAN_GLOW = new ResourceLocation("dotf", "textures/mob/layer/enderman_form_layer.png");

    public EndermanFormLayerRenderer(GeoRenderer<EndermanFormEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    public ResourceLocation getLayer(EndermanFormEntity animatable) {
        // Returns the same texture for every entity; the animatable argument is not read.
        return ENDERMAN_GLOW;
    }

    @Override
    public void render(PoseStack poseStack, EndermanFormEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Uses RenderType.m_110488_, the same factory as the Maw and Tyrant layers, where the
        // Golem layer uses m_110494_.
        RenderType normal = RenderType.m_110488_(getLayer(animatable));
        // Draws the default model rather than bakedModel, with packedLight unchanged,
        // OverlayTexture.f_118083_ in place of packedOverlay, and all four colour factors at 1.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

}
