// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Context {
    }
}
