/*
 * Registers this class as a client-only subscriber on the Forge event bus for the "dotf" mod.
 */
package net.peltevo.event.extra;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dotf", value = Dist.CLIENT)
public class ShipSceneryEvent {
}
