/*
 * Renders the sack entity through GeckoLib with WastelanderSackModel, adding no scale or rotation
 * of its own.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.WastelanderSackModel;
import net.peltevo.entity.custom.special.WastelanderSackEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the wastelander bomber's dropped sack at its model's own size.
 */
public class WastelanderSackRenderer extends GeoEntityRenderer<WastelanderSackEntity> {

	public WastelanderSackRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new WastelanderSackModel());
		// With f_114477_ at 0 the sack casts no ground shadow, matching the mod's other GeckoLib
		// renderers.
		this.f_114477_ = 0;
	}

}
