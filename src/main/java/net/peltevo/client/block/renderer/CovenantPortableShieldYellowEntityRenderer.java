/*
 * Renders the yellow shield block entity through GeckoLib from the yellow model, then repeats the
 * model with an emissive texture. The constructor wires up the model and registers the inner
 * layer. During rendering GeoBlockRenderer calls that layer, which calls reRender on the same
 * renderer with its own illuminated render type and buffer.
 */
package net.peltevo.client.block.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.blocks.blockentity.CovenantPortableShieldYellowEntity;
import net.peltevo.client.block.model.CovenantPortableShieldYellowEntityModel;
import net.peltevo.client.special.GeckoRenderTypes;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CovenantPortableShieldYellowEntityRenderer extends GeoBlockRenderer<CovenantPortableShieldYellowEntity> {

    public CovenantPortableShieldYellowEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(new CovenantPortableShieldYellowEntityModel());
        // Added once when the renderer is built, so the glow pass runs for every yellow shield
        // this renderer handles.
        this.addRenderLayer(new CovenantPortableShieldYellowEntityLayer(this));
    }

    /**
     * Emissive pass for the yellow shield. Only poseStack, animatable, bufferSource, partialTick
     * and packedLight from the render call affect its output.
     */
    public class CovenantPortableShieldYellowEntityLayer extends GeoRenderLayer<CovenantPortableShieldYellowEntity> {

        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/block/covenant_portable_shield_yellow_e.png");

        public CovenantPortableShieldYellowEntityLayer(GeoRenderer<CovenantPortableShieldYellowEntity> entityRendererIn) {
            super(entityRendererIn);
        }

        /**
         * Returns the static yellow glow texture regardless of the animatable passed in.
         */
        public ResourceLocation getTextureLayer(CovenantPortableShieldYellowEntity animatable) {
            return GLOWING_TEXTURE;
        }

        @Override
        public void render(PoseStack poseStack, CovenantPortableShieldYellowEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            // Builds the ILLUMINATED render type for the yellow glow texture on every render call.
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(this.getTextureLayer(animatable));
            // Draws the default baked model a second time into the buffer that bufferSource gives
            // for glowRenderType. The base pass's bakedModel and buffer play no part. White colour
            // at full alpha leaves the glow texture's pixels as they are.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
