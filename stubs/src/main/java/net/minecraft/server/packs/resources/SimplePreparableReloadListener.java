// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.SimplePreparableReloadListener.
package net.minecraft.server.packs.resources;

public abstract class SimplePreparableReloadListener<T> implements net.minecraft.server.packs.resources.PreparableReloadListener {
}
