package net.peltevo.client.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Base renderer for forms that can turn see-through. While isHidden() is true the model is drawn
 * with a translucent render type at getOpacity(); otherwise it renders as usual.
 */
public class GeoTranslucentRenderer<T extends Entity & GeoAnimatable> extends GeoEntityRenderer<T> {

    public GeoTranslucentRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager, model);
    }

    /**
     * Subclasses tie this to the entity's own hidden flag; the base never hides.
     */
    public boolean isHidden(T animatable) {
        return false;
    }

    /**
     * Alpha used while hidden. 0.15 leaves a faint outline.
     */
    public float getOpacity() {
        // Used only while isHidden is true. Subclasses may override it for a fainter or stronger
        // outline.
        return 0.15f;
    }

    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The type changes along with the alpha. The lowered alpha set in actuallyRender only
        // shows through a translucent type.
        return this.isHidden(animatable) ? RenderType.m_110473_(texture) : super.getRenderType(animatable, texture, bufferSource, partialTick);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // While hidden, the caller's alpha is replaced, not multiplied. isHidden is asked here and
        // in getRenderType separately, so it should give the same answer throughout a frame.
        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, this.isHidden(animatable) ? this.getOpacity() : alpha);
    }
}
