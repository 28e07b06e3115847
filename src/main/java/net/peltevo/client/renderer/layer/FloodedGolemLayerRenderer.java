/*
 * Adds a fixed texture pass over a flooded golem's GeckoLib model. getLayer always gives the same
 * texture, and render turns it into a RenderType and has the owning renderer draw the default
 * baked model a second time. The pass is drawn on every call, whatever the entity's state.
 */
package net.peltevo.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FloodedGolemLayerRenderer extends GeoRenderLayer<FloodedGolemEntity> {

    private static final ResourceLocation GOLEM_GLOW = new ResourceLocation("dotf", "textures/mob/layer/flooded_golem_layer.png");

    public FloodedGolemLayerRenderer(GeoRenderer<FloodedGolemEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    public ResourceLocation getLayer(FloodedGolemEntity animatable) {
        // Returns the same texture whatever the entity; the argument is unused.
        return GOLEM_GLOW;
    }

    @Override
    public void render(PoseStack poseStack, FloodedGolemEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Uses RenderType.m_110494_, the same factory as the two Sangheili layers. The renderType
        // and buffer handed in are not used.
        RenderType normal = RenderType.m_110494_(getLayer(animatable));
        // Redraws the default model, not bakedModel, keeping packedLight. It uses
        // OverlayTexture.f_118083_ as the overlay, and the four 1s leave the texture's colour and
        // alpha unscaled.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, normal, bufferSource.m_6299_(normal), partialTick, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

}
