package net.peltevo.client.special;

/**
 * Two-point forms of the Bedrock keyframe curves, used to smooth a value between its previous and
 * current tick. Both return start at t = 0 and finish at t = 1.
 */
public class GeckoBedrockCurves {

    /**
     * Cubic Bezier whose control points sit on the two ends, so it leaves and arrives with zero
     * slope: 3t^2 - 2t^3 of the way, e.g. t = 0.25 gives 0.15625.
     */
    public static double bezier(double start, double finish, double t) {
        // t is used as given, without clamping.
        return start + (finish - start) * (t * t * (3.0D - 2.0D * t));
    }

    /**
     * Catmull-Rom with each end repeated as its own neighbour: it leaves with half the linear slope
     * and arrives flat, 0.5t + 1.5t^2 - t^3 of the way.
     */
    public static double smooth(double start, double finish, double t) {
        // At t = 0.5 this is 0.5 + 0.375 - 0.125 = 0.5 of the way, the same midpoint as bezier.
        return start + (finish - start) * (0.5D * t + 1.5D * t * t - t * t * t);
    }
}
