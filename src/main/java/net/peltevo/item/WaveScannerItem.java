/*
 * Turns a scanner into a timed readout of the current wave number. A main-hand use starts a scan
 * by setting hasScanned, and each inventory tick then raises scanProgress. At 43 the server copies
 * the wave from world data into waveShown and the client plays a completion sound; at 83 all three
 * tags reset and a cooldown is applied. The tags live on the stack, and ticks run on both sides,
 * each counting its own scanProgress.
 */
package net.peltevo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public class WaveScannerItem extends GenericScannerItem {
    public WaveScannerItem(Item.Properties pProperties)
    {
        super(pProperties);
    }
    /**
     * Idle state: no scan, no progress, and -1 in waveShown, meaning no wave has been read.
     */
    private void setTagsWhenCrafted(ItemStack stack)
    {
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("hasScanned", 0);
        nbtCompound.m_128405_("scanProgress", 0);
        nbtCompound.m_128405_("waveShown", -1);
    }
    @Override
    public void m_7836_(ItemStack pStack, Level pLevel, Player pPlayer)
    {
        setTagsWhenCrafted(pStack);

        super.m_7836_(pStack, pLevel, pPlayer);
    }
    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected)
    {

        CompoundTag loadedTag = pStack.m_41784_();

        // Counts only during a scan; while hasScanned is 0 the tags are left alone.
        if (loadedTag.m_128451_("hasScanned") == 1)
        {
            loadedTag.m_128405_("scanProgress", loadedTag.m_128451_("scanProgress") + 1);

            // Counting from a use at progress 0, this is the 43rd tick, and the value stays shown
            // until tick 83, 40 ticks later.
            if (loadedTag.m_128451_("scanProgress") == 43)
            {
                if (pEntity instanceof Player player)
                {
                    if (!pLevel.m_5776_())
                    {
                        // The wave number is only available serverside through world data
                        loadedTag.m_128405_("waveShown", getShownScore(pLevel));
                    }

                    else
                    {
                        player.m_216990_((SoundEvent) SoundRegistry.SCANNER_COMPLETE.get());
                    }
                }
            }

            else if (loadedTag.m_128451_("scanProgress") == 83)
            {
                // Here, we'll reset some of the values, and, if it's in the player's inventory, we can set the cooldown.
                loadedTag.m_128405_("hasScanned", 0);
                loadedTag.m_128405_("scanProgress", 0);
                loadedTag.m_128405_("waveShown", -1);

                if (pEntity instanceof Player player)
                {
                    // A cooldown of 100 ticks on this item type, five seconds at 20 ticks per
                    // second, before another scan can start.
                    player.m_36335_().m_41524_(pStack.m_41720_(), 100);
                }
            }
        }
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand)
    {
        // Uses the main-hand stack's tags; only a main-hand use starts a scan, so that is the
        // stack being used.
        CompoundTag nbtTag = pPlayer.m_21205_().m_41784_();

        // Using it again during a scan does nothing here, because hasScanned is already 1.
        if (pUsedHand == InteractionHand.MAIN_HAND && nbtTag.m_128451_("hasScanned") == 0)
        {
            nbtTag.m_128405_("hasScanned", 1);
            nbtTag.m_128405_("scanProgress", 0);
            nbtTag.m_128405_("waveShown", -1);

            if (pLevel.m_5776_())
                pPlayer.m_216990_((SoundEvent) SoundRegistry.SCANNER_SCANNING.get());
        }

        return super.m_7203_(pLevel, pPlayer, pUsedHand);
    }
    @Override
    public int getShownScore(Level level)
    {
        // The client has no world data and returns 0; only the server's value ends up in
        // waveShown.
        if (level.m_5776_())
        {
            return 0;
        }

        final WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) level);

        return worldDataUtils.getWave();
    }
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add((Component.m_237115_("tooltip.dotf.wave_scanner_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY))));
    }
}
