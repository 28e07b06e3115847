// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.TryFindWaterGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

// A mob on land heads for a nearby position (the stand-in does not search the terrain for water).
public class TryFindWaterGoal extends Goal {
    private final PathfinderMob mob;

    public TryFindWaterGoal(PathfinderMob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20096_() && !this.mob.m_20069_();
    }

    @Override
    public void m_8056_() {
        Vec3 pos = DefaultRandomPos.m_148403_(this.mob, 2, 1);
        this.mob.m_21566_().m_6849_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
    }
}
