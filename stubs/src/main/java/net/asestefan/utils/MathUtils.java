// Stand-in for ClockworkLib: net.asestefan.utils.MathUtils.
package net.asestefan.utils;

public class MathUtils {
    // pi to float precision
    public static final float APPROX_PI = (float) Math.PI;

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    // Arc-tangent falloff of a distance: 1 at 0, 0.5 at 1, towards 0 far away.
    public static float arcfloat(float distance) {
        return (float) (1.0 - Math.atan(Math.abs(distance)) * 2.0 / Math.PI);
    }
}
