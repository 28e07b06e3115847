// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.level.LevelEvent.
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Load extends net.minecraftforge.event.level.LevelEvent {
    }
}
