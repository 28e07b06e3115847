/*
 * Extends FloatGoal so that, once WorldDataUtils reports a linking mass above 2, a mob in liquid
 * drives itself straight at its target by setting its velocity. m_8036_ puts that server-side mass
 * check ahead of the inherited float condition. m_8037_ steers toward a target point half the
 * target's m_20206_ above its position. With no target, or when m_20077_ holds, it runs the
 * inherited float tick on about 45% of ticks.
 */
package net.peltevo.entity.ai;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.peltevo.registry.FluidRegistry;
import net.peltevo.util.WorldDataUtils;

public class FastSwimmingDiveGoal extends FloatGoal {
    private final Mob mob;
    private final float speed;

    public FastSwimmingDiveGoal(Mob pMob, float speed) {
        super(pMob);
        this.mob = pMob;
        this.speed = speed;
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    public boolean m_8036_() {
        // Returning early when m_5776_ is true means the ServerLevel cast below only runs on the
        // other side.
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        } else {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.mob.m_9236_());
            // The inherited start condition is consulted only after the mass check succeeds.
            return worldDataUtils.isLinkingMassBiggerThan(2) && super.m_8036_();
        }
    }

    private boolean underFloodFluid() {
        return mob.isEyeInFluidType(FluidRegistry.BLIGHT_FLOOD_LIQUID_TYPE.get()) || mob.isEyeInFluidType(FluidRegistry.GREEN_FLOOD_LIQUID_TYPE.get());
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (!this.mob.m_20077_() &&  target != null) {
            // With speed 1.0 this is 1.6, the multiplier used outside water and flood fluid.
            float speedPlus = (speed * 1.6F);
            if (this.mob.m_5842_() || this.underFloodFluid()) {
                // Velocity is the unit direction to the target point times the f_22279_ attribute
                // times speed; with the attribute at 0.25 and speed 1.0 this gives 0.25 when
                // submerged and 0.4 otherwise.
                this.mob.m_20256_(target.m_20182_().m_82520_(0.0D, (target.m_20206_() / 2), 0.0D).m_82546_(mob.m_20182_()).m_82541_().m_82490_(mob.m_21133_(Attributes.f_22279_) * (double) speed));
            } else {
                this.mob.m_20256_(target.m_20182_().m_82520_(0.0D, (target.m_20206_() / 2), 0.0D).m_82546_(mob.m_20182_()).m_82541_().m_82490_((mob.m_21133_(Attributes.f_22279_) * speedPlus)));
            }
            // Navigation is halted on every steering tick, so only the velocity set above moves
            // the mob.
            this.mob.m_21573_().m_26573_();
            this.mob.m_21391_(target, 10.0F, 10.0F);
        } else {
            // A random float below 0.45 runs the inherited float tick on roughly 45% of ticks
            // instead of every one.
            if (this.mob.m_217043_().m_188501_() < 0.45F) {
                super.m_8037_();
            }
        }
    }
}
