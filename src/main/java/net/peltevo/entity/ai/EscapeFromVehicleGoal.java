package net.peltevo.entity.ai;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.peltevo.util.WorldDataUtils;

/**
 * Server-only goal that makes a mob leave a boat or minecart once the world's linking mass is
 * above 2.
 */
public class EscapeFromVehicleGoal extends Goal {
    private final Mob mob;

    public EscapeFromVehicleGoal(Mob pMob) {
        this.mob = pMob;
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    public boolean m_8036_() {
        // Returns false on the client because the world data lookup needs a ServerLevel.
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        } else {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) mob.m_9236_());
            return this.mob.m_20202_() != null && worldDataUtils.isLinkingMassBiggerThan(2) && (this.mob.m_20202_() instanceof Boat || this.mob.m_20202_() instanceof Minecart);
        }
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    public void m_8056_() {
       mob.m_8127_();
    }
}
