// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.WallClimberNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Climbs nothing, unlike the game's.
 */
public class WallClimberNavigation extends GroundPathNavigation {
    public WallClimberNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
