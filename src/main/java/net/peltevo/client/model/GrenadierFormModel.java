/*
 * Maps GrenadierFormEntity to its dotf GeckoLib files and adds procedural head and arm motion each
 * frame. setCustomAnimations looks up the headA, leftarm and rightarm bones, lets GeckoLib apply
 * the keyframe animation, then passes the bones to a GeckoAnimationTemp for head rotation and
 * swimming.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.GrenadierFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GrenadierFormModel extends GeoModel<GrenadierFormEntity> {
    @Override
    public ResourceLocation getModelResource(GrenadierFormEntity object) {
        return new ResourceLocation("dotf", "geo/grenadier_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrenadierFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/grenadier_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GrenadierFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/grenadier_form.animation.json");
    }

    @Override
    public void setCustomAnimations(GrenadierFormEntity animatable, long instanceId, AnimationState<GrenadierFormEntity> animationState) {
        GeckoAnimationTemp<GrenadierFormEntity> animationTemp = new GeckoInstance<GrenadierFormEntity>().createAnimationTemp();
        // These lowercase bone names differ from the Head and UpperArm names the other humanoid
        // models use, so they must match grenadier_form.geo.json.
        CoreGeoBone head = this.getAnimationProcessor().getBone("headA");
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("leftarm");
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("rightarm");
        // The base call runs before the helper calls, so the head and swim rotations are set after
        // keyframe processing for this frame.
        super.setCustomAnimations(animatable, instanceId, animationState);
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);
    }
}
