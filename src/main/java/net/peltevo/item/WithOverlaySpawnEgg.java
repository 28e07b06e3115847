/*
 * Spawn egg item that adds a coloured label to its own tooltip. The constructor hands the entity
 * supplier to ForgeSpawnEggItem and keeps a SpawnEggTypes entry, and the tooltip method later
 * reads that entry's name.
 */
package net.peltevo.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

import org.jetbrains.annotations.Nullable;

public class WithOverlaySpawnEgg extends ForgeSpawnEggItem {
    /**
     * Holds the constructor's entryType argument, not the entity supplier, even though that
     * supplier parameter is also called type.
     */
    private final SpawnEggTypes type;

    public WithOverlaySpawnEgg(Supplier<? extends EntityType<? extends Mob>> type, int color, SpawnEggTypes entryType) {
        // Passes -1 and the caller's color as the two colour arguments, and gives every egg built
        // here UNCOMMON rarity.
        super(type, -1, color, new Item.Properties().m_41497_(Rarity.UNCOMMON));
        this.type = entryType;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        // The entry's name goes through m_6881_ and is styled DARK_RED. It is added before the
        // super call, so it comes ahead of any lines the parent adds.
        components.add(type.getName().m_6881_().m_130940_(ChatFormatting.DARK_RED));
        super.m_7373_(stack, level, components, flag);
    }
}
