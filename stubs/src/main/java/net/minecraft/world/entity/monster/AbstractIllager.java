// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.AbstractIllager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends net.minecraft.world.entity.raid.Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    // canAttack, declared here as in the game (the mod's mixin targets it): the stand-in illager attacks what any raider does.
    @Override
    public boolean m_6779_(LivingEntity target) { return super.m_6779_(target); }
}
