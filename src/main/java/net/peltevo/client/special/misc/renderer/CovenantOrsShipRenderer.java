package net.peltevo.client.special.misc.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.special.misc.model.CovenantOrsShipModel;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the flooded Covenant cruiser at its model's own size; it casts no shadow.
 */
public class CovenantOrsShipRenderer extends GeoEntityRenderer<CovenantOrsShipEntity> {

    public CovenantOrsShipRenderer(EntityRendererProvider.Context renderManagerIn) {
        // No scale is applied here, so the ship's size comes only from its geometry file.
        super(renderManagerIn, new CovenantOrsShipModel());
        this.f_114477_ = 0;
    }
}
