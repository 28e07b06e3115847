/*
 * Locates the dotf files for HumanFormEntity, choosing one of three textures from its texture
 * variant, and layers procedural motion on GeckoLib's keyframe animation each frame. After the
 * base animation, the Head and upper arm bones go to a GeckoAnimationTemp for head rotation and
 * swimming. The upper legs swing only while the entity moves with explosion ticks remaining.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.HumanFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class HumanFormModel extends GeoModel<HumanFormEntity> {
    @Override
    public ResourceLocation getModelResource(HumanFormEntity object) {
        return new ResourceLocation("dotf", "geo/human_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HumanFormEntity object) {
        // Variant 1 gives the bloodthirst skin and 2 the decayed one; any other value, including
        // 0, 3 or a negative number, uses human_form.png.
        return switch (object.getTextureVariant()) {
            case 1   -> new ResourceLocation("dotf", "textures/mob/human_form_bloodthirst.png");
            case 2   -> new ResourceLocation("dotf", "textures/mob/human_form_decayed.png");
            default  -> new ResourceLocation("dotf", "textures/mob/human_form.png");
        };
    }

    @Override
    public ResourceLocation getAnimationResource(HumanFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/human_form.animation.json");
    }

    @Override
    public void setCustomAnimations(HumanFormEntity animatable, long instanceId, AnimationState<HumanFormEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        GeckoAnimationTemp<HumanFormEntity> animationTemp = new GeckoInstance<HumanFormEntity>().createAnimationTemp();
        CoreGeoBone head = this.getAnimationProcessor().getBone("Head");
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR");
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("UpperArmL");
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        boolean isMoving = animationState.isMoving();
        // Any positive explosion tick count counts as exploding; 0 or below leaves the legs to the
        // keyframe pose.
        boolean isExploding = animatable.getExplosionTicks() > 0;
        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");

        // Both legs use the same term, Mth.m_14089_(limbSwing * .8F) * limbSwingAmount, scaled by
        // -.8F and .8F, so they always mirror each other; with limbSwingAmount 0 both rotations
        // are 0.
        if (isMoving && isExploding) {
            rightLeg.setRotX(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * -.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * .8F);
        }
    }
}
