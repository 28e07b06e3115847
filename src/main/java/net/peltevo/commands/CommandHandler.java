/*
 * Hands the event's command dispatcher to each of the six command classes, so that each one
 * registers its command tree when Forge fires the registration event.
 */
package net.peltevo.commands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation subscribes the static handler below to the Forge event bus for mod id dotf, so it
 * runs without being registered by hand.
 */
@Mod.EventBusSubscriber(modid = "dotf")
public class CommandHandler {

    /*
     *  Custom Commands
     *  Handles the execution of commands properly
     */

    @SubscribeEvent
    public static void Command(RegisterCommandsEvent event) {
        ScoreCommand.register(event.getDispatcher());
        WaveCommand.register(event.getDispatcher());
        ShowScoreCommand.register(event.getDispatcher());
        ShowWaveCommand.register(event.getDispatcher());
        SpawnHordeCommand.register(event.getDispatcher());
        SpawnCameraCommand.register(event.getDispatcher());
    }

}
