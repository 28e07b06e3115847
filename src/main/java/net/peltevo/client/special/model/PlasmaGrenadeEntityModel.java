/*
 * Points GeckoLib at fixed geometry, texture and animation files under the weapon folders of the
 * dotf namespace. Each getter ignores its argument, so every PlasmaGrenadeEntity shares the same
 * three resources, and each call builds a new ResourceLocation.
 */
package net.peltevo.client.special.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;

import software.bernie.geckolib.model.GeoModel;

public class PlasmaGrenadeEntityModel extends GeoModel<PlasmaGrenadeEntity> {

    @Override
    public ResourceLocation getModelResource(PlasmaGrenadeEntity object)
    {
        return new ResourceLocation("dotf", "geo/weapon/plasma_grenade_entity.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PlasmaGrenadeEntity object)
    {
        return new ResourceLocation("dotf", "textures/weapon/plasma_grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PlasmaGrenadeEntity animatable)
    {
        return new ResourceLocation("dotf", "animations/weapon/plasma_grenade_entity.animation.json");
    }

}
