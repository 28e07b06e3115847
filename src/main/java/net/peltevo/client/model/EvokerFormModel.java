/*
 * Locates the dotf model, texture and animation files for EvokerFormEntity and adds procedural
 * bone poses on top of GeckoLib's keyframe animation each frame. After the base animation runs,
 * the Head and upper arm bones go to a GeckoAnimationTemp for head turning and swimming. The arms
 * also get a spellcast pose while the entity is spellcasting, and the upper legs swing only while
 * it moves with explosion ticks left.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.EvokerFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class EvokerFormModel extends GeoModel<EvokerFormEntity> {
    @Override
    public ResourceLocation getModelResource(EvokerFormEntity object) {
        return new ResourceLocation("dotf", "geo/evoker_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EvokerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/evoker_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EvokerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/evoker_form.animation.json");
    }

    @Override
    public void setCustomAnimations(EvokerFormEntity animatable, long instanceId, AnimationState<EvokerFormEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        GeckoAnimationTemp<EvokerFormEntity> animationTemp = new GeckoInstance<EvokerFormEntity>().createAnimationTemp();
CoreGeoBone head = this.getAnimationProcessor().getBone("Head");
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR");
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("UpperArmL");
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);
        // The spellcast call comes after swimAnimation, so its changes to the arm bones are
        // applied last.
        if(animatable.isSpellcasting()) {
            animationTemp.spellcastAnimation(animatable, right_arm, left_arm, animationState);
        }

        boolean isMoving = animationState.isMoving();
        boolean isExploding = animatable.getExplosionTicks() > 0;
        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");

        // Legs are driven here only while moving and exploding; in every other case their rotation
        // is left to the keyframe animation. The two legs get opposite signs, and a
        // limbSwingAmount of 0 gives a rotation of 0 whatever limbSwing is.
        if (isMoving && isExploding) {
            rightLeg.setRotX(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * -.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * .8F);
        }
    }
}
