// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.ICapabilityProvider.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
