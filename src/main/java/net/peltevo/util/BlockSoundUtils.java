/*
 * Holds block sound sets that are built once, when the class first loads. EMPTY fills every slot
 * with one event, and the hive set uses mod-registered sounds.
 */
package net.peltevo.util;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;
import net.peltevo.registry.SoundRegistry;

public class BlockSoundUtils {

    private static final float volume = 1f;
    private static final float pitch = 1f;

    public static final SoundType EMPTY = new SoundType(volume, pitch,
            SoundEvents.f_271165_,
            SoundEvents.f_271165_,
            SoundEvents.f_271165_,
            SoundEvents.f_271165_,
            SoundEvents.f_271165_);

    /**
     * Pitch is 0.9 instead of the shared 1, and the last two slots both use HIVE_SOUNDS.
     */
    public static final SoundType HIVE_BLOCK_SOUNDS = new SoundType(volume, 0.9f,
            SoundRegistry.HIVE_BLOCK_DESTROY.get(),
            SoundRegistry.HIVE_BLOCK_STEP.get(),
            SoundRegistry.HIVE_BLOCK_PLACE.get(),
            SoundRegistry.HIVE_SOUNDS.get(),
            SoundRegistry.HIVE_SOUNDS.get());

}
