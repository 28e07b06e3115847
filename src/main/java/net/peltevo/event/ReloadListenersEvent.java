/*
 * Adds three block data listeners to the server's reload cycle, so their data is loaded with data
 * packs.
 */
package net.peltevo.event;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.blocks.scratch.json.BlockConversionListener;
import net.peltevo.blocks.scratch.json.BlockCounterpartListener;
import net.peltevo.blocks.scratch.json.BlockPlaceableListener;

/**
 * Forge bus, because AddReloadListenerEvent is a game event, not a mod lifecycle event.
 */
@Mod.EventBusSubscriber(modid = "dotf", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReloadListenersEvent {

    @SubscribeEvent
    public static void onRegisterReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new BlockCounterpartListener());
        event.addListener(new BlockPlaceableListener());
        event.addListener(new BlockConversionListener());
    }
}
