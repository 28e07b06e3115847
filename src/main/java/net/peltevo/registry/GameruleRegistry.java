package net.peltevo.registry;

import net.minecraft.world.level.GameRules;

/**
 * The mod's game rules. constantZeroWavePoints keeps the evolution score of a world at zero.
 */
public class GameruleRegistry {
    /**
     * /gamerule and saved worlds use the id "constantZeroWavePoints". It is off by default.
     */
    public static final GameRules.Key<GameRules.BooleanValue> CONSTANT_ZERO_WAVE_POINTS = GameRules.m_46189_(
            "constantZeroWavePoints", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(false));

    /** Loads the class, which registers its rules; a world's GameRules only holds rules registered before it is made. */
    public static void register() {
    }
}
