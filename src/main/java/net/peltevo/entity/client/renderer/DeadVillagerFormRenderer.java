/*
 * Draws the dead villager form with GeckoLib, giving each entity one of four per-axis size sets
 * chosen by getVariant(), and turns off the death rotation.
 */
package net.peltevo.entity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.entity.client.model.DeadVillagerFormModel;
import net.peltevo.entity.custom.DeadVillagerFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DeadVillagerFormRenderer extends GeoEntityRenderer<DeadVillagerFormEntity> {

    public DeadVillagerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new DeadVillagerFormModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(DeadVillagerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // A variant outside 0 to 3 gets no scale; variant 1, for example, draws 5% wider on X, 20%
        // taller and 10% deeper on Z.
        switch (entity.getVariant()) {
            case 0 -> stack.m_85841_(0.90f, 0.95f, 0.85f);
            case 1 -> stack.m_85841_(1.05f, 1.20f, 1.10f);
            case 2 -> stack.m_85841_(1.05f, 1.00f, 0.9f);
            case 3 -> stack.m_85841_(1.1f, 1.15f, 1.15f);
        }
        // The variant scale comes before this push, so only the super call is bracketed.
        stack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }

    /**
     * With 0, GeckoLib adds no tipping rotation while the entity dies.
     */
    @Override
    protected float getDeathMaxRotation(DeadVillagerFormEntity animatable) {
        return 0;
    }
}
