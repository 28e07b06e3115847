// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.control.MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Stores the wanted position, speed and strafe; tick turns the mob toward the wanted position and
// sets its speed, then waits for the next request (no physics: the mob's own travel moves it).
public class MoveControl {
    protected final Mob mob;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    // hasWanted
    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    // setWantedPosition
    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    // strafe
    public void m_24988_(float forward, float right) {
        this.f_24981_ = Operation.STRAFE;
        this.strafeForwards = forward;
        this.strafeRight = right;
        this.f_24978_ = 0.25D;
    }

    // tick
    public void m_8126_() {
        if (this.f_24981_ == Operation.STRAFE) {
            this.mob.m_7910_((float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_)));
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.mob.m_20185_();
            double dz = this.f_24977_ - this.mob.m_20189_();
            // Horizontal only; the game tests 3D distance and also zeroes forward speed.
            if (dx * dx + dz * dz < 2.5E-7D) {
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, 90.0F));
            this.mob.m_7910_((float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_)));
        }
    }

    // rotlerp: turns from one angle toward another by at most maxChange degrees
    protected float m_24991_(float from, float to, float maxChange) {
        float diff = to - from;
        diff %= 360.0F;
        if (diff >= 180.0F) {
            diff -= 360.0F;
        }
        if (diff < -180.0F) {
            diff += 360.0F;
        }
        diff = Math.max(-maxChange, Math.min(maxChange, diff));
        // Unwrapped: from 10 toward 350 gives -10; the game returns 350.
        return from + diff;
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING;
    }
}
