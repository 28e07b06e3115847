// Stand-in for Minecraft 1.20.1: net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

// The client's own player.
public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
