/*
 * Renders the living human body through GeckoLib with an armor layer, scaled by 0.9 plus
 * stackScale(). After each of the four leg and foot armor bones is drawn, it is marked hidden.
 * Chestplate and helmet bones are not in the list, so this renderer never touches their hidden
 * flag.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.layer.GeckoHumanoidArmorLayer;
import net.peltevo.client.model.LivingHumanBodyModel;
import net.peltevo.entity.custom.bodies.LivingHumanBody;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LivingHumanBodyRenderer extends GeoEntityRenderer<LivingHumanBody> {

    /**
     * These names are compared in full, case included, against bone names in renderRecursively. A
     * bone with any other name is left alone.
     */
    private static final String armorLeftLeg = "ArmorLeftLeg";
    private static final String armorRightLeg = "ArmorRightLeg";
    private static final String armorLeftFoot = "ArmorLeftFoot";
    private static final String armorRightFoot = "ArmorRightFoot";

    public LivingHumanBodyRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new LivingHumanBodyModel());

        f_114477_ = 0.0f;

        addRenderLayer(new GeckoHumanoidArmorLayer<>(this));
    }

    @Override
    public void m_7392_(LivingHumanBody entity, float entityYaw, float partialTicks, 
    PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();
        // The same factor goes on all three axes, so a stackScale() of 0.1 gives 1.0 and a
        // stackScale() of -0.1 gives 0.8.
        stack.m_85841_(0.9f + entity.stackScale(), 0.9f + entity.stackScale(), 0.9f + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }

    @Override
    public void renderRecursively(PoseStack poseStack, LivingHumanBody animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // The flag is set only after super has drawn the bone. Every other bone name falls through
        // to default with no change.
        switch (bone.getName()) {
            case armorLeftFoot:
            case armorRightFoot:
            case armorLeftLeg:
            case armorRightLeg:
                bone.setHidden(true);
                break;
            default:
                break;
        }
    }

}
