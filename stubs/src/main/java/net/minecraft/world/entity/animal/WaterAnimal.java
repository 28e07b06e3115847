// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.WaterAnimal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class WaterAnimal extends PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    // handleAirSupply: the stand-in models no drowning, so there is nothing to do
    protected void m_6229_(int airSupply) {
    }

    // canBreatheUnderwater
    public boolean m_6040_() {
        return true;
    }
}
