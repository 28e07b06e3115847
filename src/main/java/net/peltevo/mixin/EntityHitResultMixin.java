/*
 * Mixin that gives every EntityHitResult a nullable slot for an AdvancedPartEntity. Code reaches
 * it by casting a hit result to PartEntityHitResult, and the slot reads null until the setter is
 * called.
 */
package net.peltevo.mixin;

import net.minecraft.world.phys.EntityHitResult;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.util.PartEntityHitResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityHitResult.class)
public abstract class EntityHitResultMixin implements PartEntityHitResult {
    @Unique
    @Nullable
    private AdvancedPartEntity<?> dawnOfTheFloodOfficial$partEntity;

    @Override
    public void dawnOfTheFloodOfficial$setPartEntity(AdvancedPartEntity<?> part) {
        dawnOfTheFloodOfficial$partEntity = part;
    }

    @Nullable
    @Override
    public AdvancedPartEntity<?> dawnOfTheFloodOfficial$getPartEntity() {
        return dawnOfTheFloodOfficial$partEntity;
    }
}
