// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

// The client's side of its connection: the recipes the server sent on joining.
public class ClientPacketListener {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager m_105141_() { return recipeManager; }
}
