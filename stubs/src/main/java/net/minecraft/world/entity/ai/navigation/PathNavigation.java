// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

// Answers requests but finds no path (no path finding): createPath returns null, moveTo returns false
// unless handed a path, and a navigation without a path is done. A given path is held, not followed.
public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level level;
    protected Path path;
    protected double f_26497_;
    protected NodeEvaluator f_26508_;
    private final PathFinder pathFinder;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.level = level;
        // Fixed at 16 * 16 = 256 visited nodes; the game takes the mob's follow range times 16.
        this.pathFinder = this.m_5532_(16 * 16);
        if (this.f_26508_ != null) {
            this.f_26508_.setMob(mob);
        }
    }

    // createPathFinder
    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    // createPath(x, y, z, accuracy)
    public Path m_26524_(double x, double y, double z, int accuracy) {
        return this.m_7864_(BlockPos.m_274561_(x, y, z), accuracy);
    }

    // createPath(BlockPos, accuracy)
    public Path m_7864_(BlockPos pos, int accuracy) {
        return null;
    }

    // createPath(Entity, accuracy)
    public Path m_6570_(Entity entity, int accuracy) {
        return this.m_7864_(entity.m_20183_(), accuracy);
    }

    // moveTo(x, y, z, speed)
    public boolean m_26519_(double x, double y, double z, double speed) {
        return this.m_26536_(this.m_26524_(x, y, z, 1), speed);
    }

    // moveTo(Entity, speed)
    public boolean m_5624_(Entity entity, double speed) {
        return this.m_26536_(this.m_6570_(entity, 1), speed);
    }

    // moveTo(Path, speed)
    public boolean m_26536_(Path path, double speed) {
        if (path == null || path.isDone()) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.f_26497_ = speed;
        return true;
    }

    // getPath
    public Path m_26570_() {
        return this.path;
    }

    // tick: a held path is not followed
    public void m_7638_() {
    }

    // isDone
    public boolean m_26571_() {
        return this.path == null || this.path.isDone();
    }

    // the mod calls this one to stop navigating too: drops the current path
    public void m_26573_() {
        this.path = null;
    }

    // stop
    public void m_26569_() {
        this.path = null;
    }

    // isStuck
    public boolean m_26577_() {
        return false;
    }

    // canMoveDirectly
    protected boolean m_183431_(Vec3 from, Vec3 to) {
        return false;
    }

    // isClearForMovementBetween: no ray casting in the stand-in, the way is taken as clear
    protected static boolean m_262402_(Mob mob, Vec3 from, Vec3 to, boolean includeFluids) {
        return true;
    }

    // isStableDestination
    public boolean m_6342_(BlockPos pos) {
        // Every position counts as stable, unlike the game, which needs a solid block below.
        return true;
    }

    // setCanFloat
    public void m_7008_(boolean canFloat) {
        this.f_26508_.m_77358_(canFloat);
    }
}
