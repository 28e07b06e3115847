// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.ForgeSpawnEggItem.
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
}
