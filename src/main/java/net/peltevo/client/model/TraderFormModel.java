/*
 * Supplies GeckoLib with the dotf resources for TraderFormEntity, choosing the texture from the
 * entity's hidden state, and adds manual bone posing in setCustomAnimations. After the base call,
 * a new GeckoAnimationTemp rotates the Head bone and runs the swim pose on UpperArmR and
 * UpperArmL, and the upper legs are then mirrored while the entity both moves and has explosion
 * ticks above zero.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.entity.custom.base.TraderFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class TraderFormModel extends GeoModel<TraderFormEntity> {
    @Override
    public ResourceLocation getModelResource(TraderFormEntity object) {
        return new ResourceLocation("dotf", "geo/trader_form.geo.json");
    }

    /**
     * The texture is chosen on each call: isHidden true yields trader_form_invisible.png,
     * otherwise trader_form.png, so the look follows the entity's current state.
     */
    @Override
    public ResourceLocation getTextureResource(TraderFormEntity object) {
        ResourceLocation loc = object.isHidden() ? new ResourceLocation("dotf", "textures/mob/trader_form_invisible.png") :
                new ResourceLocation("dotf", "textures/mob/trader_form.png");

        return loc;
    }

    @Override
    public ResourceLocation getAnimationResource(TraderFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/trader_form.animation.json");
    }

    @Override
    public void setCustomAnimations(TraderFormEntity animatable, long instanceId, AnimationState<TraderFormEntity> animationState) {

        super.setCustomAnimations(animatable, instanceId, animationState);

        GeckoAnimationTemp<TraderFormEntity> animationTemp = new GeckoInstance<TraderFormEntity>().createAnimationTemp();


        CoreGeoBone head = this.getAnimationProcessor().getBone("Head"); //Haupt-Kopf
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("UpperArmR"); //RECHTER ARM (Haupt)
        // Here the left arm is the UpperArmL bone, so the swim pose acts on matching upper-arm
        // bones on both sides.
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("UpperArmL"); //LINKER ARM (Haupt)

        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        boolean isMoving = animationState.isMoving();
        boolean isExploding = animatable.getExplosionTicks() > 0;

        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("UpperLegR");
        CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("UpperLegL");

        // Both legs get the same Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount term, times
        // -0.8F on the right and 0.8F on the left; a term of 1.0 gives -0.8 and 0.8. If either
        // flag is false, the legs are not touched.
        if (isMoving && isExploding) {
            rightLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * -0.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * 0.8F);
        }
    }
}
