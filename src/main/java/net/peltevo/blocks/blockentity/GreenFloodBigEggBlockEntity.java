/*
 * Hatches a green large egg block on the server once a qualifying living entity comes near. tick
 * uses entitiesInRange as a first check. search takes the first entity outside FLOOD_FORMS,
 * excluding players for which m_7500_ is true, that lies within 2.8 of f_58858_.m_252807_().
 * releasePods then removes the block, summons pods targeting that entity, plays a sound and adds
 * smoke. asReturn is the state these methods share: once it is set, every following tick sets
 * f_58859_ and returns without searching.
 */
package net.peltevo.blocks.blockentity;

import java.util.List;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

public class GreenFloodBigEggBlockEntity extends BlockEntity implements TickableBlockEntity {

    /**
     * Set only by releasePods. Once it is true, tick skips searching on this instance for good.
     */
    public boolean asReturn = false;
    public GreenFloodBigEggBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.GREEN_FLOOD_BIG_EGG.get(), pos, state);
    }

    @Override
    public void tick() {
        if ((this.f_58857_ != null) && (!this.f_58857_.m_5776_())) {
            if (this.asReturn) {
                this.f_58859_ = true;
                return;
            }
            // search calls entitiesInRange a second time instead of taking this list, so a tick
            // with entities nearby runs the query twice.
            if (!entitiesInRange().isEmpty()) search();
        }
    }

    public List<LivingEntity> entitiesInRange() {
        Level pLevel = this.f_58857_;
        if (pLevel == null) {
            // tick and search both test f_58857_ for null before calling here, so neither of them
            // uses this null.
            return null;
        } else {
            float min = 2;
            float max = 1 + min;
            double minSize = Mth.m_14154_(min - 1);
            double maxSize = Mth.m_14154_(max + 1);
            // min 2 and max 3 give m_14154_ the arguments 1 and 4, and areaSize is their ratio.
            // Each side of the box then lies areaSize plus 1 from the coordinate before m_14107_
            // is applied.
            double areaSize = (maxSize / minSize);
            double x = this.f_58858_.m_123341_();
            double y = this.f_58858_.m_123342_();
            double z = this.f_58858_.m_123343_();
            int minX = Mth.m_14107_(x - areaSize - 1.0D);
            int maxX = Mth.m_14107_(x + areaSize + 1.0D);
            int minY = Mth.m_14107_(y - areaSize - 1.0D);
            int maxY = Mth.m_14107_(y + areaSize + 1.0D);
            int minZ = Mth.m_14107_(z - areaSize - 1.0D);
            int maxZ = Mth.m_14107_(z + areaSize + 1.0D);
            AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
            return pLevel.m_45976_(LivingEntity.class, box);
        }
    }

    public void search() {
        Level pLevel = this.f_58857_;
        if (pLevel == null) {
            return;
        }

        List<LivingEntity> list = entitiesInRange();
        if (!list.isEmpty()) {
            for (LivingEntity living : list) {
                if (!EntityRegistry.FLOOD_FORMS.contains(living)) {
                    boolean cont = true;
                    // Players for which m_7500_ returns true are excluded however close they
                    // stand.
                    if (living instanceof Player player && player.m_7500_()) {
                        cont = false;
                    }
                    if (cont) {
                        // The box only narrows the candidates. This square root of m_20238_,
                        // compared against 2.8, picks the target.
                        double distance = Math.sqrt(living.m_20238_(this.f_58858_.m_252807_()));
                        // The first matching entity calls releasePods and the search ends there,
                        // while asReturn stops later ticks.
                        if (distance <= 2.8F) {
                            releasePods(living);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void releasePods(LivingEntity target) {
        Level pLevel = this.f_58857_;
        if (pLevel == null) {
            return;
        }

        // Raised before the block is removed, so later ticks on this instance return early instead
        // of releasing pods again.
        this.asReturn = true;
        pLevel.m_46747_(this.f_58858_);
        pLevel.m_7471_(this.f_58858_, false);

        // The loop bound calls m_188503_(3) again on every pass, so each iteration draws anew from
        // f_46441_ and the pod count follows those draws.
        for(int i = 0; i < 1 + pLevel.f_46441_.m_188503_(3); ++i) {
            this.summonPod(target);
        }

        pLevel.m_5594_(null, this.f_58858_, SoundRegistry.HIVE_BLOCK_DESTROY.get(), SoundSource.BLOCKS, 1.6F, 1.0F);

        //Particles
        if ((pLevel instanceof ServerLevel world)) {
            // Smoke is added only on a ServerLevel with performance mode off. The pods and the
            // sound do not depend on this check.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                double x = this.f_58858_.m_123341_();
                double y = this.f_58858_.m_123342_();
                double z = this.f_58858_.m_123343_();

                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke()
                        .clone().scale(0.1F).position(x, y, z));
            }
        }
    }

    public void summonPod(LivingEntity target) {

        Level pLevel = this.f_58857_;
        if (pLevel == null) {
            return;
        }

        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), pLevel);
        // The pod is positioned at f_58858_.m_252807_() before m_7967_ adds it to the level.
        // Motion, effect and target follow afterwards.
        podInfectorEntity.m_20219_(this.f_58858_.m_252807_());
        pLevel.m_7967_(podInfectorEntity);
        // Only the first and third arguments vary between pods, each an m_188583_ draw scaled by
        // 0.25. The middle argument is always 0.15.
        podInfectorEntity.m_5997_(pLevel.f_46441_.m_188583_() * 0.25F, 0.15F, pLevel.f_46441_.m_188583_() * 0.25F);
        // FROM_THE_SOURCE lasts 200 ticks at amplifier 0.
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 200, 0));
        podInfectorEntity.m_6710_(target);

    }
}
