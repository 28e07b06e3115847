// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.DiggerItem.
package net.minecraft.world.item;

public class DiggerItem extends net.minecraft.world.item.TieredItem {
    private final float attackDamage;

    /**
     * attackSpeed is ignored here, and no mineable block tag is taken, unlike the game's
     * constructor.
     */
    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; }
}
