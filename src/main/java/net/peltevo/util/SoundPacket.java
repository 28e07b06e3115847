/*
 * Holds the four values set once in the constructor and returns each unchanged through its getter.
 * Nothing is checked, so a null event or source, or any volume or pitch, passes through as given.
 */
package net.peltevo.util;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * A sound, its source, volume and pitch, handed to the block-breaking helpers in BlockUtils.
 */
public class SoundPacket {
    private final SoundEvent soundEvent;
    private final SoundSource soundSource;
    /**
     * Volume and pitch have no range enforced here; callers get back exactly the floats they
     * passed in.
     */
    private final float volume;
    private final float pitch;

    public SoundPacket(SoundEvent soundEvent, SoundSource soundSource, float volume, float pitch) {
        this.soundEvent = soundEvent;
        this.soundSource = soundSource;
        this.volume = volume;
        this.pitch = pitch;
    }

    public SoundEvent getSoundEvent() {
        return soundEvent;
    }

    public SoundSource getSoundSource() {
        return soundSource;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
