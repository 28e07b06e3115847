/*
 * Supplies the dotf files for GauntFormEntity, swapping its texture by hidden state while the
 * geometry and animation stay fixed.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.pure.GauntFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class GauntFormModel extends GeoModel<GauntFormEntity> {
    @Override
    public ResourceLocation getModelResource(GauntFormEntity object) {
        return new ResourceLocation("dotf", "geo/gaunt_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GauntFormEntity object) {
        // isHidden is read on every texture lookup, so the skin switches to
        // gaunt_form_invisible.png as soon as the flag is true and switches back when it clears.
        return object.isHidden() ?
                new ResourceLocation("dotf", "textures/mob/gaunt_form_invisible.png") :
                new ResourceLocation("dotf", "textures/mob/gaunt_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GauntFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/gaunt_form.animation.json");
    }
}
