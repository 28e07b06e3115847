// Stand-in for Minecraft 1.20.1: net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

/** The difficulty at a place: here simply the base difficulty's id × 0.75 (no growth with time). */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
        this.effective = base.m_19028_() * 0.75F;
    }

    /** At NORMAL difficulty. */
    public DifficultyInstance() { this(Difficulty.NORMAL); }

    public Difficulty m_19048_() { return base; }
    public float m_19056_() { return effective; }
}
