package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.CarrierFormModel;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the carrier form through GeckoLib, sizing each entity by its stackScale().
 */
public class CarrierFormRenderer extends GeoEntityRenderer<CarrierFormEntity> {

    public CarrierFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new CarrierFormModel());
        // Set to 0 in every renderer in this package.
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(CarrierFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Each axis gets 1 + stackScale(), so 0 keeps the model's size.
        stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
        // The scale call above sits outside this push and pop pair, so only work done inside the
        // super call is bracketed.
        stack.m_85836_();


        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }



}
