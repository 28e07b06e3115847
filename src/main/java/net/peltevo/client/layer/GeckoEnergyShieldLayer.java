/*
 * Draws a shield shell over a GeckoLib living entity by re-rendering its model with a shield
 * texture, only for a SangheiliFormEntity whose hasEnergyShield returns true. render picks a
 * shader path, which also asks ClientShaders to apply ENERGY_SHIELD_SHADER for the next tick,
 * unless PerformanceEngine reports performance mode, which uses a plain render type instead. Both
 * paths end in completeRendering, which takes the entity's shieldOpacity as alpha and issues the
 * re-render.
 */
package net.peltevo.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.client.ClientShaders;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.dotf.ClientProxy;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeckoEnergyShieldLayer<T extends LivingEntity & GeoEntity> extends GeoRenderLayer<T> {

    private static final ResourceLocation ENERGY_SHIELD_TEXTURE = new ResourceLocation("dotf", "textures/mob/layer/energy_shield.png");

    public GeckoEnergyShieldLayer(GeoRenderer<T> entityRendererIn, EntityRendererProvider.Context context) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Any other entity type that carries this layer gets no shield drawn.
        if (animatable instanceof SangheiliFormEntity sangheiliFormEntity) {
            if (sangheiliFormEntity.hasEnergyShield()) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    // The shader is requested on each frame a shielded entity is drawn in this
                    // branch; the performance branch never requests it.
                    ClientShaders.renderEffectForNextTick(ClientProxy.ENERGY_SHIELD_SHADER);
                    RenderType energyType = GeckoRenderTypes.getEnergyShieldGlow(ENERGY_SHIELD_TEXTURE); // shader-backed render type for the shield glow
                    completeRendering(animatable, poseStack, bufferSource, renderType, energyType, partialTick, packedLight);
                } else {
                    // Performance mode uses RenderType.m_110494_ on the same texture and skips the
                    // shader request.
                    final RenderType type = RenderType.m_110494_(ENERGY_SHIELD_TEXTURE);
                    completeRendering(animatable, poseStack, bufferSource, renderType, type, partialTick, packedLight);
                }
            }
        }
    }

    public void completeRendering(T animatable, PoseStack poseStack, MultiBufferSource bufferSource, RenderType renderType, RenderType energyType, float partialTick, int packedLight) {
        // The 0.55 fallback only applies when a caller passes an animatable that is not a
        // SangheiliFormEntity. render only calls this for SangheiliFormEntity, so from there alpha
        // always comes from shieldOpacity.
        float alpha = 0.55F;
        if (animatable instanceof SangheiliFormEntity sangheiliFormEntity) {
            alpha = sangheiliFormEntity.shieldOpacity;
        }
        // Passes the base renderType but writes into the buffer bufferSource returns for
        // energyType, so the shell vertices land in the shield type's buffer. RGB stays at 1.0 and
        // only alpha varies; for example, a shieldOpacity of 0.3 scales the texture's alpha by
        // 0.3.
        this.getRenderer().reRender(
                this.getDefaultBakedModel(animatable),
                poseStack,
                bufferSource,
                animatable,
                renderType,
                bufferSource.m_6299_(energyType),
                partialTick,
                packedLight,
                OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F,
                alpha
        );
    }
}
