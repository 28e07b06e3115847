/*
 * Supplies GeckoLib with fixed dotf geometry, texture and animation files for HumanFormEntity. The
 * texture is also used by DeadHumanFormModel.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.HumanFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class HumanFormModel extends GeoModel<HumanFormEntity> {

    @Override
    public ResourceLocation getModelResource(HumanFormEntity object) {
        return new ResourceLocation("dotf", "geo/human_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HumanFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/human_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HumanFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/human_form.animation.json");
    }

}
