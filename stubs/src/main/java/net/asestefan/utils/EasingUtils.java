// Stand-in for ClockworkLib: net.asestefan.utils.EasingUtils.
package net.asestefan.utils;

import java.util.function.DoubleUnaryOperator;

// Easing curves over t in [0, 1].
public enum EasingUtils {
    LINEAR(t -> t),
    QUAD_OUT(t -> 1 - (1 - t) * (1 - t));

    private final DoubleUnaryOperator curve;

    EasingUtils(DoubleUnaryOperator curve) {
        this.curve = curve;
    }

    public double apply(double t) {
        return curve.applyAsDouble(Math.max(0, Math.min(1, t)));
    }

    // start + (end - start) * curve(t)
    public double interpolate(double start, double end, double t) {
        return start + (end - start) * apply(t);
    }
}
