/*
 * Builds a positional gun shot sound at given coordinates and pitch, scaling its volume by the
 * local player's distance when a player exists.
 */
package net.peltevo.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;

public class GunShotSound extends AbstractSoundInstance {

    public GunShotSound(SoundEvent soundIn, SoundSource categoryIn, float x, float y, float z, float volume, float pitch, RandomSource source) {
        super(soundIn, categoryIn, source);
        this.f_119575_ = x;
        this.f_119576_ = y;
        this.f_119577_ = z;
        this.f_119574_ = pitch;
        // Attenuation is NONE, so the hand-computed fade below sets loudness.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer != null) {
            // Volume fades out with distance from the local player, then is squared
            float distance = ((Double) DawnOfTheFloodConfig.SERVER.gun_shot_sound_distance.get()).floatValue();
            // With volume 1, configured distance 32 and a player 16 away, this gives 0.5, and
            // squaring gives 0.25; at 32 or farther, min caps the ratio at 1, giving 0.
            this.f_119573_ = volume * (1.0F - Math.min(1.0F, (float) Math.sqrt(localPlayer.m_20275_(x, y, z)) / distance));
            this.f_119573_ *= this.f_119573_;
        }
    }

}
