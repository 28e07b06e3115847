package net.peltevo.entity.controls;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

/**
 * Move control for a mob hanging from the ceiling: it only steers across the ceiling plane and
 * keeps a slight upward push so the mob stays pressed against it.
 */
public class CeilingMovementControl extends MoveControl {

    public CeilingMovementControl(Mob pMob) {
        super(pMob);
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.mob.m_20185_();
            double dz = this.f_24977_ - this.mob.m_20189_();
            // The wanted height is ignored: the mob stays on the ceiling.
            if (dx * dx + dz * dz < 2.5E-7D) {
                this.mob.m_7910_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, 90.0F));
            // The body takes the new yaw at once, so it never lags behind the head.
            this.mob.f_20883_ = this.mob.m_146908_();
            float speed = (float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_));
            this.mob.m_7910_(speed);
            double length = Math.sqrt(dx * dx + dz * dz);
            Vec3 motion = this.mob.m_20184_();
            // Horizontal motion is a quarter of speed along the unit direction, so speed 0.3 gives
            // 0.075 a tick. length cannot be 0 here, because closer targets returned above.
            // Vertical motion keeps at least 0.02 upward.
            this.mob.m_20334_(dx / length * speed * 0.25D, Math.max(motion.f_82480_, 0.02D), dz / length * speed * 0.25D);
        } else {
            this.mob.m_7910_(0.0F);
        }
    }
}
