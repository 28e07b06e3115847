/*
 * Gives GeckoLib fixed dotf locations for the DrownedFormEntity geometry, texture and animation;
 * none of the getters reads the entity, so no per-instance variation exists.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.base.DrownedFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DrownedFormModel extends GeoModel<DrownedFormEntity> {
    @Override
    public ResourceLocation getModelResource(DrownedFormEntity object) {
        return new ResourceLocation("dotf", "geo/drowned_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DrownedFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/drowned_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DrownedFormEntity animatable) {
        // The path is relative to the dotf namespace, so this string resolves under that
        // namespace's animations folder.
        return new ResourceLocation("dotf", "animations/drowned_form.animation.json");
    }
}
