/*
 * Wall-climbing navigation for KeymindForm mobs that remembers the last requested target so the
 * mob keeps heading there when a path ends or none is found. Both path-request overloads record
 * pathToPosition before delegating. m_7638_ then steers straight at it through the move control.
 * Path finding uses KeymindNodeEvaluator.
 */
package net.peltevo.entity.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.entity.categories.KeymindForm;

import org.jetbrains.annotations.Nullable;

public class KeymindNavigation extends WallClimberNavigation {

    protected final KeymindForm keymindForm;
    @Nullable
    private BlockPos pathToPosition;

    public KeymindNavigation(KeymindForm keymindForm, Level level) {
        super(keymindForm, level);
        this.keymindForm = keymindForm;
    }

    /**
     * Stores the target before delegating, so m_7638_ still has it if the returned path is null or
     * already finished.
     */
    public Path m_7864_(BlockPos pBlockPos, int pAccuracy) {
        this.pathToPosition = pBlockPos;
        return super.m_7864_(pBlockPos, pAccuracy);
    }

    public Path m_6570_(Entity pEntity, int pDistance) {
        this.pathToPosition = pEntity.m_20183_();
        return super.m_6570_(pEntity, pDistance);
    }

    public boolean m_5624_(Entity pEntity, double pSpeed) {
        Path path = this.m_6570_(pEntity, 0);
        if (path != null) {
            return this.m_26536_(path, pSpeed);
        } else {
            // With no path this still returns true, keeping the target and speed so m_7638_ can
            // steer directly toward it.
            this.pathToPosition = pEntity.m_20183_();
            this.f_26497_ = pSpeed;
            return true;
        }
    }

    protected boolean m_183431_(Vec3 originalPos, Vec3 newPos) {
       return m_262402_(this.f_26494_, originalPos, newPos, true);
    }

    /**
     * Only runs the stored-target fallback once m_26571_() is true, so a path that is still
     * running keeps control.
     */
    public void m_7638_() {
        if (!this.m_26571_()) {
            super.m_7638_();
        } else if (this.pathToPosition != null) {
            // Steers while the mob is not within max(m_20205_(), 1.0) of the target. A mob above
            // the target still stops if that close to the target's x and z at its own truncated
            // height. Example: target (10,64,10) and mob at y 70 near (10,70,10) counts as
            // arrived.
            if (!this.pathToPosition.m_203195_(this.f_26494_.m_20182_(), Math.max(this.f_26494_.m_20205_(), (double)1.0F)) && (!(this.f_26494_.m_20186_() > (double)this.pathToPosition.m_123342_()) || !(new BlockPos(this.pathToPosition.m_123341_(), (int)this.f_26494_.m_20186_(), this.pathToPosition.m_123343_())).m_203195_(this.f_26494_.m_20182_(), Math.max(this.f_26494_.m_20205_(), (double)1.0F)))) {
                this.f_26494_.m_21566_().m_6849_(this.pathToPosition.m_123341_(), this.pathToPosition.m_123342_(), this.pathToPosition.m_123343_(), this.f_26497_);
            } else {
                // Clearing on arrival stops further direct steering until a new target is
                // recorded.
                this.pathToPosition = null;
            }
        }
    }

    protected PathFinder m_5532_(int pMaxVisitedNodes) {
        this.f_26508_ = new KeymindNavigation.KeymindNodeEvaluator();
        this.f_26508_.m_77351_(true);
        this.f_26508_.m_77361_();
        return new PathFinder(this.f_26508_, pMaxVisitedNodes) {
            // The cost between nodes is taken straight from pStart.m_77304_(pEnd), with no further
            // weighting.
            protected float m_214208_(Node pStart, Node pEnd) {
                return pStart.m_77304_(pEnd);
            }
        };
    }

    protected static class KeymindNodeEvaluator extends WalkNodeEvaluator {

        protected BlockPathTypes m_264405_(BlockGetter blockGetter, BlockPos blockPos, BlockPathTypes pathTypes) {
            if (ForgeEventFactory.getMobGriefingEvent(this.f_77313_.m_9236_(), this.f_77313_)) {
                // When the mob-griefing event allows it, BLOCKED becomes OPEN so paths may run
                // through such blocks. Every other type, and the disallowed case, goes to the
                // superclass.
                return pathTypes == BlockPathTypes.BLOCKED ? BlockPathTypes.OPEN : super.m_264405_(blockGetter, blockPos, pathTypes);
            } else {
                return super.m_264405_(blockGetter, blockPos, pathTypes);
            }
        }
    }

    public boolean m_26577_() {
        // m_26569_() runs before the superclass result is computed, so that result reflects its
        // effect.
        this.m_26569_();
        return super.m_26577_();
    }
}
