// Stand-in for Forge 47 (1.20.1): net.minecraftforge.server.ServerLifecycleHooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** The running server; the host sets it when the server starts and clears it when it stops. */
public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /**
     * Null until the host sets it; Forge sets it itself when the server starts.
     */
    public static MinecraftServer getCurrentServer() { return currentServer; }

    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
