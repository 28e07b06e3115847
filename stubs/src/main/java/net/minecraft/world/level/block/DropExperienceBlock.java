// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DropExperienceBlock.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.UniformInt;

public class DropExperienceBlock extends net.minecraft.world.level.block.Block {
    private final UniformInt xpRange;

    public DropExperienceBlock(Properties properties, UniformInt xpRange) {
        super(properties);
        this.xpRange = xpRange;
    }

    public UniformInt xpRange() { return xpRange; }
}
