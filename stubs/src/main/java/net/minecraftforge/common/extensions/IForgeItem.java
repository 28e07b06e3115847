// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.extensions.IForgeItem.
package net.minecraftforge.common.extensions;

public interface IForgeItem {
}
