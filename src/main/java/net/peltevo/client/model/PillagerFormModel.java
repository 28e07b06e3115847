/*
 * Drives the pillager form's GeckoLib model with fixed dotf resource paths and per-frame bone
 * changes. setCustomAnimations calls the super implementation first, then applies head rotation
 * and swim motion through a new GeckoAnimationTemp. It swings the legs while the entity moves with
 * explosion ticks above zero, and adds crossbow arm animations when m_21205_().m_41720_() is a
 * CrossbowItem.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.CrossbowItem;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.PillagerFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class PillagerFormModel extends GeoModel<PillagerFormEntity> {
    @Override
    public ResourceLocation getModelResource(PillagerFormEntity object) {
        return new ResourceLocation("dotf", "geo/pillager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PillagerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/pillager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/pillager_form.animation.json");
    }

    @Override
    public void setCustomAnimations(PillagerFormEntity animatable, long instanceId, AnimationState<PillagerFormEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        GeckoAnimationTemp<PillagerFormEntity> animationTemp = new GeckoInstance<PillagerFormEntity>().createAnimationTemp();
        final CoreGeoBone head = this.getAnimationProcessor().getBone("Head");
        final CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR");
        // The left arm uses the bone "ShoulderPivotL" and the right uses "UpperArmR"; the swim and
        // crossbow calls both receive these exact bones.
        final CoreGeoBone left_arm = this.getAnimationProcessor().getBone("ShoulderPivotL");
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);
        final boolean isMoving = animationState.isMoving();
        final boolean isExploding = animatable.getExplosionTicks() > 0;
        final float limbSwing = animationState.getLimbSwing();
        final float limbSwingAmount = animationState.getLimbSwingAmount();
        final CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        final CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");
        if (isMoving && isExploding) {
            // This is the same mirrored leg swing as in the marine model: one Mth value of
            // limbSwing * 0.8 times limbSwingAmount, scaled by -0.8 for the right leg and 0.8 for
            // the left.
            rightLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * -0.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * 0.8F);
        }
        // The two inner checks are independent, so when isChargingCrossbow is true and m_21212_()
        // is below 3, both arms are animated in one frame. Each crossbow call is followed at once
        // by resetAnimationTemp on the same bone.
        if(animatable.m_21205_().m_41720_() instanceof CrossbowItem) {
            if(animatable.isChargingCrossbow()) {
                animationTemp.crossbowAnimationLeftArm(animatable, left_arm);
                animationTemp.resetAnimationTemp(animatable, left_arm);
            }
            if(animatable.m_21212_() < 3) {
                animationTemp.crossbowAnimationRightArm(animatable, right_arm);
                animationTemp.resetAnimationTemp(animatable, right_arm);
            }
        }
    }
}
