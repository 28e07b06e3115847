// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

// The client's copy of a level: a plain Level that says it is client side.
public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ClientLevel() {
        this(Level.f_46428_);
    }

    // The recipes of the client's connection.
    @Override
    public RecipeManager m_7465_() { return Minecraft.m_91087_().m_91403_().m_105141_(); }
}
