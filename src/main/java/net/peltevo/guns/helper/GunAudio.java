/*
 * Plays gun sounds at a living entity's position in the hostile sound category, with volume, pitch
 * and sound all chosen by the caller.
 */
package net.peltevo.guns.helper;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class GunAudio {

    public static void playFireSound(LivingEntity entity, float volume, float pitch, SoundEvent sound) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), sound, SoundSource.HOSTILE, volume, pitch);
    }

    /**
     * Makes the same call as playFireSound, so only the sound the caller passes in tells the two
     * apart.
     */
    public static void playNoAmmoSound(LivingEntity entity, float volume, float pitch, SoundEvent sound) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), sound, SoundSource.HOSTILE, volume, pitch);
    }
}
