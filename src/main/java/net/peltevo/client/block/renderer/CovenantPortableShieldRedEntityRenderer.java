/*
 * Renders the red shield block entity through GeckoLib from the red model, plus a second emissive
 * pass of the same model. The constructor creates the model and adds the inner layer. When
 * GeoBlockRenderer invokes that layer, it re-renders through its owning renderer using an
 * illuminated render type and a separate buffer.
 */
package net.peltevo.client.block.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldRedEntity;
import net.peltevo.client.block.model.CovenantPortableShieldRedEntityModel;
import net.peltevo.client.special.GeckoRenderTypes;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CovenantPortableShieldRedEntityRenderer extends GeoBlockRenderer<CovenantPortableShieldRedEntity> {

    public CovenantPortableShieldRedEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(new CovenantPortableShieldRedEntityModel());
        // One glow layer per renderer instance; each red shield drawn by it gets the extra pass.
        this.addRenderLayer(new CovenantPortableShieldRedEntityLayer(this));
    }

    /**
     * Emissive pass for the red shield. Its render builds a fresh render type rather than using
     * the renderType or buffer handed in.
     */
    public class CovenantPortableShieldRedEntityLayer extends GeoRenderLayer<CovenantPortableShieldRedEntity> {

        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/block/covenant_portable_shield_red_e.png");

        public CovenantPortableShieldRedEntityLayer(GeoRenderer<CovenantPortableShieldRedEntity> entityRendererIn) {
            super(entityRendererIn);
        }

        /**
         * Always the static red glow texture, so the glow looks the same for every red shield.
         */
        public ResourceLocation getTextureLayer(CovenantPortableShieldRedEntity animatable) {
            return GLOWING_TEXTURE;
        }

        @Override
        public void render(PoseStack poseStack, CovenantPortableShieldRedEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            // Maps the red glow texture to the ILLUMINATED render type on each call.
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(this.getTextureLayer(animatable));
            // Uses getDefaultBakedModel instead of the bakedModel parameter and writes to the
            // buffer bufferSource returns for glowRenderType. This keeps the glow vertices apart
            // from the base render type. All four colour factors are 1.0, so the texture is drawn
            // unchanged at the incoming light level.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
