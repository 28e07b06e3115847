/*
 * Makes the mob target the nearest entity of targetType that passes targetConditions. m_8036_
 * usually skips on a random roll; otherwise findTarget searches and the goal starts only if a
 * target was found. Player classes use a player-specific nearest lookup, while other types collect
 * entities in a box and pick the nearest. m_8056_ hands the found target to the mob.
 */
package net.peltevo.entity.ai;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class NearestHeightAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    /**
     * Passed through m_186073_ before use, so the stored interval can differ from 10.
     */
    private static final int DEFAULT_RANDOM_INTERVAL = 10;
    /**
     * Compared by identity in findTarget, so only Player or ServerPlayer themselves take the
     * player branch.
     */
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestHeightAttackableTargetGoal(Mob pMob, Class<T> pTargetType, boolean pMustSee) {
        // Defaults are the standard interval, no reach requirement and no predicate.
        this(pMob, pTargetType, DEFAULT_RANDOM_INTERVAL, pMustSee, false, (Predicate<LivingEntity>)null);
    }

    public NearestHeightAttackableTargetGoal(Mob pMob, Class<T> pTargetType, boolean pMustSee, Predicate<LivingEntity> pTargetPredicate) {
        this(pMob, pTargetType, DEFAULT_RANDOM_INTERVAL, pMustSee, false, pTargetPredicate);
    }

    public NearestHeightAttackableTargetGoal(Mob pMob, Class<T> pTargetType, boolean pMustSee, boolean pMustReach) {
        this(pMob, pTargetType, DEFAULT_RANDOM_INTERVAL, pMustSee, pMustReach, (Predicate<LivingEntity>)null);
    }

    public NearestHeightAttackableTargetGoal(Mob pMob, Class<T> pTargetType, int pRandomInterval, boolean pMustSee, boolean pMustReach, @Nullable Predicate<LivingEntity> pTargetPredicate) {
        super(pMob, pMustSee, pMustReach);
        this.targetType = pTargetType;
        this.randomInterval = m_186073_(pRandomInterval);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        // The search range comes from m_7623_, the same value findTarget uses for its box.
        this.targetConditions = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_26888_(pTargetPredicate);
    }

    public boolean m_8036_() {
        // With a positive interval, only a roll of 0 lets the search run; an interval of 0 or less
        // skips the roll.
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        } else {
            this.findTarget();
            return this.target != null;
        }
    }

    protected AABB getTargetSearchArea(double pTargetDistance) {
        return this.f_26135_.m_20191_().m_82400_(pTargetDistance);
    }

    protected void findTarget() {
        if(targetType == Player.class || targetType == ServerPlayer.class) {
            this.target = this.f_26135_.m_9236_().m_45949_(this.targetConditions, this.f_26135_, this.f_26135_.m_20185_(), this.f_26135_.m_20188_(), this.f_26135_.m_20189_());
        } else {
            // The always-true filter collects every entity of the type in the box, leaving all
            // filtering and the nearest choice to targetConditions and m_45982_, measured from the
            // mob's x, m_20188_ height and z.
            this.target = this.f_26135_.m_9236_().m_45982_(this.f_26135_.m_9236_().m_6443_(this.targetType, this.getTargetSearchArea(this.m_7623_()), p_148126_ -> true), this.targetConditions, this.f_26135_, this.f_26135_.m_20185_(), this.f_26135_.m_20188_(), this.f_26135_.m_20189_());
        }
    }

    public void m_8056_() {
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
    }

    /**
     * Lets other code replace the pending target before m_8056_ passes it to the mob.
     */
    public void setTarget(@Nullable LivingEntity pTarget) {
        this.target = pTarget;
    }
}
