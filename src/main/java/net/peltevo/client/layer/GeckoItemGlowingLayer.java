/*
 * Draws a second, emissive pass of a GeckoLib model using a mask texture whose location is the
 * model texture's location with "_glowmask" appended. Each render call derives that location and
 * has generateTexture register an AutoGlowingTexture for it when needed. It then redraws the baked
 * model with a render type built from that location. Texture registration is allowed only on the
 * render thread or during init, and generateTexture throws otherwise.
 */
package net.peltevo.client.layer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.texture.AutoGlowingTexture;
import software.bernie.geckolib.cache.texture.GeoAbstractTexture;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class GeckoItemGlowingLayer<T extends GeoAnimatable> extends AutoGlowingGeoLayer<T> {

    private static final String APPENDIX = "_glowmask";
    private final ResourceLocation GLOWING_TEXTURE;

    public GeckoItemGlowingLayer(GeoRenderer<T> renderer, ResourceLocation texture) {
        super(renderer);
        GLOWING_TEXTURE = texture;
    }

    private ResourceLocation getEmissiveResource(ResourceLocation rl) {
        // The mask location is derived again on every call, and generateTexture decides whether
        // the AutoGlowingTexture is actually built and registered.
        ResourceLocation r = GeoAbstractTexture.appendToPath(rl, APPENDIX);
        generateTexture(r, (textureManager) -> {
            textureManager.m_118495_(r, new AutoGlowingTexture(rl, r));
        });
        return r;
    }

    protected void generateTexture(ResourceLocation resourceLocation, Consumer<TextureManager> textureManagerConsumer) {
        // Throws rather than touching the texture manager from another thread, so every caller,
        // including render and getRenderType through getEmissiveResource, must already be on the
        // render thread or in init.
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            throw new IllegalThreadStateException("Texture loading called outside of the render thread! This should DEFINITELY not be happening.");
        }
        final TextureManager textureManager = Minecraft.m_91087_().m_91097_();
        // Skips the consumer when the m_174786_ lookup for this location already yields a
        // GeoAbstractTexture, so repeated frames do not build the mask again.
        if (textureManager.m_174786_(resourceLocation, MissingTextureAtlasSprite.m_118080_()) instanceof GeoAbstractTexture) return;
        textureManagerConsumer.accept(textureManager);
    }

    protected RenderType getRenderType(T animatable) {
        // Builds the same render type that render constructs for itself, from the emissive
        // location of the animatable's texture.
        return RenderType.m_110488_(getEmissiveResource(getTextureResource(animatable)));
    }

    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType emitRenderType = RenderType.m_110488_(this.getEmissiveResource(this.getTextureResource(animatable)));
        // Ignores the incoming renderType, buffer, packedLight and packedOverlay, and passes its
        // own fixed light value, OverlayTexture.f_118083_ and 1.0 for each colour channel.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, emitRenderType, bufferSource.m_6299_(emitRenderType), partialTick, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
