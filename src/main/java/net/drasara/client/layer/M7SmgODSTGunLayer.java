/*
 * Gives the M7SmgODSTGun an extra glowing pass. render gets a texture location from
 * getTextureLayer, builds an ILLUMINATED render type from it, and has the renderer passed to the
 * constructor redraw the default model with that type.
 */
package net.drasara.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.item.guns.M7SmgODSTGun;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class M7SmgODSTGunLayer extends GeoRenderLayer<M7SmgODSTGun> {

    public M7SmgODSTGunLayer(GeoRenderer<M7SmgODSTGun> itemGeoRenderer) {
        super(itemGeoRenderer);
    }

    @SuppressWarnings("deprecation")
    public ResourceLocation getTextureLayer(M7SmgODSTGun animatable) {
        // The texture is looked up by item id: "_glow.png" is appended, and the result is placed
        // under textures/gun/ in namespace "dotf". An id of "abc" therefore resolves to
        // dotf:textures/gun/abc_glow.png.
        String string = ItemUtils.getItemId(animatable) + "_glow.png";
        return new ResourceLocation("dotf", "textures/gun/" + string);
    }

    @Override
    public void render(PoseStack poseStack, M7SmgODSTGun animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(getTextureLayer(animatable));
        // None of bakedModel, renderType, buffer or packedOverlay reach the redraw. It gets the
        // default model, the glow render type with its own buffer from m_6299_, and
        // OverlayTexture.f_118083_, tinted 1.0 on all four channels.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
