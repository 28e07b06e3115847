/*
 * Renders the red point-defense gauntlet item through GeckoLib, with an inner layer that the
 * constructor registers to draw a second, glowing pass over the base model.
 */
package net.peltevo.client.weapon.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.client.weapon.model.PointDefenseGauntletRedModel;
import net.peltevo.item.PointDefenseGauntletRed;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class PointDefenseGauntletRedRenderer extends GeoItemRenderer<PointDefenseGauntletRed> implements GeoRenderer<PointDefenseGauntletRed> {
    public PointDefenseGauntletRedRenderer() {
        super(new PointDefenseGauntletRedModel());
        addRenderLayer(new PointDefenseGauntletRedLayer(this));
    }

    /**
     * Non-static inner layer; the renderer that creates it is also the renderer it draws through.
     */
    public class PointDefenseGauntletRedLayer extends GeoRenderLayer<PointDefenseGauntletRed> {
        /**
         * Glow texture in the dotf namespace; every red gauntlet uses the same one.
         */
        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/item/point_defense_gauntlet_red_e.png");

        public PointDefenseGauntletRedLayer(GeoRenderer<PointDefenseGauntletRed> itemGeoRenderer) {
            super(itemGeoRenderer);
        }

        public ResourceLocation getTextureLayer(PointDefenseGauntletRed animatable) {
            return GLOWING_TEXTURE;
        }

        @Override
        public void render(PoseStack poseStack, PointDefenseGauntletRed animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            // Replaces the incoming render type and buffer with an ILLUMINATED type over the glow
            // texture. The default baked model is then re-rendered with packed light kept, overlay
            // fixed and colour at 1, 1, 1, 1.
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(getTextureLayer(animatable));
            getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
    }
}
