// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.server.ServerStoppedEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus once the server has stopped, after its levels were saved. */
public class ServerStoppedEvent extends net.minecraftforge.eventbus.api.Event {
    private final MinecraftServer server;

    public ServerStoppedEvent(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
}
