/*
 * Renders the blue shield block entity with GeckoLib from the blue model, then draws the same
 * model again with an emissive texture on top. The constructor builds the model and registers the
 * inner layer. GeoBlockRenderer calls the layer's render during its pass, and the layer calls back
 * into the outer renderer's reRender with its own render type and buffer.
 */
package net.peltevo.client.block.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldBlueEntity;
import net.peltevo.client.block.model.CovenantPortableShieldBlueEntityModel;
import net.peltevo.client.special.GeckoRenderTypes;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CovenantPortableShieldBlueEntityRenderer extends GeoBlockRenderer<CovenantPortableShieldBlueEntity> {

    public CovenantPortableShieldBlueEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(new CovenantPortableShieldBlueEntityModel());
        // The layer is registered once per renderer, so every blue shield this renderer draws gets
        // the glow pass.
        this.addRenderLayer(new CovenantPortableShieldBlueEntityLayer(this));
    }

    /**
     * Glow layer. It ignores the incoming bakedModel, renderType and buffer and builds its own
     * render type from a fixed texture.
     */
    public class CovenantPortableShieldBlueEntityLayer extends GeoRenderLayer<CovenantPortableShieldBlueEntity> {

        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/block/covenant_portable_shield_blue_e.png");

        public CovenantPortableShieldBlueEntityLayer(GeoRenderer<CovenantPortableShieldBlueEntity> entityRendererIn) {
            super(entityRendererIn);
        }

        public ResourceLocation getTextureLayer(CovenantPortableShieldBlueEntity animatable) {
            return GLOWING_TEXTURE;
        }

        @Override
        public void render(PoseStack poseStack, CovenantPortableShieldBlueEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            // The glow texture is wrapped in GeckoRenderTypes.ILLUMINATED; this lookup runs again
            // on each render call.
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(this.getTextureLayer(animatable));
            // Re-renders the default baked model rather than the bakedModel argument. It writes
            // into the buffer that bufferSource gives for glowRenderType, so these vertices go to
            // the glow type, not the base pass. Colour multipliers of 1.0 keep the texture's own
            // colour and alpha, and packedLight is passed through as given.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
