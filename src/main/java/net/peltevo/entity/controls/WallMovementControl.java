package net.peltevo.entity.controls;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

/**
 * Move control for forms that climb walls: it moves like the plain control, and while the mob is
 * pressed against a wall on its way to a higher point it is pushed up the wall.
 */
public class WallMovementControl extends MoveControl {

    /**
     * Upward speed while climbing, a little faster than a ladder.
     */
    private static final double CLIMB_SPEED = 0.2D;

    public WallMovementControl(Mob pMob) {
        super(pMob);
    }

    @Override
    public void m_8126_() {
        // Read before super, which may reset the operation. The target must be more than half a
        // block above the feet.
        boolean movingUp = this.f_24981_ == Operation.MOVE_TO && this.f_24976_ > this.mob.m_20186_() + 0.5D;
        super.m_8126_();
        if (movingUp && this.mob.f_19862_) {
            Vec3 motion = this.mob.m_20184_();
            // Keeps any faster upward motion and only raises slower or downward motion to 0.2.
            this.mob.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, CLIMB_SPEED), motion.f_82481_);
        }
    }
}
