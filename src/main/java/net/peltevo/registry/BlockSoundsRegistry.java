/*
 * Defines two block sound sets, each a ForgeSoundType built from SoundRegistry suppliers rather
 * than from resolved sound events.
 */
package net.peltevo.registry;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.common.util.ForgeSoundType;

public class BlockSoundsRegistry {

    public static final ForgeSoundType HIVE_BLOCK_SOUNDS = register(1.0F, 0.9F, SoundRegistry.HIVE_BLOCK_DESTROY, SoundRegistry.HIVE_BLOCK_STEP, SoundRegistry.HIVE_BLOCK_PLACE, SoundRegistry.HIVE_SOUNDS, SoundRegistry.HIVE_SOUNDS);

    /**
     * Uses the same volume, pitch, hit and fall sounds as the hive set; only the destroy, step and
     * place sounds differ.
     */
    public static final ForgeSoundType SOR_BLOCK_SOUNDS = register(1.0F, 0.9F, SoundRegistry.SOR_BLOCK_DESTROY, SoundRegistry.SOR_BLOCK_STEP, SoundRegistry.SOR_BLOCK_PLACE, SoundRegistry.HIVE_SOUNDS, SoundRegistry.HIVE_SOUNDS);

    /**
     * The argument order follows the ForgeSoundType constructor: destroy, step, place, hit, then
     * fall.
     */
    public static ForgeSoundType register(float volume, float pitch, Supplier<SoundEvent> destroySound, Supplier<SoundEvent> stepSound, Supplier<SoundEvent> placeSound, Supplier<SoundEvent> hitSound, Supplier<SoundEvent> fallSound) {
        return new ForgeSoundType(volume, pitch, destroySound, stepSound, placeSound, hitSound, fallSound);
    }

}
