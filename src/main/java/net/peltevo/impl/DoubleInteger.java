package net.peltevo.impl;

/**
 * A closed integer interval, written "min-max" (e.g. "0-120"); a value converges when it lies inside.
 */
public class DoubleInteger {
    private final int min;
    private final int max;

    public DoubleInteger(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleInteger readFromStringInterval(String interval) {
        // Splits at the first dash only. Non-numbers throw NumberFormatException, and text without
        // a dash throws ArrayIndexOutOfBoundsException.
        String[] bounds = interval.trim().split("-", 2);
        return new DoubleInteger(Integer.parseInt(bounds[0].trim()), Integer.parseInt(bounds[1].trim()));
    }

    public boolean isConvergent(int value) {
        // If min is greater than max, no value converges.
        return value >= min && value <= max;
    }
}
