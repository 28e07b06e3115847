/*
 * Drives a pathfinding mob at its current target and hits it in melee. m_8036_ runs at most once
 * per 20 game ticks and stores a path, which m_8056_ hands to the navigator. m_8037_ then keeps
 * the mob looking at the target, renews the chase path after a randomised delay and counts down
 * the attack cooldown. checkAndPerformAttack swings whenever the squared distance is within
 * getAttackReachSqr. m_8041_ undoes what m_8056_ set up, and subclasses can change the reach or
 * the attack by overriding the two protected methods.
 */
package net.peltevo.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Melee attack goal: chase the target, recompute the path now and then, and hit it once it is in
 * reach. Users tune the reach by overriding getAttackReachSqr.
 */
public class CustomMeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    /**
     * Set by m_8036_ and passed to the navigator by m_8056_; it is null when m_8036_ succeeded
     * only because the target was already in reach.
     */
    private Path path;
    /**
     * Target position at the last path renewal. All three at 0 counts as never pathed and forces a
     * renewal.
     */
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    /**
     * Both countdowns are clamped at 0 in m_8037_ and reset to 0 by m_8056_.
     */
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    /**
     * Game time of the last m_8036_ run that passed the cooldown. It is stored even when that run
     * fails, so a failed check also uses up the 20-tick window.
     */
    private long lastCanUseCheck;
    private static final int ATTACK_INTERVAL = 20;
    private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;

    public CustomMeleeAttackGoal(PathfinderMob pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
        this.mob = pMob;
        this.speedModifier = pSpeedModifier;
        this.followingTargetEvenIfNotSeen = pFollowingTargetEvenIfNotSeen;
        // MOVE and LOOK are claimed so this goal does not run alongside other goals that claim the
        // same flags.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The path search is costly, so it is tried at most once a second.
        long gameTime = this.mob.m_9236_().m_46467_();
        if (gameTime - this.lastCanUseCheck < COOLDOWN_BETWEEN_CAN_USE_CHECKS) {
            return false;
        }
        // Example: a check at game time 100 blocks further checks until time 120.
        this.lastCanUseCheck = gameTime;
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // The second argument of 0 asks for a path that ends at the target's own position.
        this.path = this.mob.m_21573_().m_6570_(target, 0);
        if (this.path != null) {
            return true;
        }
        // No path, but a target already in reach can still be hit.
        return this.getAttackReachSqr(target) >= this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // Without following unseen targets, the goal lasts only while m_26571_ on the navigator is
        // false.
        if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.m_21573_().m_26571_();
        }
        // When following unseen targets, the target's block position must pass m_21444_.
        if (!this.mob.m_21444_(target.m_20183_())) {
            return false;
        }
        // A player target ends the goal when either m_5833_ or m_7500_ is true for it; other
        // targets pass.
        return !(target instanceof Player player) || !player.m_5833_() && !player.m_7500_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        // Starting both counters at 0 lets the first tick renew the path and swing at once if the
        // target is in reach.
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = this.mob.m_5448_();
        // A target that fails EntitySelector.f_20406_ is cleared, so m_8036_ finds none to restart
        // on.
        if (!EntitySelector.f_20406_.test(target)) {
            this.mob.m_6710_(null);
        }
        // Undoes the m_21561_(true) set in m_8056_.
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // The decrement happens before the check below, so a renewal can happen on the tick the
        // counter reaches 0.
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        // The path is renewed when the target moved more than a block, with a short random delay,
        // and longer delays the farther away the target is.
        if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target)) && this.ticksUntilNextPathRecalculation <= 0
                && (this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D
                || target.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D
                || this.mob.m_217043_().m_188501_() < 0.05F)) {
            this.pathedTargetX = target.m_20185_();
            this.pathedTargetY = target.m_20186_();
            this.pathedTargetZ = target.m_20189_();
            // Base delay is 4 to 10 ticks. Example: a target 20 blocks away (400 squared, above
            // 256) with a roll of 3 gives 4 + 3 + 5 = 12, or 27 if m_5624_ fails; the total then
            // goes through m_183277_.
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
            if (distanceSqr > 1024.0D) {
                this.ticksUntilNextPathRecalculation += 10;
            } else if (distanceSqr > 256.0D) {
                this.ticksUntilNextPathRecalculation += 5;
            }
            if (!this.mob.m_21573_().m_5624_(target, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
            }
            this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
        }
        // Counted down every tick, even when no path is renewed, so the cooldown keeps running
        // while the mob chases.
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.checkAndPerformAttack(target, distanceSqr);
    }

    protected void checkAndPerformAttack(LivingEntity target, double distanceSqr) {
        if (distanceSqr <= this.getAttackReachSqr(target) && this.ticksUntilNextAttack <= 0) {
            // Sets the cooldown before striking, so at most one hit lands per ATTACK_INTERVAL
            // after m_183277_.
            this.ticksUntilNextAttack = this.m_183277_(ATTACK_INTERVAL);
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.mob.m_7327_(target);
        }
    }

    /**
     * Squared reach: twice the mob's width squared plus the target's width.
     */
    protected double getAttackReachSqr(LivingEntity target) {
        // Computed as (2 × mob width)² plus the target width; for two mobs of width 0.6 this is
        // 1.2 × 1.2 + 0.6 = 2.04.
        return this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
    }
}
