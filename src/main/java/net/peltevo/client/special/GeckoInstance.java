/*
 * Builds animation helpers: each createAnimationTemp call returns a new GeckoAnimationTemp for the
 * same animatable type. createAnimationObject passes its ID and baking flag straight to
 * GeckoAnimationObject.
 */
package net.peltevo.client.special;

import net.peltevo.client.special.animation.GeckoAnimationTemp;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class GeckoInstance<T extends GeoAnimatable> {

    public GeckoAnimationTemp<T> createAnimationTemp() {
        return new GeckoAnimationTemp<>();
    }

    public static GeckoAnimationObject createAnimationObject(String objectID, boolean needsBaking) {
        return new GeckoAnimationObject(objectID, needsBaking);
    }
}
