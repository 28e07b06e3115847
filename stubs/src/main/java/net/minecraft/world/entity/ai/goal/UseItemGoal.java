// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.UseItemGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

// When the predicate holds, puts the item in the main hand and uses it; on stop empties the hand and
// plays the finishing sound.
public class UseItemGoal<T extends Mob> extends Goal {
    private final T mob;
    private final ItemStack item;
    private final Predicate<? super T> canUseSelector;
    private final SoundEvent finishUsingSound;

    public UseItemGoal(T mob, ItemStack item, SoundEvent finishUsingSound, Predicate<? super T> canUseSelector) {
        this.mob = mob;
        this.item = item;
        this.finishUsingSound = finishUsingSound;
        this.canUseSelector = canUseSelector;
    }

    @Override
    public boolean m_8036_() {
        return this.canUseSelector.test(this.mob);
    }

    @Override
    public boolean m_8045_() {
        return this.mob.m_6117_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_8061_(EquipmentSlot.MAINHAND, this.item.m_41777_());
        this.mob.m_6672_(InteractionHand.MAIN_HAND);
    }

    @Override
    public void m_8041_() {
        this.mob.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        if (this.finishUsingSound != null) {
            // Pitch is fixed at 1.0; Minecraft picks a random pitch from 0.9 to 1.1.
            this.mob.m_5496_(this.finishUsingSound, 1.0F, 1.0F);
        }
    }
}
