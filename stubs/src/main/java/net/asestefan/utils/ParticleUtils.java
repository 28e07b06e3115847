// Stand-in for ClockworkLib: net.asestefan.utils.ParticleUtils.
package net.asestefan.utils;

import net.minecraft.util.RandomSource;

// Particle speeds (the spread of a burst): a base plus up to as much again at random.
public final class ParticleUtils {
    private static final double SMALL = 0.05;
    private static final double MEDIUM = 0.1;
    private static final double LARGE = 0.2;

    private ParticleUtils() {
    }

    private static double spread(RandomSource random, double base) {
        return base + random.m_188500_() * base;
    }

    public static double getDownwardsSmallSpread(RandomSource random) {
        return spread(random, SMALL);
    }

    public static double getDownwardsMediumSpread(RandomSource random) {
        return spread(random, MEDIUM);
    }

    public static double getDownwardsLargeSpread(RandomSource random) {
        return spread(random, LARGE);
    }

    // Upwards bursts rise, so they get half again the speed.
    public static double getUpwardsMediumSpread(RandomSource random) {
        return spread(random, MEDIUM) * 1.5;
    }
}
