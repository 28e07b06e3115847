package net.peltevo.entity.controls;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

/**
 * Flight move control: turns toward the wanted point, pitches at most maxTurn degrees a tick and
 * climbs or sinks toward it. Without a wanted point a hovering mob keeps its height, any other
 * falls.
 */
public class ArialControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public ArialControl(Mob pMob, int pMaxTurn, boolean pHoversInPlace) {
        super(pMob);
        this.maxTurn = pMaxTurn;
        this.hoversInPlace = pHoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            // Reset to WAIT so the mob stops next tick unless a new wanted point is set.
            this.f_24981_ = Operation.WAIT;
            // Gravity stays off while moving. Only a non-hovering mob turns it back on when idle.
            this.mob.m_20242_(true);
            double dx = this.f_24975_ - this.mob.m_20185_();
            double dy = this.f_24976_ - this.mob.m_20186_();
            double dz = this.f_24977_ - this.mob.m_20189_();
            // 2.5E-7 is 0.0005 squared, so anything closer than 0.0005 blocks counts as reached.
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                this.mob.m_21567_(0.0F);
                this.mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            // Yaw may turn up to 90 degrees a tick. Only pitch is limited by maxTurn.
            this.mob.m_146922_(this.m_24991_(this.mob.m_146908_(), yaw, 90.0F));
            // On the ground the walking speed applies, in the air the flying speed.
            float speed = this.mob.m_20096_() ? (float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22279_)) : (float) (this.f_24978_ * this.mob.m_21133_(Attributes.f_22280_));
            this.mob.m_7910_(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5D || Math.abs(horizontal) > 1.0E-5D) {
                float pitch = (float) (-(Mth.m_14136_(dy, horizontal) * (180F / Math.PI)));
                this.mob.m_146926_(this.m_24991_(this.mob.m_146909_(), pitch, (float) this.maxTurn));
                // Vertical speed is the full speed, up or down by the sign of dy, even for a
                // target that is almost level.
                this.mob.m_21567_(dy > 0.0D ? speed : -speed);
            }
        } else {
            if (!this.hoversInPlace) {
                this.mob.m_20242_(false);
            }
            this.mob.m_21567_(0.0F);
            this.mob.m_21564_(0.0F);
        }
    }
}
