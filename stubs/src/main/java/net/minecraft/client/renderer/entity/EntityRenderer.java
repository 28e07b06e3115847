// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

// Draws nothing; keeps the dispatcher, the shadow settings and what the subclass overrides.
public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    protected final EntityRenderDispatcher f_114476_;
    // shadowRadius
    protected float f_114477_;
    // shadowStrength
    protected float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context == null ? null : context.m_174022_();
    }

    // for subclasses built without a provider context
    protected EntityRenderer() {
        this(null);
    }

    // render: the base draws nothing (no name tag)
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    // getTextureLocation: subclasses name their texture; the base has none
    public ResourceLocation m_5478_(T entity) {
        // Abstract in Minecraft; null here when a subclass does not override.
        return null;
    }

    // getDispatcher
    public EntityRenderDispatcher m_114481_() {
        return f_114476_;
    }
}
