/*
 * Gives the second linkmind entity fixed GeckoLib resource paths and, while it is linking,
 * overrides its two eyelid bones. setCustomAnimations looks up both lids by name, sets them only
 * when isLinking is true, then calls the super implementation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.LinkmindTwoEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class LinkmindTwoModel extends GeoModel<LinkmindTwoEntity> {
    @Override
    public ResourceLocation getModelResource(LinkmindTwoEntity object) {
        return new ResourceLocation("dotf", "geo/linkmind_two.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LinkmindTwoEntity object) {
        return new ResourceLocation("dotf", "textures/mob/linkmind_two.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LinkmindTwoEntity animatable) {
        return new ResourceLocation("dotf", "animations/linkmind_two.animation.json");
    }

    @Override
    public void setCustomAnimations(LinkmindTwoEntity animatable, long instanceId, AnimationState<LinkmindTwoEntity> animationState) {
        final CoreGeoBone upperEyeLid = this.getAnimationProcessor().getBone("UpperEyeLid");
        final CoreGeoBone lowerEyeLid = this.getAnimationProcessor().getBone("LowerEyeLid");
        if(animatable.isLinking()){
            // Angles are written in degrees and converted with Math.toRadians: 50 becomes about
            // 0.873 for the upper lid and -30 about -0.524 for the lower. When not linking, this
            // method leaves both lids untouched.
            upperEyeLid.setRotX((float) Math.toRadians(50f));
            upperEyeLid.setPosY((float) Math.toRadians(1f));
            lowerEyeLid.setRotX((float) Math.toRadians(-30f));
            lowerEyeLid.setPosY((float) Math.toRadians(-1f));
        }
        // Here the super call runs after the lid values are set. JackalFormModel, MarineFormModel
        // and PillagerFormModel instead call it before their custom bone changes.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
