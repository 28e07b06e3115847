// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BowItem.
package net.minecraft.world.item;

public class BowItem extends net.minecraft.world.item.ProjectileWeaponItem {
}
