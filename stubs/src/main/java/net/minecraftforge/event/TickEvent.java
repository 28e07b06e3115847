// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public enum Phase {
        END, START;
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class RenderTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
