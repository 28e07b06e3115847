/*
 * Draws the human form with GeckoLib, sizing each entity along its axes by getVariant(), with the
 * same four factor sets as the dead villager form.
 */
package net.peltevo.entity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.entity.client.model.HumanFormModel;
import net.peltevo.entity.custom.HumanFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HumanFormRenderer extends GeoEntityRenderer<HumanFormEntity> {

    public HumanFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new HumanFormModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(HumanFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // A variant outside 0 to 3 matches no case and is drawn unscaled; variant 0 is the
        // smallest, at 0.90, 0.95 and 0.85.
        switch (entity.getVariant()) {
            case 0 -> stack.m_85841_(0.90f, 0.95f, 0.85f);
            case 1 -> stack.m_85841_(1.05f, 1.20f, 1.10f);
            case 2 -> stack.m_85841_(1.05f, 1.00f, 0.9f);
            case 3 -> stack.m_85841_(1.1f, 1.15f, 1.15f);
        }
        // The variant scale sits before this push, so the pair brackets only the super call.
        stack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }



}
