// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.level.LevelEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) { this.level = level; }

    public LevelAccessor getLevel() { return level; }

    /** Posted when a level is loaded. */
    public static class Load extends LevelEvent {
        public Load(LevelAccessor level) { super(level); }
    }

    /** Posted when a level is unloaded. */
    public static class Unload extends LevelEvent {
        public Unload(LevelAccessor level) { super(level); }
    }

    /** Posted when a level is saved. */
    public static class Save extends LevelEvent {
        public Save(LevelAccessor level) { super(level); }
    }
}
