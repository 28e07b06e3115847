// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.gameevent.GameEventListener.
package net.minecraft.world.level.gameevent;

public interface GameEventListener {
    public interface Holder<T extends net.minecraft.world.level.gameevent.GameEventListener> {
    }
}
