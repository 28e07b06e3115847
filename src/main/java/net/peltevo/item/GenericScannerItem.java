/*
 * Implements a scanner item that runs a timed scan stored in two integer tags on the stack. Using
 * the item in the main hand sets hasScanned to 1. Each inventory tick then advances scanProgress
 * until it reaches 43, which ends the scan. At that point both tags reset and the item goes on
 * cooldown. The server then shows the value of getShownScore as a message, while the client plays
 * a sound.
 */
package net.peltevo.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.peltevo.registry.SoundRegistry;

public abstract class GenericScannerItem extends Item
{
    public GenericScannerItem(Properties properties)
    {
        super(properties);
    }

    private void setTagsWhenCrafted(ItemStack stack)
    {
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("hasScanned", 0);
        nbtCompound.m_128405_("scanProgress", 0);
    }

    /**
     * Score shown when a scan finishes; this base version always returns 0, and subclasses supply
     * their own.
     */
    public int getShownScore(Level level)
    {
        return 0;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player)
    {
        this.setTagsWhenCrafted(stack);

        super.m_7836_(stack, level, player);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected)
    {
        CompoundTag loadedTag = stack.m_41784_();

        // Progress only advances while a scan is running, so idle stacks are left untouched.
        if(loadedTag.m_128451_("hasScanned") == 1)
        {
            loadedTag.m_128405_("scanProgress", loadedTag.m_128451_("scanProgress") + 1);

            // Progress is raised before this check, so starting from 0 the scan ends on the 43rd
            // tick after use.
            if(loadedTag.m_128451_("scanProgress") == 43)
            {
                loadedTag.m_128405_("hasScanned", 0);
                loadedTag.m_128405_("scanProgress", 0);

                if(entity instanceof Player player)
                {
                    // Puts the item on a 100-tick cooldown.
                    player.m_36335_().m_41524_(stack.m_41720_(), 100);

                    if(!level.m_5776_())
                    {
                        // Only the server sends the score message, while only the client plays the
                        // completion sound, so each side does its own half of the result.
                        player.m_5661_(Component.m_237113_("" + this.getShownScore(level)), true);
                    }
                    else
                    {
                        player.m_216990_(SoundRegistry.SCANNER_COMPLETE.get());
                    }
                }
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand)
    {
        // Reads the main-hand stack's tag rather than the stack tied to usedHand.
        CompoundTag nbtTag = player.m_21205_().m_41784_();

        // A scan starts only from the main hand and only while no scan is running, so pressing
        // again during a scan does not restart its progress.
        if(usedHand == InteractionHand.MAIN_HAND && nbtTag.m_128451_("hasScanned") == 0)
        {
            nbtTag.m_128405_("hasScanned", 1);
            nbtTag.m_128405_("scanProgress", 0);

            if(level.m_5776_())
            {
                player.m_216990_(SoundRegistry.SCANNER_SCANNING.get());
            }
        }

        return super.m_7203_(level, player, usedHand);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged)
    {
        // Returning false keeps the per-tick tag writes from triggering the re-equip animation.
        return false;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack)
    {
        return null;
    }

    @Override
    public boolean m_8120_(ItemStack stack)
    {
        return false;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment)
    {
        return false;
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book)
    {
        return false;
    }
}
