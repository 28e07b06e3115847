/*
 * Draws the maw's claw with GeckoLib, stretched per axis by its StackScaler inside a pushed pose,
 * and draws no shadow.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.MawClawModel;
import net.peltevo.entity.custom.special.MawClawEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the maw's claw, sized per axis by its StackScaler.
 */
public class MawClawRenderer extends GeoEntityRenderer<MawClawEntity> {

	public MawClawRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new MawClawModel());
		// A zero shadow radius means the claw casts no shadow.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(MawClawEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// The pop after super removes the stretch so later draws are unaffected.
		stack.m_85836_();
		// Only the StackScaler factors apply; there is no stackScale() term, so each axis gets
		// exactly getpX(), getpY() or getpZ().
		stack.m_85841_(entity.stackScaler.getpX(), entity.stackScaler.getpY(), entity.stackScaler.getpZ());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
