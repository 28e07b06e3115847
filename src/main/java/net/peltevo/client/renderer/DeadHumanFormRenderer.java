/*
 * Draws the dead human form with GeckoLib, enlarging each axis by stackScale() and turning off the
 * tilt GeckoLib gives a dying entity.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadHumanFormModel;
import net.peltevo.entity.custom.corpses.DeadHumanFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead human form through GeckoLib, scaled by the entity's stackScale().
 */
public class DeadHumanFormRenderer extends GeoEntityRenderer<DeadHumanFormEntity> {

    public DeadHumanFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new DeadHumanFormModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(DeadHumanFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // The push comes before the scale, so the matching pop undoes the enlargement after the
        // super call; with stackScale() = 0.5 every axis is drawn at 1.5.
        stack.m_85836_();
        // Each axis gets 1 + stackScale(), as for the dead villager form.
        stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }

    /**
     * Returning 0 removes GeckoLib's death rotation, so the corpse keeps its pose instead of
     * tipping over.
     */
    @Override
    protected float getDeathMaxRotation(DeadHumanFormEntity animatable) {
        return 0;
    }

}
