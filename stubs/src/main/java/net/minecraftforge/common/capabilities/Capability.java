// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.Capability.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
