// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // the stand-in evaluates no nodes, so one evaluator kind serves every navigation
    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        // A walk evaluator, not the game's swim one.
        this.f_26508_ = new WalkNodeEvaluator();
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }
}
