/*
 * Static float helpers for animation code. Trigonometry and clamping delegate to Mth, while
 * tangent, cotangent, linear interpolation, angle interpolation and rounding are computed here. No
 * method keeps any state, so calls can run in any order.
 */
package net.peltevo.client.special;

import net.asestefan.utils.MathUtils;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class GeckoMath extends MathUtils {

    public static float sin(float pValue) {
        return Mth.m_14031_(pValue);
    }

    public static float cos(float pValue) {
        return Mth.m_14089_(pValue);
    }

    /**
     * Computed as sin over cos, so where cos is exactly 0 the float division gives an infinity or
     * NaN rather than throwing; ctan below behaves the same way where sin is 0.
     */
    public static float tan(float pValue) {
        return GeckoMath.sin(pValue) / GeckoMath.cos(pValue);
    }

    public static float ctan(float pValue) {
        return GeckoMath.cos(pValue) / GeckoMath.sin(pValue);
    }

    public static float lerp(float pDelta, float pStart, float pEnd) {
        return pStart + pDelta * (pEnd - pStart);
    }

    public static float clamp(float pValue, float pMin, float pMax) {
        return Mth.m_14036_(pValue, pMin, pMax);
    }

    /**
     * Lerps between two angles in radians along the shorter way round: the difference is wrapped
     * into [-pi, pi) first, so 3.0 towards -3.0 passes through pi rather than through 0.
     */
    public static float rotlerpRad(float pDelta, float pStart, float pEnd) {
        // Java's % keeps the sign of the dividend, so this lands anywhere in (-2pi, 2pi); both
        // checks below are therefore needed to bring it into [-pi, pi).
        float difference = (pEnd - pStart) % (APPROX_PI * 2.0F);
        if (difference < -APPROX_PI) {
            difference += APPROX_PI * 2.0F;
        }
        if (difference >= APPROX_PI) {
            difference -= APPROX_PI * 2.0F;
        }
        return pStart + pDelta * difference;
    }

    public static float round(float pValue) {
        // Math.round(float) returns an int, which is widened back to float, so 2.5 gives 3.0 and
        // -2.5 gives -2.0.
        return Math.round(pValue);
    }

    public static float random(int pMin, int pMax, RandomSource randomSource) {
        // Draws from the caller's RandomSource with the int bounds passed straight through; the
        // int result is widened to float.
        return randomSource.m_216332_(pMin, pMax);
    }

}
