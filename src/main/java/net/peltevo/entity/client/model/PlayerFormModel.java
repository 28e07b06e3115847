/*
 * Supplies fixed dotf assets for PlayerFormEntity and, after GeckoLib's own animation step,
 * reposes the arm bones when the item reached through m_21205_ is a CrossbowItem. The left arm is
 * moved according to how far the crossbow charge has progressed. The right arm gets a fixed pose
 * while m_21212_ is below 3. Both poses are written through GeckoFactory on bones looked up by
 * name, so the geometry file must keep bones named Arm1 and Arm2.
 */
package net.peltevo.entity.client.model;

import java.util.ArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.CrossbowItem;
import net.peltevo.entity.custom.PlayerFormEntity;
import net.peltevo.gecko.GeckoFactory;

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

        // Runs before the crossbow code so the custom rotations are applied on top of the base
        // animation step for this frame.
        super.setCustomAnimations(animatable, instanceId, animationState);

        if(animatable.m_21205_().m_41720_() instanceof CrossbowItem) // check if holding crossbow
        {
            // Arm2 is handled as the left arm and Arm1 as the right; both names must match bones
            // in player_form.geo.json.
            CoreGeoBone left_arm = this.getAnimationProcessor().getBone("Arm2");
            CoreGeoBone right_arm = this.getAnimationProcessor().getBone("Arm1");

            ArrayList<CoreGeoBone> geoBones = new ArrayList<>();
            for (int i = 0; i < 1; i++) {
                geoBones.add(left_arm);
                geoBones.add(right_arm);
            }

            // pull the left arm back while the crossbow is being charged
            if(animatable.isChargingCrossbow())
            {
                float initRotX = -0.97079635F;

                GeckoFactory.rotateForEach(left_arm, initRotX, left_arm.getRotY(), left_arm.getRotZ());
                // chargeProgress is used ticks divided by the charge duration. With a duration of
                // 25 and 10 used ticks it is 0.4. The X start value is read from left_arm after
                // the rotateForEach call above, so whatever rotation that call leaves on the bone
                // sets where the pull begins.
                float chargeDuration = CrossbowItem.m_40939_(animatable.m_21211_());
                float usedTicks = Mth.m_14036_((float) animatable.m_21252_(), 0.0F, chargeDuration);
                float chargeProgress = usedTicks / chargeDuration;
                float leftRotX = -Mth.m_14179_(chargeProgress, left_arm.getRotX(), -(Mth.PI / 2F));
                float leftRotY = -Mth.m_14179_(chargeProgress, 0.4F,  0.85F);
                GeckoFactory.rotateForEach(left_arm, leftRotX, leftRotY, left_arm.getRotZ());
                GeckoFactory.endAnimation(left_arm);
            }

            // m_21212_ values of 0, 1 and 2 apply the raised pose. Values of 3 or more leave the
            // right arm as the base animation set it.
            if(animatable.m_21212_() < 3) // raise the right arm unless the item use has ticks left
            {
                // All three angles are constants passed through GeckoFactory.fromBb, so this pose
                // does not depend on the arm's current rotation.
                float rotX = (float) GeckoFactory.fromBb(119.2822);
                float rotY = (float) GeckoFactory.fromBb(2.5759);
                float rotZ =(float) GeckoFactory.fromBb(-17.1658);
                GeckoFactory.rotateForEach(right_arm, rotX, rotY, rotZ);
                GeckoFactory.endAnimation(right_arm);
            }
        }
    }

}
