// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BannerPatternItem.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends net.minecraft.world.item.Item {
    private final TagKey<BannerPattern> bannerPattern;

    public BannerPatternItem(TagKey<BannerPattern> bannerPattern, Item.Properties properties) {
        super(properties);
        this.bannerPattern = bannerPattern;
    }

    public TagKey<BannerPattern> m_220009_() { return bannerPattern; }
}
