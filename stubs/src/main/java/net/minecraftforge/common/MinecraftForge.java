// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: gameplay events (ticks, living entities, commands...). */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
