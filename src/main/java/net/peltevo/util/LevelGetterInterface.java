package net.peltevo.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public enum LevelGetterInterface {
    INSTANCE;

    public ServerLevel level;

    @SubscribeEvent
    public void addedToWorld(LevelEvent event) {
        // Only server levels are kept; each matching event replaces the previous one, so the field
        // holds the latest level seen. Unloading the held level clears the field.
        if (event.getLevel() instanceof ServerLevel world) {
            if (!(event instanceof LevelEvent.Unload)) {
                this.level = world;
            } else if (this.level == world) {
                this.level = null;
            }
        }
    }
}
