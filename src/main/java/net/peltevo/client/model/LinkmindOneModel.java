/*
 * Supplies GeckoLib resources for the first linkmind entity: geometry and animation paths are
 * fixed, while the texture is picked on each call from the entity's linking state.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;

import software.bernie.geckolib.model.GeoModel;

public class LinkmindOneModel extends GeoModel<LinkmindOneEntity> {
    @Override
    public ResourceLocation getModelResource(LinkmindOneEntity object) {
        return new ResourceLocation("dotf", "geo/linkmind_one.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LinkmindOneEntity object) {
        // True from isLinking selects the open texture and false the closed one; the check runs
        // per call, so the texture follows the state without any cached choice.
        return object.isLinking() ? new ResourceLocation("dotf", "textures/mob/linkmind_one.open.png") :
                new ResourceLocation("dotf", "textures/mob/linkmind_one.closed.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LinkmindOneEntity animatable) {
        return new ResourceLocation("dotf", "animations/linkmind_one.animation.json");
    }
}
