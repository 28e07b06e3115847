package net.peltevo.client.special;

/**
 * Easing between start and end. t is clamped to [0, 1], so callers may pass scaled frame times or
 * heights without overshooting the end value.
 */
public class GeckoEasingCurves {

    /**
     * Cubic ease-in: t = 0.5 gives 0.125 of the way.
     */
    public static double easeIn(double start, double end, double t) {
        double x = clamp(t);
        return ease(start, end, x * x * x);
    }

    public static double easeInSine(double start, double end, double t) {
        double x = clamp(t);
        // Quarter cosine: t = 0.5 gives 1 - cos(pi/4), about 0.293 of the way.
        return ease(start, end, 1.0D - Math.cos(x * Math.PI / 2.0D));
    }

    public static double easeInOutSine(double start, double end, double t) {
        double x = clamp(t);
        // Symmetric about the midpoint: t = 0.5 gives exactly half.
        return ease(start, end, -(Math.cos(Math.PI * x) - 1.0D) / 2.0D);
    }

    public static double easeInOutQuad(double start, double end, double t) {
        double x = clamp(t);
        // Both halves give 0.5 at x = 0.5 (2 * 0.25 and 1 - 1/2), so the curve has no jump.
        return ease(start, end, x < 0.5D ? 2.0D * x * x : 1.0D - Math.pow(-2.0D * x + 2.0D, 2.0D) / 2.0D);
    }

    /**
     * The ends are exact: the exponential alone would give 2^-10 of the way at t = 0.
     */
    public static double easeInOutExpo(double start, double end, double t) {
        double x = clamp(t);
        double progress;
        if (x == 0.0D || x == 1.0D) {
            progress = x;
        } else if (x < 0.5D) {
            // At x = 0.5 this gives 2^0 / 2 = 0.5, the same as the other branch.
            progress = Math.pow(2.0D, 20.0D * x - 10.0D) / 2.0D;
        } else {
            progress = (2.0D - Math.pow(2.0D, -20.0D * x + 10.0D)) / 2.0D;
        }
        return ease(start, end, progress);
    }

    /**
     * Progress 0 returns start and 1 returns end.
     */
    private static double ease(double start, double end, double progress) {
        return start + (end - start) * progress;
    }

    private static double clamp(double t) {
        return Math.max(0.0D, Math.min(1.0D, t));
    }
}
