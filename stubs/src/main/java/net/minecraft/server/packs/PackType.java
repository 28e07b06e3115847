// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.PackType.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES;
}
