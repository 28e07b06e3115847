/*
 * Handles the call-sound packet on the client. It reads a block position from the buffer and plays
 * the registered call sound at that position through the client's sound manager, in the ambient
 * category. It reports CLIENT as its side.
 */
package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;
import net.peltevo.registry.SoundRegistry;

public class BlightstalkerCallSoundMessage implements NetworkMessage {

    public static final ResourceLocation ID = new ResourceLocation("dotf",
                                                                   "send_blightstalker_call_sound");

    @SuppressWarnings("unused")
    public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buffer,
            PacketSender sender) {
        // The position is read before the null check, so the buffer is consumed even when playback
        // is skipped. It is the only field the sender writes.
        BlockPos pos = buffer.m_130135_();

        SoundEvent blightStalkerCallSound = SoundRegistry.BLIGHTSTALKER_CALL.get();

        // A null client skips playback; by then the position has been read and the sound has been
        // looked up.
        if (client != null) {
            // Plays at volume 6 and pitch 1 at pos, with a new RandomSource from m_216327_ for
            // each sound.
            client.m_91106_().m_120367_(
                    new SimpleSoundInstance(
                            blightStalkerCallSound,
                            SoundSource.AMBIENT,
                            6f,
                            1f,
                            RandomSource.m_216327_(),
                            pos
                    )
            );
        }
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.CLIENT;
    }
}
