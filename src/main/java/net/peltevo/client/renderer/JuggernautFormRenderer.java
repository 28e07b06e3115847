/*
 * Renders the juggernaut-form entity through GeckoLib with JuggernautFormModel, applying a fixed
 * 0.83 scale times one plus stackScale().
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.JuggernautFormModel;
import net.peltevo.entity.custom.keyminds.JuggernautFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class JuggernautFormRenderer extends GeoEntityRenderer<JuggernautFormEntity> {

    public JuggernautFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new JuggernautFormModel());
        f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(JuggernautFormEntity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();
        // The two m_85841_ calls compound, so a stackScale() of 0.2 gives 0.83 × 1.2 = 0.996 on
        // each axis.
        stack.m_85841_(0.83f, 0.83f, 0.83f);
        stack.m_85841_(1.0f + entity.stackScale(), 1.0f + entity.stackScale(), 1.0f + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
    
}
