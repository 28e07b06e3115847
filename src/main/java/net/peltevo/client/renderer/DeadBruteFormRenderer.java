package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.DeadBruteFormModel;
import net.peltevo.entity.custom.corpses.DeadBruteFormEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the dead brute form, sized like the living brute.
 */
public class DeadBruteFormRenderer extends GeoEntityRenderer<DeadBruteFormEntity> {

	public DeadBruteFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new DeadBruteFormModel());
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(DeadBruteFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// The two scales multiply, as for the living form. With stackScale() = 0.2 the result is
		// 1.2 × 0.7 = 0.84.
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		// Same factors and order as the living brute renderer; change both together to keep the
		// corpse matching.
		stack.m_85841_(0.7F, 0.7F, 0.7F);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		// The pop undoes both scales at once.
		stack.m_85849_();
	}

	/**
	 * Zero death rotation keeps the corpse from tipping sideways while its death plays.
	 */
	@Override
	protected float getDeathMaxRotation(DeadBruteFormEntity animatable) {
		return 0;
	}

}
