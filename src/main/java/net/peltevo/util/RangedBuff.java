/*
 * Single callback taking a living entity and the partial-tick fraction.
 */
package net.peltevo.util;

import net.minecraft.world.entity.LivingEntity;

public interface RangedBuff {
    void performRangedBuff(LivingEntity livingEntity, float partialTicks);
}
