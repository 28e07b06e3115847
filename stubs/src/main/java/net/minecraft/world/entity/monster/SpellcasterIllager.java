// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.SpellcasterIllager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Holds no spell or casting-tick state, unlike the game class.
 */
public abstract class SpellcasterIllager extends net.minecraft.world.entity.monster.AbstractIllager {
    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }
}
