// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.ThrownTrident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A thrown trident carrying its item stack.
public class ThrownTrident extends AbstractArrow {
    private ItemStack tridentItem = ItemStack.f_41583_;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(null, shooter, level); // the stand-in registers no vanilla trident entity type
        this.tridentItem = stack.m_41777_();
    }

    @Override
    protected ItemStack m_7941_() {
        return this.tridentItem.m_41777_();
    }
}
