// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    private final String descriptionId;
    private final int maxLevel;

    protected Enchantment(String descriptionId, int maxLevel) {
        this.descriptionId = descriptionId;
        this.maxLevel = maxLevel;
    }

    public String m_44704_() { return descriptionId; }
    public int m_6586_() { return maxLevel; }

    // canEnchant: any enchantable item (the stand-in has no enchantment categories).
    public boolean m_6081_(ItemStack stack) { return stack.m_41720_().m_8120_(stack); }

    // Extra melee damage against a mob type at this level; none unless a subclass says so.
    public float m_7335_(int level, MobType type) { return 0.0F; }
}
