// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.CapabilityManager.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
