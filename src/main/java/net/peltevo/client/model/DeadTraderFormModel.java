/*
 * Draws the dead trader form from the trader_form geometry and texture with its own
 * dead_trader_form animation. All three are fixed paths under "dotf", and no bone is changed from
 * code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadTraderFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadTraderFormModel extends GeoModel<DeadTraderFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadTraderFormEntity object) {
        return new ResourceLocation("dotf", "geo/trader_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadTraderFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/trader_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadTraderFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_trader_form.animation.json");
    }
}
