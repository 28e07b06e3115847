package net.peltevo.gecko;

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
     * tan and ctan divide directly, so angles where the divisor is at or near zero give infinite
     * or very large results.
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

    /**
     * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2. The result is widened back to
     * float.
     */
    public static float round(float pValue) {
        return Math.round(pValue);
    }

    public static float random(int pMin, int pMax, RandomSource randomSource) {
        return randomSource.m_216332_(pMin, pMax);
    }

}
