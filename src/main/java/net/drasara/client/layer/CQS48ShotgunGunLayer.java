/*
 * Draws a second, glow-textured pass over the CQS48ShotgunGun model. render turns the item id into
 * a texture path through getTextureLayer, wraps that path in the ILLUMINATED render type, and has
 * the owning renderer draw the default model again with it.
 */
package net.drasara.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.item.guns.CQS48ShotgunGun;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CQS48ShotgunGunLayer extends GeoRenderLayer<CQS48ShotgunGun> {

    public CQS48ShotgunGunLayer(GeoRenderer<CQS48ShotgunGun> itemGeoRenderer) {
        super(itemGeoRenderer);
    }

    @SuppressWarnings("deprecation")
    public ResourceLocation getTextureLayer(CQS48ShotgunGun animatable) {
        // The texture path is the item id plus "_glow.png", placed under textures/gun/ in the
        // "dotf" namespace, so an id of "abc" becomes dotf:textures/gun/abc_glow.png.
        String string = ItemUtils.getItemId(animatable) + "_glow.png";
        return new ResourceLocation("dotf", "textures/gun/" + string);
    }

    @Override
    public void render(PoseStack poseStack, CQS48ShotgunGun animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(getTextureLayer(animatable));
        // The incoming model, render type, buffer and packedOverlay are not used here. The redraw
        // takes the default baked model and the fixed OverlayTexture.f_118083_, with a 1.0 tint on
        // all four channels so the glow texture keeps its own colours.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
