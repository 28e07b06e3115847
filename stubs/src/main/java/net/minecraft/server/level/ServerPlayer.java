// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    // Sending through the connection does nothing in the stand-in.
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.f_121853_, 0.0F, name);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(this);
    }

    public PlayerAdvancements m_8960_() { return advancements; }
}
