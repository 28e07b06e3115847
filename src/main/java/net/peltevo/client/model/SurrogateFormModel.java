/*
 * Tells GeckoLib where the dotf geometry, texture and animation files for SurrogateFormEntity are
 * found.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.organic.SurrogateFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class SurrogateFormModel extends GeoModel<SurrogateFormEntity> {
    @Override
    public ResourceLocation getModelResource(SurrogateFormEntity object) {
        return new ResourceLocation("dotf", "geo/surrogate_form.geo.json");
    }

    /**
     * The returned path is fixed and the entity is never read, so all surrogate forms share this
     * single texture.
     */
    @Override
    public ResourceLocation getTextureResource(SurrogateFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/surrogate_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SurrogateFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/surrogate_form.animation.json");
    }
}
