// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.Arrow.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A plain arrow; effects added to it are kept in a list.
public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    // addEffect
    public void m_36870_(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
    }

    @Override
    protected ItemStack m_7941_() {
        // Empty here; Minecraft returns an arrow item.
        return ItemStack.f_41583_;
    }
}
