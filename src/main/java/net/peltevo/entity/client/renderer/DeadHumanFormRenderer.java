package net.peltevo.entity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.entity.client.model.DeadHumanFormModel;
import net.peltevo.entity.custom.DeadHumanFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead human form through GeckoLib, with per-variant proportions.
 */
public class DeadHumanFormRenderer extends GeoEntityRenderer<DeadHumanFormEntity> {

    public DeadHumanFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new DeadHumanFormModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(DeadHumanFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Variants 0 to 3 match the dead player, dead villager and human forms; other values apply
        // nothing.
        switch (entity.getVariant()) {
            case 0 -> stack.m_85841_(0.90f, 0.95f, 0.85f);
            case 1 -> stack.m_85841_(1.05f, 1.20f, 1.10f);
            case 2 -> stack.m_85841_(1.05f, 1.00f, 0.9f);
            case 3 -> stack.m_85841_(1.1f, 1.15f, 1.15f);
        }
        // The pop below must stay paired with this push, or the stack is left unbalanced for later
        // entities.
        stack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }

    /**
     * Returning 0 stops GeckoLib from tipping the body over as it dies.
     */
    @Override
    protected float getDeathMaxRotation(DeadHumanFormEntity animatable) {
        return 0;
    }

}
