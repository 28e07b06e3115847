// Stand-in for Minecraft 1.20.1: net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandom(new Random()); }

    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();
    void m_188584_(long seed);

    /**
     * An empty range returns origin here. The game's version passes the non-positive width to
     * nextInt, which throws.
     */
    default int m_216339_(int origin, int bound) { return origin >= bound ? origin : origin + m_188503_(bound - origin); }
    default int m_216332_(int min, int max) { return m_216339_(min, max + 1); }

    /** RandomSource over java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random random;
        public JavaRandom(Random random) { this.random = random; }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
        @Override public void m_188584_(long seed) { random.setSeed(seed); }
    }
}
