/*
 * Static helpers for camera bones: one zeroes rotations, the other picks an interpolation curve
 * based on distance.
 */
package net.peltevo.client.special.cameravfx;

import net.peltevo.client.special.GeckoBedrockCurves;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class CameraMath {

    /**
     * Each bone is reset on one axis only: X for the first, Y for the second and Z for the third.
     */
    public static void resetCameraAngle(CoreGeoBone rotX,
                                        CoreGeoBone rotY,
                                        CoreGeoBone rotZ) {
        rotX.setRotX(0.0f);
        rotY.setRotY(0.0f);
        rotZ.setRotZ(0.0f);
    }

    /**
     * Distances above 1 use bezier, and distances of 1 or less use smooth, so a dist of 1.0 takes
     * the smooth branch.
     */
    public static double getUsefulSpline(float start,
                                         float finish,
                                         float t,
                                         float dist) {
        // If the distance is greater than 1f,
        // use bezier instead.
        if (dist > 1f) {
            return GeckoBedrockCurves.bezier(start, finish, t);
        }

        return GeckoBedrockCurves.smooth(start, finish, t);
    }
}
