/*
 * Static helpers that write rotation, position, pivot and scale onto a GeckoLib bone. Each helper
 * takes either a separate value per axis or a single value copied to X, Y and Z. It also holds
 * curve math used for animation: Catmull-Rom and linear interpolation. Degree-to-radian conversion
 * and a bone reset round it out.
 */
package net.peltevo.gecko;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeckoFactory {

    /**
     * Half a turn in degrees; fromPI converts it to radians, giving about 3.14159.
     */
    public static final float DEG_PI = 180F;

    public static void rotateForEach(CoreGeoBone coreGeoBone, float rotX, float rotY, float rotZ) {
        coreGeoBone.setRotX(rotX);
        coreGeoBone.setRotY(rotY);
        coreGeoBone.setRotZ(rotZ);
    }

    public static void rotateMirror(CoreGeoBone coreGeoBone, float rotMain) {
        // The same value goes on all three axes, so rotateMirror(bone, 0.5f) sets X, Y and Z
        // rotation to 0.5; the other Mirror helpers work this way for their own property.
        coreGeoBone.setRotX(rotMain);
        coreGeoBone.setRotY(rotMain);
        coreGeoBone.setRotZ(rotMain);
    }

    public static void positionForEach(CoreGeoBone coreGeoBone, float posX, float posY, float posZ) {
        coreGeoBone.setPosX(posX);
        coreGeoBone.setPosY(posY);
        coreGeoBone.setPosZ(posZ);
    }

    public static void positionMirror(CoreGeoBone coreGeoBone, float posMain) {
        coreGeoBone.setPosX(posMain);
        coreGeoBone.setPosY(posMain);
        coreGeoBone.setPosZ(posMain);
    }

    public static void pivotForEach(CoreGeoBone coreGeoBone, float pivotX, float pivotY, float pivotZ) {
        coreGeoBone.setPivotX(pivotX);
        coreGeoBone.setPivotY(pivotY);
        coreGeoBone.setPivotZ(pivotZ);
    }

    public static void pivotMirror(CoreGeoBone coreGeoBone, float pivotMain) {
        coreGeoBone.setPivotX(pivotMain);
        coreGeoBone.setPivotY(pivotMain);
        coreGeoBone.setPivotZ(pivotMain);
    }

    public static void scaleForEach(CoreGeoBone coreGeoBone, float scaleX, float scaleY, float scaleZ) {
        coreGeoBone.setScaleX(scaleX);
        coreGeoBone.setScaleY(scaleY);
        coreGeoBone.setScaleZ(scaleZ);
    }

    public static void scaleMirror(CoreGeoBone coreGeoBone, float scaleMain) {
        coreGeoBone.setScaleX(scaleMain);
        coreGeoBone.setScaleY(scaleMain);
        coreGeoBone.setScaleZ(scaleMain);
    }

    public static float catmullrom(float previous, float start, float end, float next, float t) {
        // Uniform Catmull-Rom spline between start and end, with previous and next shaping the
        // curve; t = 0 gives start, and t = 1 gives end, because the cubic terms cancel to 0.5 * 2
        // * end.
        return 0.5f * ((2.0f * start) + (end - previous) * t + (2.0f * previous - 5.0f * start + 4.0f * end - next) * t * t + (3.0f * start - previous - 3.0f * end + next) * t * t * t);
    }

    public static float linear(float x, float x1, float x2, float y1, float y2) {
        // Maps x from the range x1..x2 onto y1..y2, so linear(5, 0, 10, 0, 100) returns 50; if x1
        // equals x2, the float division gives an infinity or NaN.
        return y1 + (x - x1) * ((y2 - y1) / (x2 - x1));
    }

    public static double fromPI() {
        return fromBb(DEG_PI);
    }

    public static double fromBb(double pAngle) {
        return Math.toRadians(pAngle);
    }

    public static int fromSwitchedPoint() {
        // Returns the constant -1 on every call.
        return -1;
    }

    public static void endAnimation(CoreGeoBone coreGeoBone) {
        // Calls resetStateChanges on the bone and changes nothing else.
        coreGeoBone.resetStateChanges();
    }

}
