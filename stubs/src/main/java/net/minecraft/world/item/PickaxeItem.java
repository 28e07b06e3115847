// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends net.minecraft.world.item.DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        // Unlike the game, no pickaxe-mineable block tag is passed up.
        super(attackDamage, attackSpeed, tier, properties);
    }
}
