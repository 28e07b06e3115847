/*
 * Draws the cow carcass with GeckoLib, without a ground shadow and without a death tilt.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.CowCorpseModel;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the cow carcass at its model's own size.
 */
public class CowCorpseRenderer extends GeoEntityRenderer<CowCorpseEntity> {

	public CowCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new CowCorpseModel());
		// Zero shadow radius, so no shadow is drawn beneath the carcass.
		this.f_114477_ = 0;
	}

	@Override
	protected float getDeathMaxRotation(CowCorpseEntity animatable) {
		// A maximum death rotation of zero keeps the carcass lying as modelled instead of tipping
		// over.
		return 0;
	}

}
