// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.FlyingPathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // the stand-in evaluates no nodes, so one evaluator kind serves every navigation
    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        this.f_26508_ = new WalkNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    // setCanOpenDoors
    public void m_26440_(boolean canOpenDoors) {
        this.f_26508_.m_77355_(canOpenDoors);
    }
}
