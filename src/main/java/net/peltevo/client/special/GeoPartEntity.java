/*
 * Contract for an entity built from sub-parts: it lists them, looks one up by name (which may give
 * null) and routes damage to a single part.
 */
package net.peltevo.client.special;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;

public interface GeoPartEntity<T extends Entity & GeoPartEntity<T>> {
    AdvancedPartEntity<T>[] getSubParts();

    @Nullable
    AdvancedPartEntity<T> getPartByName(String name);

    boolean hurtIndividualParts(AdvancedPartEntity<T> part, DamageSource source, float amount);
}
