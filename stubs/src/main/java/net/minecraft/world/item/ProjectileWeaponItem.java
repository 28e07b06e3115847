// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ProjectileWeaponItem.
package net.minecraft.world.item;

/**
 * Lacks the game's abstract projectile methods.
 */
public abstract class ProjectileWeaponItem extends net.minecraft.world.item.Item {
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
}
