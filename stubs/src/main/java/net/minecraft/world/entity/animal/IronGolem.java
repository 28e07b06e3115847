// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    // canAttackType, declared here as in the game (the mod's mixin targets it): the stand-in golem attacks what any golem does.
    @Override
    public boolean m_6549_(EntityType<?> type) { return super.m_6549_(type); }
}
