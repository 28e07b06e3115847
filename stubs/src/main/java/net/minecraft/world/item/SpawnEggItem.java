// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends net.minecraft.world.item.Item {
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    // getColor: layer 0 is the background, layer 1 the spots.
    public int m_43211_(int layer) { return layer == 0 ? backgroundColor : highlightColor; }

    // getType: the type the stack names, else the egg's own.
    public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }
}
