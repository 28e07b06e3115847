// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Has only two of Minecraft's getters.
 */
public interface SoundInstance {
    // getLocation
    ResourceLocation m_7904_();

    // getSource
    SoundSource m_8070_();

    public enum Attenuation {
        NONE, LINEAR;
    }
}
