package net.peltevo.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Jumps at the current target from mid range while standing on the ground.
 */
public class LeapAttackGoal extends Goal {
    private final Mob mob;
    private LivingEntity target;
    private final float yd;

    public LeapAttackGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Flag.MOVE));
    }

    /**
     * Whether execution should begin. Called when enabling the goal.
     */
    @Override
    public boolean m_8036_() {
        if (this.mob.m_20160_()) {
            return false;
        } else {
            this.target = this.mob.m_5448_();
            if (this.target == null) {
                return false;
            } else {
                double dis = this.mob.m_20270_(this.target);
                // Leaps only at distances strictly between 4.5 and 14.5 blocks; nearer or farther
                // targets are left to other goals.
                if (dis > (double)(4.5F) && dis < (double)(14.5F)) {
                    if (!this.mob.m_20096_()) {
                        return false;
                    } else {
                        // Random gate so a leap is not attempted on every tick the conditions
                        // hold.
                        return this.mob.m_217043_().m_188503_(this.m_186073_(8)) == 0;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public void m_8037_() {
        if(this.mob.m_5448_() != null) {
            this.mob.f_20883_ = this.mob.f_20885_;
            this.mob.m_21563_().m_148051_(this.mob.m_5448_());
        }
        super.m_8037_();
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    @Override
    public boolean m_8045_() {
        // The goal lasts until the mob lands again, which keeps the look-at code running for the
        // whole jump.
        return !this.mob.m_20096_();
    }

    @Override
    public void m_8056_() {
        Vec3 spd = this.mob.m_20184_();
        Vec3 vec3 = new Vec3(this.target.m_20185_() - this.mob.m_20185_(), 0.0D, this.target.m_20189_() - this.mob.m_20189_());
        // A zero horizontal offset cannot be normalized, so the raw vector is kept when the target
        // is almost directly overhead.
        if (vec3.m_82556_() > 1.0E-7D) {
            vec3 = vec3.m_82541_().m_82490_(0.4D).m_82549_(spd.m_82490_(0.2D));
        }
        // X and Z are both scaled by about 4.71 (pi times 1.5). Example: a
        // unit X direction gives 0.4 plus drift, about 1.88 after scaling. Vertical speed is the
        // fixed yd.
        this.mob.m_20334_(vec3.f_82479_ * (float) Math.PI * 1.5, (double)this.yd, vec3.f_82481_ * (float) Math.PI * 1.5);
    }
}
