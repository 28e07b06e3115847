// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.ICapabilityProvider.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Something that may hold capabilities. The defaults (used by Entity and the other game objects)
 * ask the providers attached to this object through AttachCapabilitiesEvent, gathered on first use.
 */
public interface ICapabilityProvider {
    /**
     * Abstract in Forge, not a default.
     */
    default <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return CapabilityDispatcher.of(this).getCapability(cap, side);
    }

    default <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }
}
