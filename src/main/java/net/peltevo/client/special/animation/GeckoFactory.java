package net.peltevo.client.special.animation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeckoFactory {
    /**
     Half a turn in degrees.
     **/
    public static final float DEG_PI = 180f;

    public static void rotateForEach(CoreGeoBone coreGeoBone, float rotX, float rotY, float rotZ) {
        coreGeoBone.setRotX(rotX);
        coreGeoBone.setRotY(rotY);
        coreGeoBone.setRotZ(rotZ);
    }

    public static void rotateMirror(CoreGeoBone coreGeoBone, float rotMain) {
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

    /**
     * Catmull-Rom spline between start and end. At t=0 it returns start and at t=1 it returns end.
     * before and after only shape the curve.
     */
    public static float catmullrom(float before, float start, float end, float after, float t) {
        return 0.5f * (2 * start + (end - before) * t + (2 * before - 5 * start + 4 * end - after) * t * t + (3 * start - before - 3 * end + after) * t * t * t);
    }

    /**
     * Linearly maps x from the range [x1, x2] onto [y1, y2].
     * @param x value to map
     * @param x1 start of the input range
     * @param x2 end of the input range
     * @param y1 output at x1
     * @param y2 output at x2
     * @return the mapped value
     */
    public static float linear(float x, float x1, float x2, float y1, float y2) {
        // If x2 equals x1 this divides by zero, giving NaN or infinity. For example, linear(5, 0,
        // 10, 0, 100) is 50.
        return y1 + (x - x1) * ((y2 - y1) / (x2 - x1));
    }

    /**
     * Pi in radians, obtained by converting 180 degrees.
     */
    public static double fromPI() { return fromBb(DEG_PI); }

    /**
     * Converts an angle in degrees to radians.
     */
    public static double fromBb(double pAngle) {
        return Math.toRadians(pAngle);
    }

    /**
     * A constant -1 that works as a sign flip.
     */
    public static int fromSwitchedPoint() { return -1; }

    public static void endAnimation(CoreGeoBone coreGeoBone) { coreGeoBone.resetStateChanges(); }
}
