// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BannerPatternItem.
package net.minecraft.world.item;

public class BannerPatternItem extends net.minecraft.world.item.Item {
}
