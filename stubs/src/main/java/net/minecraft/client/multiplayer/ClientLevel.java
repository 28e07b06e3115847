// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// The client's copy of a level: a plain Level that says it is client side.
public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ClientLevel() {
        this(Level.f_46428_);
    }
}
