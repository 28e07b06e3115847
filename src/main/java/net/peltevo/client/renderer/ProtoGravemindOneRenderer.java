/*
 * Renders the first proto-gravemind through GeckoLib with ProtoGravemindOneModel, adding no
 * transforms of its own.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.ProtoGravemindOneModel;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the first proto-gravemind stage at its model's own size.
 */
public class ProtoGravemindOneRenderer extends GeoEntityRenderer<ProtoGravemindOneEntity> {

	public ProtoGravemindOneRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new ProtoGravemindOneModel());
		// A zero f_114477_ leaves this entity without a ground shadow, like the mod's other
		// GeckoLib renderers.
		this.f_114477_ = 0;
	}

}
