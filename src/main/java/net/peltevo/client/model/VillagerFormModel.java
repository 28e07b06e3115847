/*
 * Supplies the GeckoLib geometry, texture and animation files for the villager form entity and
 * adds bone changes on each animation pass. setCustomAnimations lets the base GeoModel run first.
 * It then uses a GeckoInstance helper to turn the head and set the upper arms for swimming. Last,
 * it swings the upper legs, but only while the entity moves and its explosion tick count is above
 * zero.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.VillagerFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class VillagerFormModel extends GeoModel<VillagerFormEntity> {

    @Override
    public ResourceLocation getModelResource(VillagerFormEntity object) {
        // The three getters ignore the entity argument, so every villager form shares the same
        // files in the "dotf" namespace.
        return new ResourceLocation("dotf", "geo/villager_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VillagerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/villager_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(VillagerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/villager_form.animation.json");
    }

    @Override
    public void setCustomAnimations(VillagerFormEntity animatable, long instanceId, AnimationState<VillagerFormEntity> animationState) {
        // The base call comes first, so the bone values written below are the last ones set in
        // this pass.
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeckoAnimationTemp<VillagerFormEntity> animationTemp = new GeckoInstance<VillagerFormEntity>().createAnimationTemp();

        // Bones are looked up by name, so these strings must match bone names in
        // villager_form.geo.json.
        CoreGeoBone head = this.getAnimationProcessor().getBone("Head");
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR");
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("UpperArmL");

        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        boolean isMoving = animationState.isMoving();
        boolean isExploding = animatable.getExplosionTicks() > 0;

        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");

        // Both legs get the same term with opposite signs. If Mth.m_14089_(limbSwing * 0.8F) is
        // 0.5 and limbSwingAmount is 1, the right leg gets -0.4 and the left leg 0.4.
        if (isMoving && isExploding) {
            rightLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * -0.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * 0.8F);
        }
    }
}
