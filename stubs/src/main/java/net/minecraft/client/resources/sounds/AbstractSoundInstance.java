// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.sounds.AbstractSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

// What is to be played, stored; nothing is heard.
public abstract class AbstractSoundInstance implements net.minecraft.client.resources.sounds.SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected double x;
    protected double y;
    protected double z;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    @Override
    public ResourceLocation m_7904_() {
        return sound.m_11660_();
    }

    @Override
    public SoundSource m_8070_() {
        return source;
    }

    /**
     * Stored volume (and pitch below) as set; Minecraft scales each by a sample from the resolved
     * sound.
     */
    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
