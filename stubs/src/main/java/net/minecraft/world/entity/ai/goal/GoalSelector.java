// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

// Goals by priority; each tick stops goals that can't go on, starts usable goals whose flags are free
// (or held by a lower-priority interruptable goal), then ticks the running ones.
public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    /**
     * Minecraft's constructor takes a profiler supplier and its tick records profiler sections;
     * this stub has neither.
     */
    public GoalSelector() {
    }

    // addGoal
    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    // removeAllGoals
    public void m_262460_(Predicate<Goal> filter) {
        this.availableGoals.removeIf(w -> {
            if (filter.test(w.getGoal())) {
                w.m_8041_();
                return true;
            }
            return false;
        });
        this.lockedFlags.values().removeIf(w -> !this.availableGoals.contains(w));
    }

    // removeGoal
    public void m_25363_(Goal goal) {
        this.m_262460_(g -> g == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag f : goal.m_7684_()) {
            if (flags.contains(f)) {
                return true;
            }
        }
        return false;
    }

    private boolean goalCanBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag f : goal.m_7684_()) {
            WrappedGoal holder = this.lockedFlags.get(f);
            if (holder != null && holder != goal && !holder.canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }

    // tick
    public void m_25373_() {
        for (WrappedGoal w : this.availableGoals) {
            if (w.isRunning() && (goalContainsAnyFlags(w, this.disabledFlags) || !w.m_8045_())) {
                w.m_8041_();
            }
        }
        Iterator<Map.Entry<Goal.Flag, WrappedGoal>> it = this.lockedFlags.entrySet().iterator();
        while (it.hasNext()) {
            if (!it.next().getValue().isRunning()) {
                it.remove();
            }
        }
        for (WrappedGoal w : this.availableGoals) {
            if (!w.isRunning() && !goalContainsAnyFlags(w, this.disabledFlags) && this.goalCanBeReplacedForAllFlags(w) && w.m_8036_()) {
                for (Goal.Flag f : w.m_7684_()) {
                    WrappedGoal holder = this.lockedFlags.get(f);
                    if (holder != null && holder != w) {
                        holder.m_8041_();
                    }
                    this.lockedFlags.put(f, w);
                }
                w.m_8056_();
            }
        }
        this.m_186081_(true);
    }

    // tickRunningGoals
    public void m_186081_(boolean tickAll) {
        for (WrappedGoal w : this.availableGoals) {
            if (w.isRunning() && (tickAll || w.m_183429_())) {
                w.m_8037_();
            }
        }
    }

    // getAvailableGoals
    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }

    // getRunningGoals
    public Stream<WrappedGoal> m_25386_() {
        return this.availableGoals.stream().filter(WrappedGoal::isRunning);
    }

    // disableControlFlag
    public void m_25355_(Goal.Flag flag) {
        this.disabledFlags.add(flag);
    }

    // enableControlFlag
    public void m_25374_(Goal.Flag flag) {
        this.disabledFlags.remove(flag);
    }

    // setControlFlag
    public void m_25360_(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            this.m_25374_(flag);
        } else {
            this.m_25355_(flag);
        }
    }
}
