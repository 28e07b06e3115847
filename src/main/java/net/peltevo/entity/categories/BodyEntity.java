/*
 * A synced fall timer counts down from getFallAnimationTick, spawning splash particles on each
 * tick. When it reaches getScreenshakeTick, the body plays the fall sound and, if the config
 * allows, shakes screens nearby. Variant, texture variant, the taken flag and stack scale live in
 * synced entity data, are saved to and loaded from NBT under fixed keys, and are read and written
 * through paired accessors. Both removal paths shown, fire or lava in m_8119_ and a main-hand
 * interaction, call vanish and then m_146870_. Overrides narrow damage, fall damage, drowning and
 * despawning.
 */
package net.peltevo.entity.categories;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

/**
 * Body left behind by a dead base form. It falls over once, then lies still until a reanimator
 * takes it (ReanimateOthersGoal), it burns, or a player clears it. Unlike CorpseEntity it never
 * decays into biomass. It keeps the form's variant, texture variant and scale so the reanimated
 * form looks the same.
 */
public abstract class BodyEntity extends Monster {
    /**
     * Each key gets its start value in m_8097_ before any accessor reads it, and is saved by
     * m_7380_ and restored by m_7378_.
     */
    private static final EntityDataAccessor<Integer> FALL_TIMER = SynchedEntityData.m_135353_(BodyEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(BodyEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TEXTURE_VARIANT = SynchedEntityData.m_135353_(BodyEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> TAKEN = SynchedEntityData.m_135353_(BodyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(BodyEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Rolled in m_6518_ with a bound of 2.2, separately from the synced stack scale.
     */
    public final StackScaler stackScaler = new StackScaler(1, 1, 1);
    /**
     * Divisor handed to randomizeScale at spawn; with 3 the added scale stays below 1/3.
     */
    protected float scalingFactor = 3.0f;

    protected BodyEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Killing a body gives no experience.
        this.f_21364_ = 0;
        // Registered so flood forms skip it as a target.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        // super defines the base entity's keys first; these five are added after it.
        super.m_8097_();
        // The fall starts at the subclass's own fall length.
        this.f_19804_.m_135372_(FALL_TIMER, getFallAnimationTick());
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(TEXTURE_VARIANT, 0);
        this.f_19804_.m_135372_(TAKEN, false);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // Key names here must match those read back in m_7378_.
        compoundTag.m_128405_("fallTimer", getFallTimer());
        compoundTag.m_128405_("bodyVariant", getVariant());
        compoundTag.m_128405_("bodyTextureVariant", getTextureVariant());
        compoundTag.m_128379_("taken", isTaken());
        compoundTag.m_128350_("stackScale", stackScale());
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // A missing tag reads as 0, so an old save loads as already fallen.
        setFallTimer(compoundTag.m_128451_("fallTimer"));
        setVariant(compoundTag.m_128451_("bodyVariant"));
        setTextureVariant(compoundTag.m_128451_("bodyTextureVariant"));
        setTaken(compoundTag.m_128471_("taken"));
        // A missing stackScale tag reads as 0, the same as the default set in m_8097_.
        setStackScale(compoundTag.m_128457_("stackScale"));
    }

    public int getFallTimer() {
        return this.f_19804_.m_135370_(FALL_TIMER);
    }

    public void setFallTimer(int ticks) {
        this.f_19804_.m_135381_(FALL_TIMER, ticks);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    public int getTextureVariant() {
        return this.f_19804_.m_135370_(TEXTURE_VARIANT);
    }

    public void setTextureVariant(int variant) {
        this.f_19804_.m_135381_(TEXTURE_VARIANT, variant);
    }

    public boolean isTaken() {
        return this.f_19804_.m_135370_(TAKEN);
    }

    public void setTaken(boolean taken) {
        this.f_19804_.m_135381_(TAKEN, taken);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds to the current scale instead of replacing it, so each call grows it further; pFactor
     * must be above zero.
     */
    public void randomizeScale(float pFactor) {
        // Adds a random value from 0 up to 1/pFactor, about 0.33 with the default factor of 3.
        setStackScale(stackScale() + f_19796_.m_188501_() / pFactor);
    }

    public void summonFloodParticle() {
        // Only a server level spawns particles: two splashes around the lower body on every tick
        // of the fall.
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25), 2, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A timer of 0, for example after loading an old save, skips all fall effects.
        if (getFallTimer() > 0) {
            // The timer is lowered before the comparison, so with the defaults of 28 and 11 the
            // ground hit comes on the 17th fall tick. A screenshake tick at or above the fall
            // length never matches.
            setFallTimer(getFallTimer() - 1);
            summonFloodParticle();

            // The body hits the ground on the tick the countdown reaches the screenshake tick.
            if (getFallTimer() == getScreenshakeTick()) {
                if (DawnOfTheFloodConfig.SERVER.corpse_screen_shake_ground.get()) {
                    // Intensity is getScreenshakeIntensity times the config factor; with the
                    // default 0.5 and a factor of 2 it is 1.0, over a base radius of 8 passed
                    // through PerformanceEngine.
                    ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(), PerformanceEngine.getShakeRadius(8), getScreenshakeIntensity() * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 2);
                }
                // Volume comes from m_6121_ and pitch from getSoundPitch, so subclasses can tune
                // the fall sound.
                m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_FALL.get(), SoundSource.HOSTILE, m_6121_(), getSoundPitch());
            }
        }

        // Burning or standing in lava removes the body.
        if (!m_9236_().f_46443_ && (m_6060_() || m_20077_())) {
            // vanish runs before m_146870_, so its sounds, particles and blood use the body's
            // position while it is still in the level.
            vanish();
            m_146870_();
        }
    }

    /**
     * Gore, smoke and blood where the body lies. The caller discards the body afterwards.
     */
    public void vanish() {
        // Only the particles need a server level; the sounds and blood below run on either side.
        if (m_9236_() instanceof ServerLevel world) {
            // Performance mode skips only this smoke effect; the two bursts below scale their
            // counts through getParticleCount instead.
            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(m_20208_(0.25), m_20188_() + 0.2, m_20262_(0.25)));

            world.m_8767_(ParticleRegistry.GUTS.get(), m_20208_(0.5), m_20187_() + 0.35, m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1, 0.2, 0.1, 0.01);
        }

        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25f, 0.95f);
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05f, 0.95f);

        // Example: a body spanning x 10.1 to 10.9 grows to 9.1 to 11.9, which floors to blocks 9
        // through 11, so three columns along x get blood.
        AABB aabb = m_20191_().m_82400_(1.0);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Only bodies spawned on their own (eggs, commands) roll a scale; dropped bodies copy the
        // form's scale instead.
        randomizeScale(scalingFactor);
        stackScaler.randomizeScale(f_19796_, 2.2f);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returns false without calling super, so falling never hurts the body.
        return false;
    }

    @Override
    protected InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Same clearing items as the carcasses.
        if (pHand == InteractionHand.MAIN_HAND && (pPlayer.m_21205_().m_41720_() == Items.f_42409_ || pPlayer.m_21205_().m_41720_() == Items.f_42448_)) {
            vanish();
            m_146870_();
        }
        // super still runs after the body has been discarded, and its result is what the player
        // gets.
        return super.m_6071_(pPlayer, pHand);
    }

    // only these three damage types can hurt a body
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_276093_(DamageTypes.f_268546_) || pSource.m_276093_(DamageTypes.f_268468_) || pSource.m_276093_(DamageTypes.f_268631_)) {
            return super.m_6469_(pSource, pAmount);
        }
        return false;
    }

    // always reports a full air supply
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // Despawns only with no player within 128 blocks.
        return pDistanceToClosestPlayer > 16384.0;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet for this entity instead of the vanilla one.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public float m_6121_() {
        // Also used as the volume of the fall sound in m_8119_.
        return 1.05f;
    }

    /**
     * Subclasses override these four to tune the fall; m_8097_ reads this value as the starting
     * fall timer.
     */
    public int getFallAnimationTick() {
        return 28;
    }

    public int getScreenshakeTick() {
        return 11;
    }

    /**
     * Multiplied by the server's screenShakeFactor before it is used.
     */
    public float getScreenshakeIntensity() {
        return 0.5f;
    }

    /**
     * Used only for the fall sound; vanish plays its sounds at fixed pitches.
     */
    public float getSoundPitch() {
        return 0.95f;
    }

}
