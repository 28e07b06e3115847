// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** A spawn egg whose entity type is looked up through a supplier (the type is registered later). */
public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    @Override
    public EntityType<?> m_43228_(CompoundTag tag) {
        EntityType<?> own = super.m_43228_(tag);
        return own != null ? own : typeSupplier.get();
    }

    protected EntityType<? extends Mob> getDefaultType() { return typeSupplier.get(); }
}
