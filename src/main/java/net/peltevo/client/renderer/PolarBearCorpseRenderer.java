/*
 * Renders the polar bear carcass through GeckoLib with PolarBearCorpseModel, with no ground shadow
 * and no tipping over as it dies.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.PolarBearCorpseModel;
import net.peltevo.entity.custom.special.carcasses.PolarBearCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the polar bear carcass at its model's own size.
 */
public class PolarBearCorpseRenderer extends GeoEntityRenderer<PolarBearCorpseEntity> {

	public PolarBearCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new PolarBearCorpseModel());
		this.f_114477_ = 0;
	}

	/**
	 * GeckoLib rotates a dying entity toward this angle, so returning 0 leaves the carcass lying
	 * as modelled for its whole death timer.
	 */
	@Override
	protected float getDeathMaxRotation(PolarBearCorpseEntity animatable) {
		return 0;
	}

}
