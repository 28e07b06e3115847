// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends net.minecraft.world.entity.Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    /**
     * The flag is only stored; Minecraft's bolt skips fire and damage when it is set.
     */
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
}
