package net.peltevo.entity.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;

/**
 * Makes a mob path toward the nearest other entity of a partner class within its follow range when
 * it has no target.
 */
public class FollowOthersGoal extends Goal {
    /**
     * Static and replaced by every constructor, so all instances share the predicate of the most
     * recently built goal.
     */
    private static TargetingConditions PARTNER_TARGETING;
    protected final Level level;
    protected final PathfinderMob mob;
    private final Class<? extends PathfinderMob> partnerClass;
    @Nullable
    protected PathfinderMob partner;
    private final double speedModifier;

    public FollowOthersGoal(PathfinderMob pMob, double pSpeedModifier) {
        this(pMob, pSpeedModifier, pMob.getClass());
    }

    public FollowOthersGoal(PathfinderMob pMob, double pSpeedModifier, Class<? extends PathfinderMob> partnerClass) {
        // Passing null as the predicate applies no extra filter to partners.
        this(pMob, pSpeedModifier, partnerClass, (Predicate) null);
    }

    public FollowOthersGoal(PathfinderMob pMob, double pSpeedModifier, Class<? extends PathfinderMob> partnerClass, @Nullable Predicate<LivingEntity> pFollowingTargetPredicate) {
        this.level = pMob.m_9236_();
        this.mob = pMob;
        this.speedModifier = pSpeedModifier;
        this.partnerClass = partnerClass;
        PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(32.0D).m_26888_(pFollowingTargetPredicate);
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    public boolean m_8036_() {
        if (this.mob.m_5448_() != null) {
            return false;
        } else if (this.mob.m_217043_().m_188503_(15) == 0 && this.getFreePartner() == null) {
            return false;
        } else {
            // A partner is picked on only about one call in 5, so many calls keep a null partner
            // and do not start.
            if (mob.m_217043_().m_188503_(5) == 1) {  this.partner = this.getFreePartner(); }
            return this.partner != null;
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    public boolean m_8045_() {
        if (this.partner != null) {
            // Keeps going while the partner lives.
            return this.partner.m_6084_();
        } else {
            return false;
        }
    }

    /**
     * Reset the task's internal state. Called when this task is interrupted by another one
     */
    public void m_8041_() {
        this.partner = null;
    }

    public void m_8037_() {
        if (this.partner != null) {
            mob.m_21573_().m_5624_(this.partner, this.speedModifier);
        }
    }

    @Nullable
    private PathfinderMob getFreePartner() {
        // Searches the mob's bounding box grown by its follow range attribute, also bounded by the
        // 32-block targeting range.
        List<? extends PathfinderMob> list = this.level.m_45971_(this.partnerClass, PARTNER_TARGETING, this.mob, this.mob.m_20191_().m_82400_((double) this.mob.m_21172_(Attributes.f_22277_)));
        double d0 = Double.MAX_VALUE;
        PathfinderMob pathfindermob = null;

        for (PathfinderMob pathfindermob1 : list) {
            // Keeps the candidate with the smallest squared distance; returns null for an empty
            // list.
            if (this.mob.m_20280_(pathfindermob1) < d0) {
                pathfindermob = pathfindermob1;
                d0 = this.mob.m_20280_(pathfindermob1);
            }
        }

        return pathfindermob;
    }
}
