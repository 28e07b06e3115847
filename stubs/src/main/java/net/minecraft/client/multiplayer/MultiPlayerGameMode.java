// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType playerMode; // set when the client joins a world

    // getPlayerMode
    public GameType m_105295_() {
        // Null until set; the game's starts at survival.
        return playerMode;
    }

    // setLocalMode
    public void m_105279_(GameType mode) {
        this.playerMode = mode;
    }
}
