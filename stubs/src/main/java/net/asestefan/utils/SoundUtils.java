// Stand-in for ClockworkLib: net.asestefan.utils.SoundUtils.
package net.asestefan.utils;

import net.minecraft.util.RandomSource;

// Default volume and pitch for things that play sounds; implementers override them.
public interface SoundUtils {
    default float getVolume() {
        return 1.0F;
    }

    // 1 plus or minus up to 0.2, from two random draws
    default float getPitch(RandomSource random) {
        return 1.0F + (random.m_188501_() - random.m_188501_()) * 0.2F;
    }
}
