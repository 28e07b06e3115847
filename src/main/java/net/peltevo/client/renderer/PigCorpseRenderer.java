/*
 * Renders the pig carcass through GeckoLib with PigCorpseModel, with no ground shadow and no
 * tipping over as it dies.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.PigCorpseModel;
import net.peltevo.entity.custom.special.carcasses.PigCorpseEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the pig carcass at its model's own size.
 */
public class PigCorpseRenderer extends GeoEntityRenderer<PigCorpseEntity> {

	public PigCorpseRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new PigCorpseModel());
		this.f_114477_ = 0;
	}

	/**
	 * GeckoLib tips a dying entity toward this angle, so 0 keeps the carcass in its modelled pose
	 * however long its death timer runs.
	 */
	@Override
	protected float getDeathMaxRotation(PigCorpseEntity animatable) {
		return 0;
	}

}
