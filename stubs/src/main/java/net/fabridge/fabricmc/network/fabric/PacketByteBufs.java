// Stand-in for Fabridge: net.fabridge.fabricmc.network.fabric.PacketByteBufs.
package net.fabridge.fabricmc.network.fabric;

import net.minecraft.network.FriendlyByteBuf;

public final class PacketByteBufs {
    private PacketByteBufs() {
    }

    public static FriendlyByteBuf create() {
        return new FriendlyByteBuf();
    }

    // A new buffer holding the readable bytes of buf.
    public static FriendlyByteBuf copy(FriendlyByteBuf buf) {
        return new FriendlyByteBuf(buf.toByteArray());
    }
}
