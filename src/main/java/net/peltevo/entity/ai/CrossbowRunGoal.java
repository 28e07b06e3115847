/*
 * Makes a pillager-form or player-form mob stroll to a random spot while it draws a crossbow at a
 * target. m_8036_ checks the draw and stores a destination through findPosition. m_8056_ starts
 * the walk, sets m_6136_ to true and turns toward the target. m_8037_ ends the use once the draw
 * time reaches the crossbow's limit, and m_8041_ ends it on interruption.
 */
package net.peltevo.entity.ai;

import java.util.Objects;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.peltevo.entity.custom.base.PillagerFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;

import org.jetbrains.annotations.Nullable;

public class CrossbowRunGoal extends RandomStrollGoal {

    public CrossbowRunGoal(PathfinderMob creatureIn, double speedIn) {
        super(creatureIn, speedIn);
    }


    @Override
    public boolean m_8036_() {
        // The item in use must be an uncharged CrossbowItem with no f_44959_ level. findPosition
        // runs last, so the destination fields are written only when every other check passes. The
        // target null check before it keeps m_7037_'s requireNonNull from throwing.
        return f_25725_.m_6117_() && f_25725_.m_21211_().m_41720_() instanceof CrossbowItem && f_25725_.m_5448_() != null && !CrossbowItem.m_40932_(f_25725_.m_21211_()) && f_25725_.m_21211_().getEnchantmentLevel(Enchantments.f_44959_) == 0 && findPosition();
    }

    public boolean findPosition() {
        Vec3 vector3d = m_7037_();

        if (vector3d == null) {
            return false;
        } else {
            // These inherited fields are what the super m_8056_ walks toward, so a null position
            // means the goal never starts.
            this.f_25726_ = vector3d.f_82479_;
            this.f_25727_ = vector3d.f_82480_;
            this.f_25728_ = vector3d.f_82481_;
            return true;
        }
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.f_25725_.m_6672_(ProjectileUtil.getWeaponHoldingHand(f_25725_, item -> item instanceof CrossbowItem));
        // Any mob that is not a PlayerFormEntity is cast to PillagerFormEntity, so this goal may
        // only be given to those two types.
        if (f_25725_ instanceof PlayerFormEntity) {
            ((PlayerFormEntity) f_25725_).m_6136_(true);
        } else {
            ((PillagerFormEntity) f_25725_).m_6136_(true);
        }
        if (f_25725_.m_5448_() != null) {
            f_25725_.m_21391_(f_25725_.m_5448_(), 30, 30);
            f_25725_.m_21563_().m_24960_(f_25725_.m_5448_(), 30, 30);
        }
    }

    /**
     * Keep ticking a continuous task that has already been started
     */
    public void m_8037_() {
        int i = this.f_25725_.m_21252_();
        ItemStack itemstack = this.f_25725_.m_21211_();
        // The release fires on the tick the use count from m_21252_ reaches m_40939_ for the held
        // stack; for a limit of 25, that is the 25th tick of drawing.
        if (i >= CrossbowItem.m_40939_(itemstack)) {
            this.f_25725_.m_21253_();
            if (this.f_25725_ instanceof PlayerFormEntity) {
                ((PlayerFormEntity) this.f_25725_).m_6136_(false);
            } else {
                ((PillagerFormEntity) this.f_25725_).m_6136_(false);
            }
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        // Ending the use here as well as in m_8037_ stops an interrupted goal from leaving the
        // crossbow mid-draw with m_6136_ still true.
        this.f_25725_.m_21253_();
        if (f_25725_ instanceof PlayerFormEntity) {
            ((PlayerFormEntity) f_25725_).m_6136_(false);
        } else {
            ((PillagerFormEntity) f_25725_).m_6136_(false);
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    public boolean m_8045_() {
        // Continuing needs no target, so a lost target does not cut the walk short; it ends once
        // the crossbow is charged, the use stops or m_20160_ holds.
        return !CrossbowItem.m_40932_(this.f_25725_.m_21211_()) && this.f_25725_.m_6117_() && this.f_25725_.m_21211_().m_41720_() instanceof CrossbowItem && !this.f_25725_.m_20160_();
    }

    @Nullable
    protected Vec3 m_7037_() {
        // The position is picked relative to the target's position using 16 and 7 as the range
        // arguments; requireNonNull throws if this runs with no target.
        return DefaultRandomPos.m_148407_(this.f_25725_, 16, 7, Objects.requireNonNull(this.f_25725_.m_5448_()).m_20182_());
    }

}
