// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.control.JumpControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

// Remembers a jump request until the next tick.
public class JumpControl {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    // jump
    public void m_24901_() {
        this.jump = true;
    }

    // tick: a requested jump from the ground gives the mob an upward push
    public void m_8124_() {
        // The game only sets the mob's jumping flag here.
        if (this.jump && this.mob.m_20096_()) {
            this.mob.m_20256_(this.mob.m_20184_().m_82520_(0.0D, 0.42D, 0.0D));
        }
        this.jump = false;
    }
}
