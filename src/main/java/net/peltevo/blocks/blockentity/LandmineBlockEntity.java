/*
 * Keeps one landmine's flood setting and arming state, and runs the blast when onTouch is called.
 * tick counts up to 100 and then sets canExplode, which stays true. Only shouldExplodeWhenFlood
 * goes into the tag, so the count and canExplode start over when the entity is reloaded. onTouch
 * does not read canExplode itself.
 */
package net.peltevo.blocks.blockentity;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

public class LandmineBlockEntity extends BlockEntity implements TickableBlockEntity {

    private boolean shouldExplodeWhenFlood = true;
    /**
     * Set once by tick and never cleared, after which tick returns at once.
     */
    private boolean canExplode = false;
    private int ticks;

    public LandmineBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.LANDMINE.get(), pPos, pBlockState);
    }
    @Override
    protected void m_183515_(CompoundTag pTag) {
        pTag.m_128379_("shouldExplodeWhenFlood", this.shouldExplodeWhenFlood());
        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // A tag without this key reads as false. Such a mine then ignores flood forms, unlike the
        // field's default of true.
        this.setShouldExplodeWhenFlood(pTag.m_128471_("shouldExplodeWhenFlood"));
    }

    public boolean shouldExplodeWhenFlood() {
        return shouldExplodeWhenFlood;
    }

    public void setShouldExplodeWhenFlood(boolean shouldExplode) {
        this.shouldExplodeWhenFlood = shouldExplode;
    }

    public boolean canExplode() {
        return this.canExplode;
    }

    @Override
    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;
        if (canExplode()) return;
        this.ticks++;
        if (this.ticks == 100) {
            canExplode = true;
        }
    }

    public void onTouch(LivingEntity livingEntity, Level level, BlockPos pos) {
        // An entity found in FLOOD_FORMS, with the setting off, returns before every effect,
        // including the block movement at the end.
        if (EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
            if (!this.shouldExplodeWhenFlood()) {
                return;
            }
        }
        if (!level.m_5776_()) {
            // The particle is skipped in performance mode. The explosion, sound and shake still
            // run.
            if (level instanceof ServerLevel && !PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle((ServerLevel) level, true, ParticleResourceRegistry.getCombatExplosion().clone().scale(0.95f).position(pos.m_252807_()));
            }
            // Only the explosion depends on the mob-griefing event for this entity. The sound and
            // screen shake run either way.
            if (ForgeEventFactory.getMobGriefingEvent(level, livingEntity)) {
                // Centred on the block's integer corner coordinates rather than its middle, with
                // strength 4 and the fire flag true.
                level.m_255391_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 4F, true, Level.ExplosionInteraction.TNT);
            }
            // The pitch is (1 + (a - b) * 0.2) * 0.7, where a and b are two draws. For example,
            // 0.9 and 0.4 give (1 + 0.1) * 0.7 = 0.77.
            level.m_5594_(null, pos, SoundRegistry.LANDMINE_EXPLOSION.get(), SoundSource.BLOCKS, 4f, (1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F) * 0.7F);
            // The shake strength is 0.21 times the config's screenShakeFactor, so a factor of 2
            // gives 0.42. The radius of 20 passes through PerformanceEngine first.
            ScreenShakeUtils.ScreenShake(level, pos.m_252807_(), PerformanceEngine.getShakeRadius(20) ,  0.21f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 15, 5);
        }
        // Runs whatever m_5776_ returns, after the side-limited effects above.
        BlockUtils.moveTrembleBlocks(level, 4, livingEntity, 0.25, 0.25, 0.25, false);
    }
}
