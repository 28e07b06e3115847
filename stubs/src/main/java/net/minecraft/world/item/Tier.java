// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Tier.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();     // uses
    float m_6624_();   // speed
    float m_6631_();   // attack damage bonus
    int m_6604_();     // level
}
