/*
 * Draws the dead player form from the player_form geometry and texture with its own
 * dead_player_form animation. All three are fixed paths under "dotf", and no bone is changed from
 * code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadPlayerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadPlayerFormModel extends GeoModel<DeadPlayerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadPlayerFormEntity object) {
        return new ResourceLocation("dotf", "geo/player_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadPlayerFormEntity object) {
            return new ResourceLocation("dotf", "textures/mob/player_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadPlayerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_player_form.animation.json");
    }
}
