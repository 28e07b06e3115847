// Stand-in for Minecraft 1.20.1: net.minecraft.network.Connection.
package net.minecraft.network;

public class Connection {
}
