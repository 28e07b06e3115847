// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

// No GL here: state calls are recorded where a getter reads them back, otherwise they do nothing.
public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final Matrix4f projectionMatrix = new Matrix4f();
    private static final Matrix4f inverseViewRotationMatrix = new Matrix4f();
    private static float shaderGameTime;
    private static float fogStart;
    private static float fogEnd;
    private static FogShape fogShape;
    private static Supplier<ShaderInstance> shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static ShaderInstance getShader() {
        return shader == null ? null : shader.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    // The texture set on a unit (the game's getShaderTexture gives its GL id; here, its location).
    public static ResourceLocation getShaderTextureLocation(int unit) {
        return shaderTextures[unit];
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }

    public static void setShaderFogShape(FogShape shape) {
        fogShape = shape;
    }

    public static FogShape getShaderFogShape() {
        return fogShape;
    }

    /**
     * Stays 0 here, since nothing in this stub sets it; the game updates it from the level time
     * while rendering.
     */
    public static float getShaderGameTime() {
        return shaderGameTime;
    }


    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static Matrix4f getInverseViewRotationMatrix() {
        return inverseViewRotationMatrix;
    }

    /**
     * Always true here, whatever thread calls it; the game checks whether the caller is on the
     * render thread or still initialising.
     */
    public static boolean isOnRenderThreadOrInit() {
        return true;
    }
}
