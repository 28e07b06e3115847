/*
 * Base proxy whose init does nothing, and which ClientProxy overrides with client setup.
 */
package net.peltevo.dotf;

import net.minecraftforge.eventbus.api.IEventBus;

public class CommonProxy {
    @SuppressWarnings("EmptyMethod")
    public void init(IEventBus bus) {
    }
}
