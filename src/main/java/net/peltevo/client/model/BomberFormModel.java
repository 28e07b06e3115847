/*
 * Points GeckoLib at the bomber form's geometry, texture and animation files in the "dotf"
 * namespace. Geometry and animation are fixed, while the texture depends on the entity's variant
 * flag.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.BomberFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class BomberFormModel extends GeoModel<BomberFormEntity> {

    @Override
    public ResourceLocation getModelResource(BomberFormEntity object) {
        return new ResourceLocation("dotf", "geo/bomber_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BomberFormEntity object) {
        ResourceLocation location;
        // A wastelander-flagged bomber gets its own texture but keeps the standard geometry and
        // animation. Any other bomber falls through to the plain texture.
        if (object.isWastelanderVariant()) {
            location = new ResourceLocation("dotf", "textures/mob/bomber_form_wastelander.png");
        } else {
            location = new ResourceLocation("dotf", "textures/mob/bomber_form.png");
        }

        return location;
    }

    @Override
    public ResourceLocation getAnimationResource(BomberFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/bomber_form.animation.json");
    }
}
