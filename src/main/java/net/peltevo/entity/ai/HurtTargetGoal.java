/*
 * Makes the mob target whatever entity its m_21188_ call returns, once per new value of the
 * m_21213_ counter. m_8036_ rejects that entity if it matches a game-rule-gated entity type, if
 * its class falls under any toIgnoreDamage class, or if it fails HURT_BY_TARGETING. m_8056_ sets
 * the target and stores the counter in timestamp so the same value cannot start the goal again. If
 * setAlertOthers was called, m_8056_ also hands the same attacker to nearby mobs of this mob's
 * class through alertOther.
 */
package net.peltevo.entity.ai;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Goal that allows the mob to target the entity that last hurt it.
 */
@SuppressWarnings("NullableProblems")
public class HurtTargetGoal extends TargetGoal {
    /**
     * Built once per goal from the optional predicate; m_8036_ passes it to the inherited m_26150_
     * check.
     */
    private final TargetingConditions HURT_BY_TARGETING;
    /**
     * Set only by setAlertOthers and never cleared, so alerting stays on for the life of the goal.
     */
    private boolean alertSameType;
    /**
     * Holds the m_21213_ value seen at the last start; it is 0 until the first start.
     */
    private int timestamp;
    /**
     * Attackers whose class is assignable to any entry are never targeted; an empty array excludes
     * none.
     */
    private final Class<?>[] toIgnoreDamage;
    /**
     * Stays null unless setAlertOthers is called, in which case no mob is excluded from alerts by
     * class.
     */
    @Nullable
    private Class<?>[] toIgnoreAlert;
    public HurtTargetGoal(PathfinderMob mob, Class<?>... classIgnoreDamage) {
        this(mob, null, classIgnoreDamage);
    }

    public HurtTargetGoal(PathfinderMob mob, @Nullable Predicate<LivingEntity> predicate, Class<?>... classIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = classIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.HURT_BY_TARGETING = TargetingConditions.m_148352_().m_26893_().m_26888_(predicate);
    }

    public boolean m_8036_() {
        int i = this.f_26135_.m_21213_();
        LivingEntity livingentity = this.f_26135_.m_21188_();
        // A start needs both a counter value different from the stored timestamp and a non-null
        // attacker.
        if (i != this.timestamp && livingentity != null) {
            if (livingentity.m_6095_() == EntityType.f_20532_ && this.f_26135_.m_9236_().m_46469_().m_46207_(GameRules.f_46127_)) {
                return false;
            } else {
                for(Class<?> oclass : this.toIgnoreDamage) {
                    // isAssignableFrom also matches subclasses of each listed class.
                    if (oclass.isAssignableFrom(livingentity.getClass())) {
                        return false;
                    }
                }

                return this.m_26150_(livingentity, this.HURT_BY_TARGETING);
            }
        } else {
            return false;
        }
    }

    /**
     * Returns this so it can be chained after construction; calling it with no classes gives an
     * empty array that excludes nobody.
     */
    public HurtTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = reinforcementTypes;
        return this;
    }

    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        // The target is read back from the mob after setting it, so f_26137_ holds what the mob
        // actually accepted.
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }

        super.m_8056_();
    }

    protected void alertOthers() {
        double d0 = this.m_7623_();
        AABB aabb = AABB.m_82333_(this.f_26135_.m_20182_()).m_82377_(d0, 200.0D, d0);
        List<? extends Mob> list = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), aabb, EntitySelector.f_20408_ );

        for(Mob mob : list) {
            // The tamable cast of mob holds because the list only holds mobs of this mob's runtime
            // class. Tamable mobs alert only those whose m_269323_ value is the same, and a mob
            // whose m_7307_ returns true for the attacker is skipped.
            if (this.f_26135_ != mob && mob.m_5448_() == null && (!(this.f_26135_ instanceof TamableAnimal) || ((TamableAnimal) (Object) this.f_26135_).m_269323_() == ((TamableAnimal) (Object) mob).m_269323_()) && !mob.m_7307_(this.f_26135_.m_21188_())) {
                if (this.toIgnoreAlert != null) {
                    boolean flag = false;

                    for(Class<?> oclass : this.toIgnoreAlert) {
                        if (mob.getClass() == oclass) {
                            flag = true;
                            break;
                        }
                    }

                    if (flag) {
                        continue;
                    }
                }

                this.alertOther(mob, this.f_26135_.m_21188_());
            }
        }

    }

    /**
     * Hook that subclasses can override; the base version just sets the given target.
     */
    protected void alertOther(Mob mob, LivingEntity target) {
        mob.m_6710_(target);
    }
}
