package net.peltevo.entity.controls;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

/**
 * Move control of the large keymind forms: they turn slowly, at most maxTurn degrees a tick, and
 * step up over the blocks they walk into.
 */
public class KeymindMovementControl extends MoveControl {
    private final int maxTurn;

    public KeymindMovementControl(Mob pMob, int pMaxTurn) {
        super(pMob);
        this.maxTurn = pMaxTurn;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.mob.m_20185_();
            double dy = this.f_24976_ - this.mob.m_20186_();
            double dz = this.f_24977_ - this.mob.m_20189_();
            // Anything closer than 0.0005 blocks counts as arrived.
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                this.mob.m_7910_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            // Unlike the plain control, yaw turns at most maxTurn degrees a tick.
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, (float) this.maxTurn));
            this.mob.m_7910_((float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_)));
            // A wall in the way that is lower than the mob's step is climbed with a small hop.
            if (this.mob.f_19862_ && this.mob.m_20096_() && dy > -0.5D) {
                Vec3 motion = this.mob.m_20184_();
                // The hop is 0.42 upward, or the current upward speed if that is larger. The dy
                // check skips the hop when the target is more than half a block below.
                this.mob.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.42D), motion.f_82481_);
            }
        } else {
            this.mob.m_7910_(0.0F);
        }
    }
}
