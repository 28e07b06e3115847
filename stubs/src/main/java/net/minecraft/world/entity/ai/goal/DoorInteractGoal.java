// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.DoorInteractGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

// Door goals act on a door met along the mob's path; the stand-in follows no paths, so no door is
// ever met and the goal does not start by itself.
public abstract class DoorInteractGoal extends Goal {
    protected Mob f_25189_;

    public DoorInteractGoal(Mob mob) {
        this.f_25189_ = mob;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
