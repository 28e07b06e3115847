/*
 * Supplies GeckoLib with fixed geometry, texture and animation files for CarrierFormEntity, all in
 * the dotf namespace. Each getter ignores the entity passed in, so every carrier renders with the
 * same three assets.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.CarrierFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class CarrierFormModel extends GeoModel<CarrierFormEntity> {

    @Override
    public ResourceLocation getModelResource(CarrierFormEntity object) {
        return new ResourceLocation("dotf", "geo/carrier_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CarrierFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/carrier_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CarrierFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/carrier_form.animation.json");
    }

}
