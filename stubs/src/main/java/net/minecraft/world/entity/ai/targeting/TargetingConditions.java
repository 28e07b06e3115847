// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.targeting.TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

// Tests a target against a tester: alive, not the tester, the selector, combat rules and range.
// Line of sight and invisibility are not modelled (no ray casting in the stand-in).
public class TargetingConditions {
    public static final TargetingConditions DEFAULT = m_148352_();
    private final boolean isCombat;
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    // forCombat
    public static TargetingConditions m_148352_() {
        return new TargetingConditions(true);
    }

    // forNonCombat
    public static TargetingConditions m_148353_() {
        return new TargetingConditions(false);
    }

    // copy
    public TargetingConditions copy() {
        TargetingConditions copy = this.isCombat ? m_148352_() : m_148353_();
        copy.range = this.range;
        copy.checkLineOfSight = this.checkLineOfSight;
        copy.testInvisible = this.testInvisible;
        copy.selector = this.selector;
        return copy;
    }

    // range
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    // ignoreLineOfSight
    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    // ignoreInvisibilityTesting
    public TargetingConditions m_26893_() {
        this.testInvisible = false;
        return this;
    }

    // selector
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    // test
    public boolean m_26885_(LivingEntity tester, LivingEntity target) {
        if (tester == target || target == null || !target.m_6084_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        // A null tester skips all remaining checks here; the game still refuses combat targets on
        // peaceful difficulty.
        if (tester != null) {
            if (this.isCombat && (!tester.m_6779_(target) || tester.m_7307_(target))) {
                return false;
            }
            // Plain squared range here; the game first scales it by the target's visibility, with
            // a two-block floor.
            if (this.range > 0.0D && tester.m_20280_(target) > this.range * this.range) {
                return false;
            }
        }
        return true;
    }
}
