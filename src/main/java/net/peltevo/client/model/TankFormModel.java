/*
 * Gives GeckoLib the dotf geometry, texture and animation paths for TankFormEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.pure.TankFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class TankFormModel extends GeoModel<TankFormEntity> {
    @Override
    public ResourceLocation getModelResource(TankFormEntity object) {
        return new ResourceLocation("dotf", "geo/tank_form.geo.json");
    }

    /**
     * All three methods ignore the entity and return constant paths, so no texture variants exist
     * here.
     */
    @Override
    public ResourceLocation getTextureResource(TankFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/tank_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TankFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/tank_form.animation.json");
    }
}
