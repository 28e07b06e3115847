/*
 * Supplies GeckoLib with the dotf geometry, texture and animation files for PlayerFormEntity, then
 * adjusts bones by hand each time setCustomAnimations runs. After the base call, a new
 * GeckoAnimationTemp turns the head and swims the arms, the upper legs are mirrored while the
 * entity moves with explosion ticks above zero, and the arms are posed when the held item is a
 * CrossbowItem.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.CrossbowItem;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.PlayerFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class PlayerFormModel extends GeoModel<PlayerFormEntity> {

    @Override
    public ResourceLocation getModelResource(PlayerFormEntity object) {
        return new ResourceLocation("dotf", "geo/player_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PlayerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/player_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PlayerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/player_form.animation.json");
    }

    @Override
    public void setCustomAnimations(PlayerFormEntity animatable, long instanceId, AnimationState<PlayerFormEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeckoAnimationTemp<PlayerFormEntity> animationTemp = new GeckoInstance<PlayerFormEntity>().createAnimationTemp();

        CoreGeoBone head = this.getAnimationProcessor().getBone("Head"); //Haupt-Kopf
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR"); //RECHTER ARM (Haupt)
        // The left arm is taken from the ShoulderPivotL bone, while the right arm is UpperArmR, so
        // crossbow and swim poses on the left pivot from the shoulder bone.
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("ShoulderPivotL"); //LINKER ARM (Haupt)

        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        boolean isMoving = animationState.isMoving();
        boolean isExploding = animatable.getExplosionTicks() > 0;

        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");

        // Both legs use the same Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount term, scaled by
        // -0.8F on the right and 0.8F on the left, so they mirror each other; a term of 0.5 gives
        // -0.4 and 0.4. If either flag is false, the legs are left as they are.
        if (isMoving && isExploding) {
            rightLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * -0.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * 0.8F);
        }

        // The item is read through m_21205_().m_41720_(). The left arm is posed only while
        // isChargingCrossbow is true, and the right arm only while m_21212_() is below 3; each
        // crossbow call is followed by resetAnimationTemp on the same bone.
        if(animatable.m_21205_().m_41720_() instanceof CrossbowItem) {
            // LINKER ARM
            if(animatable.isChargingCrossbow()) {
                animationTemp.crossbowAnimationLeftArm(animatable, left_arm);

                animationTemp.resetAnimationTemp(animatable, left_arm);
            }

            // RECHTER ARM
            if(animatable.m_21212_() < 3) {
                animationTemp.crossbowAnimationRightArm(animatable, right_arm);

                animationTemp.resetAnimationTemp(animatable, right_arm);
            }
        }
    }
}
