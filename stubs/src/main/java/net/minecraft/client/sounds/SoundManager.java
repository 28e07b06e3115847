// Stand-in for Minecraft 1.20.1: net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

// Plays nothing: keeps the list of sounds asked for until they are stopped.
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    // play
    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
    }

    // stop(location, source): null matches any
    public void m_120386_(ResourceLocation location, SoundSource source) {
        playing.removeIf(s -> (location == null || Objects.equals(location, s.m_7904_())) && (source == null || source == s.m_8070_()));
    }

    public List<SoundInstance> playing() {
        return playing;
    }
}
