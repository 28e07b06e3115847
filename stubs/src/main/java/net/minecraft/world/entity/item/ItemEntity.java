// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A dropped item stack; it ages each tick and is removed when its age reaches its lifespan.
public class ItemEntity extends Entity {
    public int lifespan = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0.0D, 0.2D, 0.0D);
        this.m_20334_(this.f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, this.f_19796_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        super(null, level); // the stand-in registers no vanilla item entity type
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_32045_(stack);
    }

    // getItem
    public ItemStack m_32055_() {
        return this.item;
    }

    // setItem
    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    // setPickUpDelay
    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    // setExtendedLifetime
    public void m_32064_() {
        this.age = -6000;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down without the game's special delay of 32767, which there means the item is
        // never picked up.
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        // Ages without the game's frozen age of -32768, which there keeps the item forever; no
        // motion, merging or pickup runs here.
        this.age++;
        if (this.age >= this.lifespan || this.item.m_41619_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        tag.m_128405_("Lifespan", this.lifespan);
        tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Lifespan")) {
            this.lifespan = tag.m_128451_("Lifespan");
        }
        this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
