/*
 * Draws the chicken carcass with GeckoLib, with no ground shadow and no death tilt.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.ChickenCorpseModel;
import net.peltevo.entity.custom.special.carcasses.ChickenCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the chicken carcass at its model's own size.
 */
public class ChickenCorpseRenderer extends GeoEntityRenderer<ChickenCorpseEntity> {

	public ChickenCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new ChickenCorpseModel());
		// Zero shadow radius, so the carcass casts no shadow.
		this.f_114477_ = 0;
	}

	@Override
	protected float getDeathMaxRotation(ChickenCorpseEntity animatable) {
		// Zero keeps GeckoLib from rolling the carcass over if it plays its death rotation.
		return 0;
	}

}
