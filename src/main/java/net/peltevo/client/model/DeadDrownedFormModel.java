/*
 * Draws the dead drowned form using the drowned_form geometry and texture paths, with the
 * dead_drowned_form animation file in their place. All three are fixed "dotf" paths, and there is
 * no per-frame bone code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadDrownedFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadDrownedFormModel extends GeoModel<DeadDrownedFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadDrownedFormEntity object) {
        return new ResourceLocation("dotf", "geo/drowned_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadDrownedFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/drowned_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadDrownedFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_drowned_form.animation.json");
    }
}
