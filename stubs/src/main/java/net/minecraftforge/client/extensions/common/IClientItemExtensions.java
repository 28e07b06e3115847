// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.extensions.common.IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
