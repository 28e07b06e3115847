/*
 * Renders the bomber sack entity through GeckoLib from fixed "dotf" resource paths. Each frame it
 * also turns the "BomberSack" bone by an amount taken from the entity's prevRotation and rotation
 * fields, which this model only reads.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.entity.custom.special.BomberSackEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BomberSackModel extends GeoModel<BomberSackEntity> {
    public BomberSackModel() {
        super();
    }

    @Override
    public ResourceLocation getModelResource(BomberSackEntity object) {
        return new ResourceLocation("dotf", "geo/bomber_sack.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BomberSackEntity object) {
        return new ResourceLocation("dotf", "textures/special/bomber_sack.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BomberSackEntity animatable) {
        return new ResourceLocation("dotf", "animations/bomber_sack.animation.json");
    }

    @Override
    public void setCustomAnimations(BomberSackEntity animatable, long instanceId, AnimationState<BomberSackEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        // The name must match a bone in bomber_sack.geo.json, since the bone is looked up by that
        // string.
        CoreGeoBone bombBone = this.getAnimationProcessor().getBone("BomberSack");

        // Passes the entity's previous and current rotation, together with the frame's partial
        // tick, through the easing helper to get one angle for this frame.
        float rotation = (float) GeckoEasingCurves.easeInSine(animatable.prevRotation, animatable.rotation, animationState.getPartialTick());
        // The angle is scaled by 0.01 and applied to X, with Y and Z negated. For example, a value
        // of 30 gives X 0.3 and Y and Z -0.3.
        bombBone.setRotX(rotation * 0.01F);
        bombBone.setRotY(-rotation * 0.01F);
        bombBone.setRotZ(-rotation * 0.01F);
    }
}
