/*
 * A staff that makes a CovenantOrsShipEntity vanish when a player uses it on one. Its tooltip adds
 * a single dark gray translated line after the base lines.
 */
package net.peltevo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;

import org.jetbrains.annotations.Nullable;

public class ShipRemoverStaffItem extends Item {
    public ShipRemoverStaffItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pPlayer, LivingEntity pInteractionTarget, InteractionHand pUsedHand) {
        // Any other target is ignored. In both cases the result comes from the base item, so the
        // interaction is not reported as handled.
        if(pInteractionTarget instanceof CovenantOrsShipEntity covenantOrsShipEntity){
            covenantOrsShipEntity.vanish();
        }
        return super.m_6880_(pStack, pPlayer, pInteractionTarget, pUsedHand);
    }
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Added after the base lines, so it appears last; the key is resolved through the language
        // files when the tooltip is shown.
        pTooltipComponents.add((Component.m_237115_("tooltip.dotf.ship_remover_staff_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY))));
    }
}
