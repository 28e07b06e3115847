// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.gameevent.GameEvent.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static record Context() {
    }
}
