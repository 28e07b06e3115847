// Stand-in for ClockworkLib: net.asestefan.utils.QuaternionUtils.
package net.asestefan.utils;

public final class QuaternionUtils {
    private QuaternionUtils() {
    }

    // How much a view of fov degrees magnifies compared with baseFov degrees: tan(baseFov/2) / tan(fov/2).
    public static double fovToMagnification(double fov, double baseFov) {
        return Math.tan(Math.toRadians(baseFov) / 2) / Math.tan(Math.toRadians(fov) / 2);
    }
}
