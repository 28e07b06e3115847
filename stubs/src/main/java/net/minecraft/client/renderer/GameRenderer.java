// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex", DefaultVertexFormat.f_85817_);
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private static final float FAR_PLANE = 1024.0F;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // getMainCamera
    public Camera m_109153_() {
        return mainCamera;
    }

    // getNightVisionScale: full strength (the stand-in's effects have no night vision to fade out)
    public static float m_109108_(LivingEntity entity, float partialTicks) {
        return 1.0F;
    }

    // getPositionTexShader
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    // getProjectionMatrix: a perspective matrix for the given fov (degrees) and the window's aspect
    public Matrix4f m_253088_(double fov) {
        com.mojang.blaze3d.platform.Window window = minecraft.m_91268_();
        float aspect = window.m_85446_() == 0 ? 1.0F : (float) window.m_85445_() / (float) window.m_85446_();
        // The far plane is fixed at 1024; Minecraft uses four times the render distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05F, FAR_PLANE);
    }
}
