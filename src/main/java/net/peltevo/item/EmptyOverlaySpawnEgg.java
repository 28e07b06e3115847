/*
 * Spawn egg for a supplied mob type, marked uncommon, whose tooltip begins with a dark red name
 * taken from its spawn egg type entry.
 */
package net.peltevo.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

import org.jetbrains.annotations.Nullable;

public class EmptyOverlaySpawnEgg extends ForgeSpawnEggItem
{
    /**
     * Entry whose name heads the tooltip; it is set once, in the constructor.
     */
    private final SpawnEggTypes type;

    public EmptyOverlaySpawnEgg(Supplier<? extends EntityType<? extends Mob>> type, SpawnEggTypes entryType)
    {
        // Both egg colours are passed as -1, and the mob type stays a supplier.
        super(type, -1, -1, new Properties().m_41497_(Rarity.UNCOMMON));
        this.type = entryType;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag)
    {
        components.add(type.getName().m_6881_().m_130940_(ChatFormatting.DARK_RED));
        // The type name goes in first, so the parent's tooltip lines follow it.
        super.m_7373_(stack, level, components, flag);
    }
}
