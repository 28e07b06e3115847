// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.Squid.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No ink or swimming logic.
 */
public class Squid extends WaterAnimal {
    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }
}
