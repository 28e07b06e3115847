/*
 * Maps TyrantFormEntity to its dotf geometry, texture and animation files for GeckoLib.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class TyrantFormModel extends GeoModel<TyrantFormEntity> {
    @Override
    public ResourceLocation getModelResource(TyrantFormEntity object) {
        return new ResourceLocation("dotf", "geo/tyrant_form.geo.json");
    }

    /**
     * The entity argument is ignored, so every TyrantFormEntity is drawn with this single fixed
     * texture.
     */
    @Override
    public ResourceLocation getTextureResource(TyrantFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/tyrant_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TyrantFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/tyrant_form.animation.json");
    }
}
