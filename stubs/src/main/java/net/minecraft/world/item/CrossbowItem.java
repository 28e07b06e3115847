// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends net.minecraft.world.item.ProjectileWeaponItem {
}
