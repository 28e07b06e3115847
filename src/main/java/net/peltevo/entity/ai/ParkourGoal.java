package net.peltevo.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Lets a chasing mob vault a ledge of up to two blocks, or leap a gap of up to three blocks, that
 * stands between it and its target.
 */
public class ParkourGoal extends Goal {
    protected final Mob mob;
    /**
     * Zero until m_8036_ picks a leap.
     */
    private Vec3 leap = new Vec3(0.0D, 0.0D, 0.0D);

    public ParkourGoal(Mob pMob) {
        this.mob = pMob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !this.mob.m_20096_() || this.mob.m_20160_() || this.mob.m_20069_()) {
            return false;
        }
        Direction facing = Direction.m_122364_(this.mob.m_146908_());
        BlockPos feet = this.mob.m_20183_();
        BlockPos ahead = feet.m_121945_(facing);
        // Ledge: a wall one or two blocks high with room to stand on top.
        if (this.mob.f_19862_ && target.m_20186_() > this.mob.m_20186_() + 0.5D) {
            for (int height = 1; height <= 2; height++) {
                // For height 1 the wall block is directly ahead, the two blocks above it are
                // clear, and so is the space two above the feet. The lower ledge is tried first.
                if (isSolid(ahead.m_6630_(height - 1)) && !isSolid(ahead.m_6630_(height)) && !isSolid(ahead.m_6630_(height + 1)) && !isSolid(feet.m_6630_(height + 1))) {
                    // The upward push is 0.57 for one block and 0.72 for two; the forward push is
                    // 0.25.
                    this.leap = new Vec3(facing.m_122429_() * 0.25D, 0.42D + 0.15D * height, facing.m_122431_() * 0.25D);
                    return true;
                }
            }
            return false;
        }
        // Gap: air below the next block and solid ground within three blocks on the far side.
        if (!isSolid(ahead.m_7495_()) && !isSolid(ahead.m_6625_(2)) && this.mob.m_20270_(target) > 3.0F) {
            for (int distance = 2; distance <= 3; distance++) {
                // Landing spots are level with the feet, 2 or 3 blocks out; the nearer is tried
                // first.
                BlockPos landing = feet.m_7918_(facing.m_122429_() * distance, 0, facing.m_122431_() * distance);
                if (isSolid(landing.m_7495_()) && !isSolid(landing) && !isSolid(landing.m_7494_())) {
                    // The forward push is 0.2 per block, so 0.4 for a 2-block leap and 0.6 for 3;
                    // the upward push stays 0.45.
                    this.leap = new Vec3(facing.m_122429_() * 0.2D * distance, 0.45D, facing.m_122431_() * 0.2D * distance);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSolid(BlockPos pos) {
        return this.mob.m_9236_().m_8055_(pos).m_280296_();
    }

    @Override
    public boolean m_8045_() {
        // Runs until the mob lands again.
        return !this.mob.m_20096_();
    }

    @Override
    public void m_8056_() {
        // The leap is added to the current motion instead of replacing it.
        this.mob.m_20256_(this.mob.m_20184_().m_82549_(this.leap));
        this.mob.f_19864_ = true;
    }

    @Override
    public void m_8041_() {
        // Reset so a later start cannot use a stale leap.
        this.leap = new Vec3(0.0D, 0.0D, 0.0D);
    }
}
