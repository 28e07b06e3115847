/*
 * Points GeckoLib at the dotf geometry, texture and animation files for DeadWitchFormEntity; the
 * entity argument is never read, so all instances share one look.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadWitchFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadWitchFormModel extends GeoModel<DeadWitchFormEntity> {
    @Override
    public ResourceLocation getModelResource(DeadWitchFormEntity object) {
        return new ResourceLocation("dotf", "geo/witch_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadWitchFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/witch_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadWitchFormEntity animatable) {
        // Unlike the geometry and texture paths, the animation file name carries a dead_ prefix.
        return new ResourceLocation("dotf", "animations/dead_witch_form.animation.json");
    }
}
