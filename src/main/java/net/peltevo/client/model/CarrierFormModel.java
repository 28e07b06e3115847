/*
 * Hands GeckoLib fixed "dotf" paths for the carrier form's geometry, texture and animation. There
 * are no variants and no per-frame bone code, so every carrier renders from the same three files.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;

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
