// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.NetworkHooks.
package net.minecraftforge.network;

public class NetworkHooks {
}
