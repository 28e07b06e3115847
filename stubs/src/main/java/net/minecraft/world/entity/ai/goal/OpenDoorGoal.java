// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.OpenDoorGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends DoorInteractGoal {
    private final boolean closeDoor;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        super(mob);
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8045_() {
        return this.closeDoor && this.forgetTime > 0;
    }

    @Override
    public void m_8056_() {
        // Minecraft also opens the door here; this stub does not.
        this.forgetTime = 20;
    }

    @Override
    public void m_8037_() {
        this.forgetTime--;
    }
}
