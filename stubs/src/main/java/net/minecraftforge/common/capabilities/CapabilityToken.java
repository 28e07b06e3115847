// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.CapabilityToken.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
