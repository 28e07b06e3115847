// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE;
    }

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();
    private final String name;
    public AbstractContainerMenu f_36096_;
    public float f_36099_, f_36100_;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    // addAdditionalSaveData / readAdditionalSaveData: the player keeps what a living entity keeps (the mod's mixin adds to both).
    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { super.m_7380_(tag); }

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { super.m_7378_(tag); }

    public static AttributeSupplier.Builder m_36340_() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    // ---- inventory, abilities, food
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public net.minecraft.world.item.ItemCooldowns m_36335_() { return cooldowns; }
    /**
     * Runs on the client too; the game class adds exhaustion only on the server side.
     */
    public void m_36399_(float exhaustion) { if (!abilities.f_35934_) foodData.m_38703_(exhaustion); }
    /**
     * Reads the instabuild flag; the game class leaves this method abstract.
     */
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean isCreative() { return m_7500_(); }
    @Override public boolean m_5833_() { return false; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    // ---- combat
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Blocks every damage source when invulnerable and skips difficulty scaling, unlike the
        // game class.
        if (abilities.f_35934_) return false;
        return super.m_6469_(source, amount);
    }
    /**
     * Always true; the game class checks team friendly fire.
     */
    public boolean m_7099_(Player other) { return true; }
    public void m_36384_(boolean sprinting) { m_5810_(); }
    // Forge: entity interaction range.
    public double getEntityReach() { return m_7500_() ? 6.0 : 3.0; }

    // ---- messages and stats (nothing is shown)
    public void m_5661_(Component message, boolean actionBar) { }
    @Override public void m_213846_(Component message) { m_5661_(message, false); }
    public void m_36246_(Stat<?> stat) { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Food data is not ticked here, unlike the game class.
        cooldowns.m_41518_();
    }

    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }
    @Override public float m_20192_() { return 1.62F; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
}
