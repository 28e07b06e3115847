/*
 * Opens a fence gate in m_8056_ and closes it in m_8041_ through the inherited setOpen. It
 * continues only when closeFence is set, while forgetTime, which starts at 20 and drops by one
 * each m_8037_ call, stays positive, and while the superclass agrees.
 */
package net.peltevo.entity.ai;

import net.minecraft.world.entity.Mob;

public class OpenFenceGateGoal extends FenceGateInteractGoal {
    private final boolean closeFence;
    private int forgetTime;

    public OpenFenceGateGoal(Mob pMob, boolean shouldCloseWoodenDoor) {
        super(pMob);
        this.mob = pMob;
        this.closeFence = shouldCloseWoodenDoor;
    }

    @Override
    public boolean m_8045_() {
        return this.closeFence && this.forgetTime > 0 && super.m_8045_();
    }

    @Override
    public void m_8056_() {
        this.forgetTime = 20;
        this.setOpen(true);
    }

    @Override
    public void m_8041_() {
        this.setOpen(false);
    }

    @Override
    public void m_8037_() {
        this.forgetTime--;
        super.m_8037_();
    }
}
