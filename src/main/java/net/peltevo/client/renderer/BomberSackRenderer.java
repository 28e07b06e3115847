package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.BomberSackModel;
import net.peltevo.entity.custom.special.BomberSackEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the bomber's dropped sack; its model turns the sack from the entity's rotation.
 */
public class BomberSackRenderer extends GeoEntityRenderer<BomberSackEntity> {

	/**
	 * No render override, so the size and turning come only from the model and GeckoLib's
	 * defaults.
	 */
	public BomberSackRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new BomberSackModel());
		this.f_114477_ = 0;
	}

}
