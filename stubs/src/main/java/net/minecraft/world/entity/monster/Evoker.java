// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Evoker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Casts no fangs or vexes here.
 */
public class Evoker extends net.minecraft.world.entity.monster.SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }
}
