/*
 * Holds the shader programs used by custom render types in static fields, so render code can fetch
 * them once they are loaded. Each field starts as null and stays null until its setter is called.
 * A getter called before that returns null, as @Nullable marks, so callers must handle that case.
 * A later setter call replaces the stored shader.
 */
package net.peltevo.client;

import net.minecraft.client.renderer.ShaderInstance;

import org.jetbrains.annotations.Nullable;

public class ClientShaderInstances {
    /**
     * All five fields are static, so one shader per kind is shared by the whole client; there is
     * no per-instance copy.
     */
    @Nullable
    private static ShaderInstance renderTypeEnergyShieldShader;
    @Nullable
    private static ShaderInstance renderTypeFloodShader;

    @Nullable
    private static ShaderInstance renderTypePositionColorTexShader;
    @Nullable
    private static ShaderInstance renderTypePositionColorTexLightMapShader;
    @Nullable
    private static ShaderInstance renderTypePositionTexColorShader;

    @Nullable
    public static ShaderInstance getRenderTypeEnergyShieldShader() {
        return renderTypeEnergyShieldShader;
    }

    /**
     * Stores the argument as given, with no null check. Passing null makes the matching getter
     * return null again, and the same holds for the other four setters.
     */
    public static void setRenderTypeEnergyShieldShader(ShaderInstance shader) {
        ClientShaderInstances.renderTypeEnergyShieldShader = shader;
    }

    @Nullable
    public static ShaderInstance getRenderTypeFloodShader() {
        return renderTypeFloodShader;
    }

    public static void setRenderTypeFloodShader(ShaderInstance shader) {
        ClientShaderInstances.renderTypeFloodShader = shader;
    }

    @Nullable
    public static ShaderInstance getRenderTypePositionColorTexShader() {
        return renderTypePositionColorTexShader;
    }

    public static void setRenderTypePositionColorTexShader(ShaderInstance shader) {
        ClientShaderInstances.renderTypePositionColorTexShader = shader;
    }

    @Nullable
    public static ShaderInstance getRenderTypePositionColorTexLightMapShader() {
        return renderTypePositionColorTexLightMapShader;
    }

    public static void setRenderTypePositionColorTexLightMapShader(ShaderInstance shader) {
        ClientShaderInstances.renderTypePositionColorTexLightMapShader = shader;
    }

    @Nullable
    public static ShaderInstance getRenderTypePositionTexColorShader() {
        return renderTypePositionTexColorShader;
    }

    public static void setRenderTypePositionTexColorShader(ShaderInstance shader) {
        ClientShaderInstances.renderTypePositionTexColorShader = shader;
    }
}
