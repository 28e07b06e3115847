// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

// A plain value: the factory's name and the texture it was asked for. Equal requests give the same object.
public class RenderType extends net.minecraft.client.renderer.RenderStateShard {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    private final ResourceLocation texture;

    /**
     * Carries no vertex format, mode or buffer size, unlike Minecraft's RenderType.
     */
    protected RenderType(String name, ResourceLocation texture) {
        super(name, () -> { }, () -> { });
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    public ResourceLocation texture() {
        return texture;
    }

    // translucent
    public static RenderType m_110466_() {
        return of("translucent", null);
    }

    // guiOverlay
    public static RenderType m_286086_() {
        return of("gui_overlay", null);
    }

    // entitySolid
    public static RenderType m_110446_(ResourceLocation texture) {
        return of("entity_solid", texture);
    }

    // entityCutoutNoCull
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    // entityTranslucent
    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    // eyes
    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    public static RenderType m_110494_(ResourceLocation texture) {
        return of("m_110494_", texture);
    }

    /**
     * Gives name[texture], not Minecraft's RenderType[name:state] form.
     */
    @Override
    public String toString() {
        return f_110133_ + (texture == null ? "" : "[" + texture + "]");
    }

    public static final class CompositeState {
    }
}
