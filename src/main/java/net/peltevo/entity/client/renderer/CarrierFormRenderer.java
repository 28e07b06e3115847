package net.peltevo.entity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.entity.client.model.CarrierFormModel;
import net.peltevo.entity.custom.CarrierFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the carrier form through GeckoLib, sizing each entity by its size variant.
 */
public class CarrierFormRenderer extends GeoEntityRenderer<CarrierFormEntity> {

    public CarrierFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new CarrierFormModel());
        // Set to 0 in every renderer in this package.
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(CarrierFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Variants 0 to 4 each get their own x, y, z factors; any other value leaves the stack as
        // passed in.
        switch (entity.getSizeVariant()) {
            case 0 -> stack.m_85841_(1.0f, 1.05f, 0.95f);
            case 1 -> stack.m_85841_(1.15f, 1.3f, 1.2f);
            case 2 -> stack.m_85841_(1.15f, 1.1f, 1.0f);
            case 3 -> stack.m_85841_(1.2f, 1.25f, 1.25f);
            case 4 -> stack.m_85841_(1.25f, 1.35f, 1.25f);
        }
        // The variant call above sits outside this push and pop pair, so only work done inside the
        // super call is bracketed.
        stack.m_85836_();


        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }



}
