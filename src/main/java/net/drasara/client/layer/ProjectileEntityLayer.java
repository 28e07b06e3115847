/*
 * Tints a fixed texture with a per-entity colour and draws it over a ProjectileEntity. render
 * reads three colour values from the entity and has the owning renderer redraw the default model
 * with them at partial alpha.
 */
package net.drasara.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ProjectileEntityLayer extends GeoRenderLayer<ProjectileEntity> {

    /**
     * One texture location is shared by every instance of this layer. Unlike the gun layers, this
     * path does not depend on the entity being drawn.
     */
    private static final ResourceLocation LAYER = new ResourceLocation("dotf", "textures/special/projectile_entity.png");

    public ProjectileEntityLayer(GeoRenderer<ProjectileEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ProjectileEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType glowRenderType = RenderType.m_110488_(LAYER);

        // Each channel is read from the entity's own data, under COLOR_R, COLOR_G and COLOR_B, on
        // every render call. Values of 1.0, 0.5 and 0.0 would keep full red, halve green and drop
        // blue from the texture.
        float r = animatable.m_20088_().m_135370_(ProjectileEntity.COLOR_R);
        float g = animatable.m_20088_().m_135370_(ProjectileEntity.COLOR_G);
        float b = animatable.m_20088_().m_135370_(ProjectileEntity.COLOR_B);

        // Alpha is fixed at 0.8F, where the gun layers use 1.0F. As with those layers, the default
        // model, this layer's render type with its own buffer, and OverlayTexture.f_118083_
        // replace the values passed in.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, r, g, b, 0.8F);
    }

}
