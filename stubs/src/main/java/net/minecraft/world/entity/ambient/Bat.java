// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ambient.Bat.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's roosting behaviour.
 */
public class Bat extends AmbientCreature {
    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }
}
