package net.peltevo.entity.categories;

import java.util.List;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.ConstantUtils;
import net.peltevo.util.WorldDataUtils;

/**
 * Base of the proto gravemind stages. It is a linkmind that mirrors the world's intel mass, gains
 * intel and score each time it spreads the blightlands, and plays a transform animation when it
 * appears. Only one may exist per world (see WorldDataUtils.doesGravemindExist).
 */
public abstract class ProtoGravemind extends Linkmind implements ProtoCommon {
    /**
     * INTEL is not saved, because every server tick copies the world's intel mass into it.
     */
    private static final EntityDataAccessor<Integer> INTEL = SynchedEntityData.m_135353_(ProtoGravemind.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TRANSFORM_TIMER = SynchedEntityData.m_135353_(ProtoGravemind.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SUCCESSFUL_SPREADS = SynchedEntityData.m_135353_(ProtoGravemind.class, EntityDataSerializers.f_135028_);

    /**
     * Read from config once in the constructor, so config changes reach only new instances.
     */
    protected int intelThreshold;
    /**
     * Field initializers run after the super constructor, so these overridden getters are read
     * after the synced data is already defined. That is why the transform timer starts at -1.
     */
    protected int transformAnimationTime = getTransformAnimationTime();
    protected int idleSoundCooldown = getIdleSoundCooldown();
    /**
     * Any value other than 2 picks the first-stage summons list in the tick.
     */
    protected int protoGravemindStage = 1;
    /**
     * Cleared for a duplicate gravemind, which then leaves no blocks behind.
     */
    protected boolean shouldSpawnPattern = true;

    protected ProtoGravemind(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.intelThreshold = DawnOfTheFloodConfig.SERVER.protogravemind_intel_required_for_level2.get();
        // These replace the values Linkmind set in its own constructor, which ran first.
        this.subtractedPoints = getPointsSubtracted();
        this.deathXP = receivedDeathXP();
        this.spacingArea = makeSpacingArea();
        // The gravemind may infect a much larger area than a linkmind.
        this.spreadingArea = DawnOfTheFloodConfig.SERVER.blockSpreadingArea.get();
        this.linkmindReinforcementsList = DawnOfTheFloodConfig.SERVER.protogravemind_one_summons.get();
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(INTEL, 0);
        // -1 means the transform has not started; the first server tick starts it with the
        // subclass's transformAnimationTime, which is only set after this runs.
        this.f_19804_.m_135372_(TRANSFORM_TIMER, -1);
        this.f_19804_.m_135372_(SUCCESSFUL_SPREADS, 0);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // A saved 0 keeps a finished transform from replaying after a reload. A missing key also
        // reads as 0, so the animation is skipped.
        nbt.m_128405_("transformTimer", getTransformTimer());
        nbt.m_128405_("successfulSpreads", getSuccessfulSpreads());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        setTransformTimer(nbt.m_128451_("transformTimer"));
        setSuccessfulSpreads(nbt.m_128451_("successfulSpreads"));
    }

    public int getIntel() {
        return this.f_19804_.m_135370_(INTEL);
    }

    public void setIntel(int intel) {
        this.f_19804_.m_135381_(INTEL, intel);
    }

    public int getTransformTimer() {
        return this.f_19804_.m_135370_(TRANSFORM_TIMER);
    }

    public void setTransformTimer(int ticks) {
        this.f_19804_.m_135381_(TRANSFORM_TIMER, ticks);
    }

    public int getSuccessfulSpreads() {
        return this.f_19804_.m_135370_(SUCCESSFUL_SPREADS);
    }

    public void setSuccessfulSpreads(int spreads) {
        this.f_19804_.m_135381_(SUCCESSFUL_SPREADS, spreads);
    }

    /**
     * Structures may rise from its spread when the config allows them and it has spread
     * successfully the configured number of times.
     */
    @Override
    protected boolean canSpawnStructures() {
        return DawnOfTheFloodConfig.SERVER.canStructuresSpawnInBlightlands.get() && getSuccessfulSpreads() >= DawnOfTheFloodConfig.SERVER.successfulSpreadsNeeededForStructures.get();
    }

    @Override
    public int m_8100_() {
        return idleSoundCooldown;
    }

    /**
     * Lightning bolts and thunder around the gravemind, used when it changes stage.
     */
    public void spawnLightning() {
        if (m_9236_() instanceof ServerLevel world) {
            // Uses bolts 0, 1 and 2, so the registry list must hold at least three entries.
            for (int i = 0; i < 3; i++) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.bolts.get(i).clone().scale(0.5F).position(m_20208_(1.0D), m_20186_() + 0.5D, m_20262_(1.0D)));
            }
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 2.0F, 0.8F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Picked after super's tick, so super sees the previous tick's list and a stage change
        // takes effect one tick later.
        this.linkmindReinforcementsList = protoGravemindStage == 2 ? DawnOfTheFloodConfig.SERVER.protogravemind_two_summons.get() : DawnOfTheFloodConfig.SERVER.protogravemind_one_summons.get();

        if (m_9236_() instanceof ServerLevel world) {
            // -1 starts the timer, positive values count down, and 0 stays 0 for good.
            if (getTransformTimer() < 0) {
                setTransformTimer(transformAnimationTime);
            } else if (getTransformTimer() > 0) {
                setTransformTimer(getTransformTimer() - 1);
            }

            // blockSpreadingRate must be at least 1 after truncation to int, or the modulo below
            // throws.
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Runs on the same ticks as the linkmind spread in super.
            if (f_19797_ % (int) DawnOfTheFloodConfig.SERVER.blockSpreadingRate.get() == 0) {
                // Between 10 and the configured maximum, both inclusive.
                int gainedIntel = m_217043_().m_216332_(10, Math.max(10, DawnOfTheFloodConfig.SERVER.protogravemind_intel_per_blockspread.get()));
                worldDataUtils.setIntelMass(worldDataUtils.getIntelMass() + gainedIntel);
                // The absolute value keeps a negative config from lowering the score.
                worldDataUtils.setScore(worldDataUtils.getScore() + Math.abs(DawnOfTheFloodConfig.SERVER.protogravemind_wave_points_per_blockspread.get()));
                // Counts every spread tick, which canSpawnStructures compares with its config
                // threshold.
                setSuccessfulSpreads(getSuccessfulSpreads() + 1);
            }
            // The client reads intel for the fog, so the world value is mirrored in synced data.
            setIntel(worldDataUtils.getIntelMass());
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Clearing these lets another gravemind spawn once the cooldown ends.
            worldDataUtils.setDoesGravemindExist(false);
            // The origin is the "no location" value that isInAnyBlightlands checks for.
            worldDataUtils.setGravemindLocation(BlockPos.f_121853_);
            // A negative config is clamped to 0 minutes, which means no cooldown.
            worldDataUtils.setProtoGravemindSpawnCooldownTicks(ConstantUtils.toTicksFromMinutes(Math.max(0, DawnOfTheFloodConfig.SERVER.protogravemind_death_cooldown_minutes.get())));
            // Linkmind's death lowers the linkmind count, which a gravemind never raised.
            worldDataUtils.setLinkmindMobCount(worldDataUtils.getLinkmindMobCount() + 1);
        }
        // The stages set deathXP in their constructors, after Linkmind copied its default.
        this.f_21364_ = this.deathXP;
        super.m_6667_(source);
    }

    /**
     * Intel of the first proto gravemind found in the box grown by range, or 0 when there is none.
     */
    public static float getProtoIntel(ServerLevel level, AABB box, float range) {
        // The box grows by range on every side, so a range of 16 widens a 1-block box to 33 blocks
        // per axis.
        List<ProtoGravemind> protoGraveminds = level.m_45976_(ProtoGravemind.class, box.m_82400_(range));
        return protoGraveminds.isEmpty() ? 0.0F : protoGraveminds.get(0).getIntel();
    }

    /**
     * True when the stored gravemind location, or any linkmind, lies within range of the position;
     * those are the centres the blightlands spread from.
     */
    public static boolean isInAnyBlightlands(BlockPos pos, ServerLevel level, float range) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(level);
        BlockPos gravemindLocation = worldDataUtils.getGravemindLocation();
        // Uses the squared distance, so range 100 is compared with 10000. A stored origin counts
        // as no location, even for a gravemind standing there.
        if (worldDataUtils.doesGravemindExist() && !BlockPos.f_121853_.equals(gravemindLocation) && distanceSqr(gravemindLocation, pos) <= (double) range * range) {
            return true;
        }
        // Linkminds are found in a box, so the reach is up to range on each axis and about 1.73 ×
        // range toward a corner. ProtoGravemind extends Linkmind, so graveminds count here too.
        return !level.m_45976_(Linkmind.class, new AABB(pos).m_82400_(range)).isEmpty();
    }

    private static double distanceSqr(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dy = a.m_123342_() - b.m_123342_();
        double dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * The hive counterparts of the blightlands grow from y 30 up, the pure ones below.
     */
    public static boolean isInHiveBlightlands(BlockPos pos, ServerLevel level, int range) {
        // The height check runs first and skips the world lookup below y 30.
        return pos.m_123342_() >= 30 && isInAnyBlightlands(pos, level, range);
    }

}
