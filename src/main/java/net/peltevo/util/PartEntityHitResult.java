package net.peltevo.util;

import net.peltevo.entity.custom.special.AdvancedPartEntity;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Implemented on hit results to carry the part entity that was hit; may be unset, so the getter
 * can return null.
 */
@ApiStatus.NonExtendable
public interface PartEntityHitResult {
    /**
     * Stores a given {@link AdvancedPartEntity partEntity} in this result.
     */
    void dawnOfTheFloodOfficial$setPartEntity(AdvancedPartEntity<?> partEntity);

    /**
     * Retrieves a {@link AdvancedPartEntity partEntity} from this result.
     */
    @Nullable
    @Contract(pure = true)
    AdvancedPartEntity<?> dawnOfTheFloodOfficial$getPartEntity();
}
