/*
 * Renders the villager form through GeckoLib with its own model. Before drawing, it scales the
 * pose stack on all three axes according to the entity's variant. It then brackets the base render
 * between the m_85836_ and m_85849_ calls.
 */
package net.peltevo.entity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.entity.client.model.VillagerFormModel;
import net.peltevo.entity.custom.VillagerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VillagerFormRenderer extends GeoEntityRenderer<VillagerFormEntity> {

    public VillagerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new VillagerFormModel());
        // Overwrites the inherited field f_114477_ with zero for every instance, right after the
        // base constructor has run.
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(VillagerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Each variant gets its own body proportions
        switch (entity.getVariant()) {
            // Variants outside 0 to 3 match no case and are drawn at the model's unscaled size.
            case 0:
                stack.m_85841_(0.9f, 0.95f, 0.85f);
            break;
            case 1:
                stack.m_85841_(1.05f, 1.2f, 1.1f);
            break;
            case 2:
                stack.m_85841_(1.05f, 1f ,0.9f);
            break;
            case 3:
                stack.m_85841_(1.1f, 1.15f, 1.15f);
            break;
        }

        // The variant scale is applied before this call, not inside the pair, so the m_85849_ call
        // that follows the render comes after the scale.
        stack.m_85836_();
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
