// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements net.minecraft.world.level.ItemLike, net.minecraftforge.common.extensions.IForgeItem {
    // Block -> its BlockItem, filled by BlockItem's constructor.
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties foodProperties;
    private final boolean fireResistant;
    private final Item craftingRemainingItem;
    protected final boolean canRepair;
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
        this.fireResistant = properties.fireResistant;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.canRepair = properties.canRepair;
    }

    public static Item m_41439_(Block block) {
        Item item = BY_BLOCK.get(block);
        return item != null ? item : Items.f_41852_;
    }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    public FoodProperties m_41473_() { return foodProperties; }
    public boolean m_41472_() { return foodProperties != null; }
    public boolean m_41475_() { return fireResistant; }
    public Item m_41469_() { return craftingRemainingItem; }
    public boolean m_41470_() { return craftingRemainingItem != null; }
    public boolean isRepairable(ItemStack stack) { return canRepair && m_41465_(); }

    // Lets the registry name this item (descriptionId is "item.<namespace>.<path>").
    public void setDescriptionId(String id) { this.descriptionId = id; }

    public String m_5524_() {
        if (descriptionId == null) {
            net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
            // With no key this gives "item.unregistered" and tries the lookup again on the next
            // call; the game caches "item.unregistered_sadface".
            if (key == null) return "item.unregistered";
            descriptionId = "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId() { return m_5524_(); }
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public ItemStack m_7968_() { return new ItemStack(this); }

    // Hooks the mod overrides; the defaults do what a plain item does.
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            // The game's canEat also lets invulnerable (creative) players eat when they are full;
            // this check does not.
            if (foodProperties.m_38747_() || player.m_36324_().m_38721_()) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!m_41472_()) return stack;
        // The game hands this to the entity's eat method, which also plays the eating sound and
        // applies the food's effects; neither happens here.
        if (entity instanceof Player player) {
            player.m_36324_().m_38712_(foodProperties);
            if (player.m_7500_()) return stack;
        }
        stack.m_41774_(1);
        return stack;
    }

    public int m_8105_(ItemStack stack) {
        if (m_41472_()) return foodProperties.m_38748_() ? 16 : 32;
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) { return true; }
    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }
    public boolean m_8120_(ItemStack stack) { return m_41459_() == 1 && m_41465_(); }

    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }
    public int m_142158_(ItemStack stack) { return Math.round(13.0F - stack.m_41773_() * 13.0F / maxDamage); }
    public int m_142159_(ItemStack stack) {
        float f = Math.max(0.0F, (maxDamage - (float) stack.m_41773_()) / maxDamage);
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @Override
    public String toString() { return "Item[" + (descriptionId != null ? descriptionId : Integer.toHexString(hashCode())) + "]"; }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;
        boolean fireResistant;
        Item craftingRemainingItem;
        boolean canRepair = true;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; }
        public Properties m_41495_(Item remainder) { this.craftingRemainingItem = remainder; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties m_41486_() { this.fireResistant = true; return this; }

        public Properties m_41499_(int damage) {
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties setNoRepair() { this.canRepair = false; return this; }
    }
}
