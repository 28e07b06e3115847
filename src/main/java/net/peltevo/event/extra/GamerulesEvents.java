/*
 * Empty class that Forge's annotation scan subscribes to the event bus for mod id dotf.
 */
package net.peltevo.event.extra;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dotf")
public class GamerulesEvents
{
}
