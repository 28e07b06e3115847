/*
 * Gives GeckoLib the fixed dotf geometry, texture and animation paths for RangedFormEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.pure.RangedFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class RangedFormModel extends GeoModel<RangedFormEntity> {
    @Override
    public ResourceLocation getModelResource(RangedFormEntity object) {
        return new ResourceLocation("dotf", "geo/ranged_form.geo.json");
    }

    /**
     * The entity argument is unused here and in the other two methods, so all instances share one
     * texture.
     */
    @Override
    public ResourceLocation getTextureResource(RangedFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/ranged_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RangedFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/ranged_form.animation.json");
    }
}
