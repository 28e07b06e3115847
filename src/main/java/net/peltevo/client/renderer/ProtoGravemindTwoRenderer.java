/*
 * Renders the second proto-gravemind through GeckoLib with ProtoGravemindTwoModel, adding no
 * transforms of its own.
 */
package net.peltevo.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.ProtoGravemindTwoModel;
import net.peltevo.entity.custom.keyminds.ProtoGravemindTwoEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the second proto-gravemind stage at its model's own size.
 */
public class ProtoGravemindTwoRenderer extends GeoEntityRenderer<ProtoGravemindTwoEntity> {

	public ProtoGravemindTwoRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new ProtoGravemindTwoModel());
		// Setting f_114477_ to 0 removes the ground shadow under this entity, as in the other
		// renderers here.
		this.f_114477_ = 0;
	}

}
