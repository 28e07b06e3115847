/*
 * A GeckoLib GeoModel for FragmentGrenadeEntity that returns fixed dotf asset paths under the
 * weapon subfolders and ignores the entity argument.
 */
package net.peltevo.client.special.misc.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;

import software.bernie.geckolib.model.GeoModel;

public class FragmentGrenadeEntityModel extends GeoModel<FragmentGrenadeEntity> {

    @Override
    public ResourceLocation getModelResource(FragmentGrenadeEntity object) {
        return new ResourceLocation("dotf", "geo/weapon/fragment_grenade_entity.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FragmentGrenadeEntity object) {
        // The texture is named fragment_grenade.png without the _entity suffix that the geometry
        // and animation files carry, so renaming must keep these three paths in step.
        return new ResourceLocation("dotf", "textures/weapon/fragment_grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FragmentGrenadeEntity animatable) {
        return new ResourceLocation("dotf", "animations/weapon/fragment_grenade_entity.animation.json");
    }
}
