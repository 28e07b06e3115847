/*
 * Defines a heavy land monster that adds itself to the shared flood-form collection, fights with
 * one melee goal, and picks targets through goals that share one filter. It syncs three values
 * through entity data: kill count, aggro ticks and a size scale. The save and load overrides also
 * write these values to NBT and read them back. On first spawn it gets a random size bonus and a
 * one-in-25 chance of a permanent stale effect. Each tick with a target raises the aggro count,
 * and once that count reaches the configured limit the mob no longer despawns unless it is far
 * from every player. spawnKeymind places a new keymind form where a thrasher stands and gives it
 * the thrasher's target, with particles, sound and optional screen shake.
 */
package net.peltevo.entity.custom.biomass;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.entity.categories.KeymindForm;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Heavy biomass brute grown from a surrogate form or converted from ravagers. It counts its kills
 * from wave 3 on (RelativeDeathEvent) and, at the required count, gives birth to a keymind form.
 * A stale thrasher never evolves.
 */
public class ThrasherFormEntity extends Monster implements GeoEntity, SoundUtils, Flammable {
    /**
     * Synced keys: m_8097_ registers all three with their defaults, and the NBT overrides mirror
     * them, so clients see the same values and the values survive a reload.
     */
    private static final EntityDataAccessor<Integer> KILL_COUNT = SynchedEntityData.m_135353_(ThrasherFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(ThrasherFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(ThrasherFormEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Per-instance GeckoLib animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Kill threshold returned by getRequiredEvoKills; nothing in this class changes it.
     */
    protected int requiredEvoKills = 6;
    /**
     * Divisor that m_6518_ passes to randomizeScale: 3.0 gives a bonus in [0, 0.333).
     */
    protected float scalingFactor = 3.0F;

    public ThrasherFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Pathfinding costs: blocks near fire cost 16 extra, so paths go around them where they
        // can, and burning blocks get -1, which makes them impassable.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // A step height of 1.25 lets it walk up a full block without jumping.
        this.m_274367_(1.25F);
        this.f_21364_ = 20;
        // Being in FLOOD_FORMS makes targetPredicate skip it in every form, and isFloodProjectile
        // treats projectiles it owns as friendly.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * The two config-backed values are read when this builder is called; the others are fixed
     * numbers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.thrasher_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.thrasher_form_damage.get())
                .m_22268_(Attributes.f_22282_, 1.2D)
                .m_22268_(Attributes.f_22278_, 0.8D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    /**
     * Natural spawns from wave 4 on, off peaceful and in the dark.
     */
    public static boolean checkThrasherFormRules(EntityType<? extends ThrasherFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Every condition must hold: not peaceful, the darkness check, the generic mob spawn
        // check, a wave above 3 (wave 4 on) and a 1-in-10 roll; the roll comes last, so it is
        // drawn only when the rest pass.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.getWave() > 3 && source.m_188503_(10) == 0;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Defaults are no kills, no aggro time and no scale bonus until m_6518_ adds one.
        this.f_19804_.m_135372_(KILL_COUNT, 0);
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("killCount", this.getKillCount());
        nbt.m_128405_("aggroTicks", this.getAggroTicks());
        nbt.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A missing key reads as 0, so a tag saved without these keys loads the defaults.
        this.setKillCount(nbt.m_128451_("killCount"));
        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
        this.setStackScale(nbt.m_128457_("stackScale"));
    }

    public int getKillCount() {
        return this.f_19804_.m_135370_(KILL_COUNT);
    }

    public void setKillCount(int killCount) {
        this.f_19804_.m_135381_(KILL_COUNT, killCount);
    }

    public int getAggroTicks() {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks) {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds a random amount in [0, 1/pFactor) to the scale.
     */
    public void randomizeScale(float pFactor) {
        // Example: with pFactor 3 and a roll of 0.6 the scale rises by 0.2; each call adds to what
        // is already there.
        this.setStackScale(this.stackScale() + this.f_19796_.m_188501_() / pFactor);
    }

    public int getRequiredEvoKills() {
        return this.requiredEvoKills;
    }

    public boolean isStale() {
        // There is no separate flag: stale simply means the STALE effect is active.
        return this.m_21023_(EffectRegistry.STALE.get());
    }

    public void makeStale() {
        // Duration -1 makes the effect permanent.
        this.m_7292_(new MobEffectInstance(EffectRegistry.STALE.get(), -1, 0));
    }

    /**
     * Births a keymind form, a juggernaut or a blightstalker, beside the thrasher. The thrasher
     * lives on.
     */
    public void spawnKeymind(ThrasherFormEntity thrasher) {
        // Acts on the thrasher passed in, which need not be this one; on a client level it returns
        // and does nothing.
        Level level = thrasher.m_9236_();
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        // Even chance between the two keymind types.
        EntityType<? extends KeymindForm> type = thrasher.m_217043_().m_188499_() ? EntityRegistry.JUGGERNAUT_FORM.get() : EntityRegistry.BLIGHTSTALKER_FORM.get();
        KeymindForm keymind = type.m_20615_(server);
        // Creation may return null; then nothing spawns and no effects play.
        if (keymind == null) {
            return;
        }
        // Uses the thrasher's position and yaw with level pitch; the thrasher itself is not
        // removed.
        keymind.m_7678_(thrasher.m_20185_(), thrasher.m_20186_(), thrasher.m_20189_(), thrasher.m_146908_(), 0.0F);
        // Hands over the thrasher's current target, which may be null.
        keymind.m_6710_(thrasher.m_5448_());
        server.m_7967_(keymind);
        // Performance mode skips only the smoke burst; the guts particles below still play, with
        // the count scaled by PerformanceEngine.
        if (!PerformanceEngine.hasPerformanceModeOn()) {
            AAALevel.addParticle(server, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.5F).position(thrasher.m_20208_(0.25D), thrasher.m_20188_(), thrasher.m_20262_(0.25D)));
        }
        server.m_8767_(ParticleRegistry.GUTS.get(), thrasher.m_20208_(0.5D), thrasher.m_20187_() + 0.35D, thrasher.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(thrasher.f_19796_));
        level.m_5594_(null, thrasher.m_20183_(), SoundRegistry.THRASHER_FORM_SPAWN.get(), SoundSource.HOSTILE, 1.5F, 0.7F);
        if (DawnOfTheFloodConfig.SERVER.thrasher_form_screen_shake.get()) {
            // Shake strength is 0.3 times the global shake factor, over a radius derived from 16.
            ScreenShakeUtils.ScreenShake(level, thrasher.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.3F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 8, 4);
        }
    }

    @Override
    protected void m_8099_() {
        // Priority 0 puts melee ahead of every other goal. Reach is a squared distance: for a
        // target 0.6 wide, 4 + 0.36 = 4.36, about 2.09 blocks.
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.25D, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                return 4.0 + entity.m_20205_() * entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        // Wandering starts and continues only while there is no target, so it never competes with
        // the chase.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // This goal has the same priority as the stroll goal, and a running goal is only replaced
        // by one with a lower number, so neither of the two interrupts the other.
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Target order: retaliation and players at 1, iron golems at 2, other living things at 3
        // after the filter.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class, PodInfectorEntity.class));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Splits the entity type's id string on dots and returns the second piece: "a.b.c" gives "b".
     * The string needs at least one dot.
     */
    public static String getEntityModId(Entity entity) {
        String[] result = entity.m_6095_().m_20675_().split("\\.");
        return result[1];
    }

    /**
     * Rejects other flood forms, the ship entity, squids, armor stands, fish and bats. It also
     * rejects anything whose id is on the config blacklist, and anything whose namespace is listed
     * in infectionModsThatTakeExtraDamageList.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv)
                && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Transitions take 6 ticks. The checks run in order, so the attack swing overrides
        // movement, and moving while aggressive plays the target loop instead of the walk.
        controllerV.add(new AnimationController<>(this, "controller1", 6, event -> {
            if (this.f_20911_) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("thrasher.form.attack"));
            } else if (event.isMoving() && this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("thrasher.form.target"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("thrasher.form.walk"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("thrasher.form.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ticks with a target are counted only while the aggro despawn option is on; with the
        // option off the stored count stays as it is and m_6785_ still compares it.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.thrasher_form_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        if (!this.m_9236_().f_46443_) {
            // On the server one effect is removed every tick, so the thrasher cannot keep it.
            this.m_21195_(MobEffects.f_19614_);
        }
        // Heavy steps shake the screen on the footfalls of the walk cycle.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F && DawnOfTheFloodConfig.SERVER.thrasher_form_tremble_walk.get()) {
            // The cosine of the walk-cycle position crosses zero twice per cycle, and the |wave| <
            // 0.2 window marks those footfalls. Example: a position of 1.875 gives cos(0) = 1, so
            // no shake. Near 3.84 the cosine is about 0 and the shake fires, possibly on more than
            // one tick in a row.
            final float wave = (float) Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
            if (Math.abs(wave) < 0.2F) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(10), 0.25F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
            }
        }
        // Regeneration: a 1-in-150 roll each tick (about once every 7.5 seconds on average) heals
        // 1 point, but only while not burning and at least 1 point below max health.
        if (!this.m_6060_() && DawnOfTheFloodConfig.SERVER.thrasher_form_regeneration.get() && this.m_217043_().m_188503_(150) == 0 && this.m_21223_() < this.m_21233_() - 1.0F) {
            this.m_5634_(1.0F);
        }
    }

    /**
     * True allows despawning. Example with a config limit of 600: at 599 aggro ticks it may
     * despawn at any distance, while at 600 it can despawn only beyond 128 blocks (compared as a
     * squared distance of 16384).
     */
    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // Once it has chased a target for long enough it stays for good.
        return pDistanceToClosestPlayer > 128.0 * 128.0 || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.thrasher_form_aggro_ticks.get();
    }

    public boolean isFloodProjectile(DamageSource pSource) {
        // Matches damage whose direct source is a projectile owned by a registered flood form;
        // m_6469_ then refuses that damage, so flood forms cannot hurt each other with
        // projectiles.
        return pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_());
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (this.isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Runs at first spawn: adds [0, 1/3) to the synced scale.
        this.randomizeScale(this.scalingFactor);
        // A 1-in-25 roll makes the thrasher stale for good.
        if (pLevel.m_213780_().m_188503_(25) == 0) {
            this.makeStale();
        }
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // It never takes fall damage.
        return false;
    }

    @Override
    public int m_20146_() {
        // Air supply always reads as the maximum; together with canDrownInFluidType it never
        // drowns.
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet to create the client-side copy.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public float getVolume() {
        return 1.75F;
    }

    @Override
    public float getPitch(RandomSource random) {
        // Pitch lies in [0.75, 0.85): 0.8 plus a centred spread of 0.1.
        return 0.8F + (random.m_188501_() - 0.5F) * 0.1F;
    }

    @Override
    public float m_6100_() {
        return this.getPitch(this.f_19796_);
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.SURROGATE_FORM_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.CARRIER_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.TANK_FORM_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        // Footsteps play at half the entity volume, 0.875.
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() / 2.0F, this.getPitch(this.f_19796_));
    }
}
