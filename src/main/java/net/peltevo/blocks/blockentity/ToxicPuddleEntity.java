/*
 * Server-side block entity for a toxic puddle. Each tick where the level is non-null and m_5776_
 * returns false, it may emit particles and a sound one block up, counts its age, and removes its
 * own block under the age-or-rain test. onTouch gives a living entity five status effects it does
 * not already have.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;

public class ToxicPuddleEntity extends BlockEntity implements TickableBlockEntity {
    /**
     * Counts ticks that passed the guard in tick. It starts at zero in each new instance and is
     * not written out by this class.
     */
    private int ticks;

    public ToxicPuddleEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.TOXIC_PUDDLE.get(), pos, state);
    }

    @Override
    public void tick() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            animateTick(f_58858_, f_58857_);
            // The count is raised before the test, so removal by age needs at least 1601 counted
            // ticks. Because && binds tighter than ||, the random draw and the age check must both
            // pass, while the m_46758_ check on its own is enough.
            ticks++;
            // Removes itself randomly once old enough, or as soon as rain falls on it
            if (f_58857_.m_213780_().m_188503_(20) == 0 && ticks > 1600 || f_58857_.m_46758_(m_58899_()))
                f_58857_.m_7471_(m_58899_(), false);
        }
    }

    private void animateTick(BlockPos initPos, Level level) {
        BlockPos blockpos = initPos.m_7494_();
        // Emission needs the position from m_7494_ to pass m_60795_ and fail m_60804_, and then
        // m_188503_(100) must return 0.
        if (level.m_8055_(blockpos).m_60795_() && !level.m_8055_(blockpos).m_60804_(level, blockpos))
            if (level.m_213780_().m_188503_(100) == 0) {
                double x = (double)initPos.m_123341_() + level.m_213780_().m_188500_();
                double y = (double)initPos.m_123342_() + 1D;
                double z = (double)initPos.m_123343_() + level.m_213780_().m_188500_();
                // Particles and sound both sit inside this cast, so a level that is not a
                // ServerLevel emits nothing even after the draw succeeded.
                if (level instanceof ServerLevel world) {
                    world.m_8767_(ParticleRegistry.TOXIC_PARTICLE.get(), x, y, z, 30, 0D, 0D, 0D,
                            0D);
                    level.m_5594_(null, initPos, SoundRegistry.TOXIC_PUDDLE_SIZZLE.get(), SoundSource.BLOCKS, 0.2F + level.m_213780_().m_188501_() * 0.2F, 0.9F + level.m_213780_().m_188501_() * 0.15F);
                }
            }
    }

    public void onTouch(LivingEntity livingEntity, Level level) {
        if (!level.m_5776_() && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
            // An effect is added only when it is absent, so touching again while it runs does not
            // restart its 200-tick duration. An effect that has run out is applied fresh on the
            // next touch.
            if (!livingEntity.m_21023_(EffectRegistry.ACID_BURNS.get()))
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 200, 1));

            if (!livingEntity.m_21023_(EffectRegistry.CORROSION.get()))
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 200, 1));

            if (!livingEntity.m_21023_(EffectRegistry.DECAY.get()))
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.DECAY.get(), 200, 1));

            if (!livingEntity.m_21023_(MobEffects.f_19614_))
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));

            if (!livingEntity.m_21023_(MobEffects.f_19613_))
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
        }
    }
}
