/*
 * Food item with the FLOOD rarity that, once eaten, flips a level coin. Heads gives the holder a
 * short mob effect; tails, only on a server level, takes 1000 from the world's stored score. A
 * custom translated tooltip line follows the parent's lines.
 */
package net.peltevo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.peltevo.registry.RarityTypeRegistry;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public class MeldedFlesh extends Item {

    public MeldedFlesh(Properties pProperties) {
        // Builds its own Properties and never reads the argument, so the caller's settings have no
        // effect.
        super(new Properties().m_41487_(64)
                .m_41497_(RarityTypeRegistry.FLOOD)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(1)
                        .m_38758_(0.15F)
                        .m_38757_()
                        .m_38767_()));
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.EAT;
    }

    /*
     * On eating, half the time gives Hunger I for 5 seconds;
     * otherwise lowers the world score by 1000 on the server.
     */
    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        // If m_6084_ is false, both outcomes are skipped and only the parent result is returned.
        if(!pLivingEntity.m_6084_())
            return super.m_5922_(pStack, pLevel, pLivingEntity);

        if (pLevel.m_213780_().m_188499_())
            pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_,100,0));
        else {
            // On a client level the score branch does nothing but the parent call.
            if(!(pLevel instanceof ServerLevel world))
                return super.m_5922_(pStack, pLevel, pLivingEntity);

            // Read, subtract, write back with no lower bound: a score of 500 becomes -500.
            WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(world);
            int currentscore = worldDataRegistry.getScore();
            worldDataRegistry.setScore(currentscore - 1000);
        }

        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }

    @Override
    public boolean m_41472_() {
        return true;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Adds a translation key styled dark gray, placed after whatever lines the parent adds.
        pTooltipComponents.add(Component.m_237115_("loot.dotf.melded_flesh_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }

    @Override
    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        // Returns the parent's food properties unchanged, the ones built in the constructor.
        return super.getFoodProperties(stack, entity);
    }
}
