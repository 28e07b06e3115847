/*
 * Item that, when used from the main hand on a ServerLevel, pushes back enderman-form spawning in
 * the world data, tells the player, and is consumed unless m_7500_ is true. Its tooltip adds one
 * translated line.
 */
package net.peltevo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.peltevo.registry.RarityTypeRegistry;
import net.peltevo.util.ConstantUtils;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public class FloodedEnderPearlItem extends Item
{
    public FloodedEnderPearlItem(Properties properties)
    {
        super(properties.m_41497_(RarityTypeRegistry.FLOOD));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand)
    {
        // Only the main hand triggers the effect; off-hand use goes straight to the superclass
        // result.
        if (usedHand == InteractionHand.MAIN_HAND)
        {
            if (player.m_9236_() instanceof ServerLevel serverLevel)
            {
                WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(serverLevel);
                // Adds toTicksFromMinutes(10) plus a random extra bounded by toTicksFromMinutes(5)
                // to the stored value, so repeated uses add up instead of resetting.
                worldDataRegistry.setEndermanTicks(worldDataRegistry.getEndermanTicks() + ConstantUtils.toTicksFromMinutes(10) + player.m_217043_().m_188503_(ConstantUtils.toTicksFromMinutes(5)));
                player.m_213846_(Component.m_237113_("Enderman Forms have stopped spawning... For now...").m_130940_(ChatFormatting.DARK_RED));
                // The stack is shrunk through m_21205_, the main-hand item, which is the used
                // stack because only MAIN_HAND reaches here.
                if (!player.m_7500_())
                    player.m_21205_().m_41774_(1);
            }
        }
        return super.m_7203_(level, player, usedHand);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced)
    {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        // The translated line is appended after the superclass lines, in dark gray.
        tooltipComponents.add(Component.m_237115_("loot.dotf.flooded_ender_pearl_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }
}
