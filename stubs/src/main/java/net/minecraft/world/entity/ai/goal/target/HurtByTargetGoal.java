// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

// Targets the entity that last hurt the mob (unless its class is ignored); optionally alerts idle mobs
// of the same class around it, except those of the excluded classes.
public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().ignoreLineOfSight().m_26893_();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        // Minecraft also rejects a player attacker when the universalAnger game rule is on; this
        // stub does not.
        if (this.f_26135_.m_21213_() == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> c : this.toIgnoreDamage) {
            if (c.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.m_26150_(attacker, HURT_BY_TARGETING);
    }

    // setAlertOthers
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.m_8056_();
    }

    protected void alertOthers() {
        double range = this.m_7623_();
        AABB area = AABB.m_82333_(this.f_26135_.m_20182_()).m_82377_(range, 10.0D, range);
        for (Mob other : this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), area, e -> true)) {
            // Minecraft also skips, for a tamable mob, others with a different owner; this stub
            // does not.
            if (other == this.f_26135_ || other.m_5448_() != null || other.m_7307_(this.f_26135_.m_21188_())) {
                continue;
            }
            boolean excluded = false;
            if (this.toIgnoreAlert != null) {
                for (Class<?> c : this.toIgnoreAlert) {
                    if (other.getClass() == c) {
                        excluded = true;
                        break;
                    }
                }
            }
            if (!excluded) {
                this.alertOther(other, this.f_26135_.m_21188_());
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.m_6710_(target);
    }
}
