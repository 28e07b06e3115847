/*
 * Defines a small hostile mob that leaps at a target, rides it and, when a synced countdown runs
 * out, bursts. The ridden victim takes pod pop damage and other nearby living entities take a
 * small blast. Target selectors pick a victim through targetPredicate and the shared FLOOD_FORMS
 * registry. PodLatchGoal launches the pod and calls latchOnto on contact, which starts
 * LATCH_TIMER; the server tick counts it down and calls burst at zero, and death while riding also
 * calls burst. The hasBurst flag lets burst run at most once per pod, and the size variant is
 * synced, saved and rolled on spawn for the renderer.
 */
package net.peltevo.entity.custom.biomass;

import java.util.EnumSet;
import java.util.List;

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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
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
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.MathReferences;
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
 * The small infection form. It leaps at its target and latches on (rides it); after a short
 * countdown it bursts, and a victim killed by the burst's pod pop damage is turned into a flood
 * form by PodTransformationsEvent. Hatched from eggs and hives and released by bursting forms.
 */
public class PodInfectorEntity extends Monster implements GeoEntity, SoundUtils, Flammable {
    /**
     * Both values sit in the synced entity data, so the client's renderer and animation controller
     * read the size variant and latch countdown that the server sets; m_8097_ starts both at 0.
     */
    private static final EntityDataAccessor<Integer> SIZE_VARIANT = SynchedEntityData.m_135353_(PodInfectorEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> LATCH_TIMER = SynchedEntityData.m_135353_(PodInfectorEntity.class, EntityDataSerializers.f_135028_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Number of size variants the renderer knows.
     */
    public static final int SIZE_VARIANTS = 5;
    /**
     * Set by the first server-side burst and never cleared, so a pod whose tick and death both
     * reach burst pops only once. It is neither synced nor written to the tag.
     */
    private boolean hasBurst = false;

    public PodInfectorEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Path costs for the two fire cell types: 16 makes fire danger cells expensive, and a
        // negative value, in Minecraft's pathfinding, marks a cell as not walkable.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.m_274367_(1.0F);
        this.f_21364_ = 1;
        // Each instance adds itself here when it is constructed, on either side. targetPredicate,
        // the burst blast and isFloodProjectile all read this registry to tell allies apart.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Health and attack damage are read from the server config at the moment this builder is made.
     * Attack damage also sets the pod pop damage in burst when instant kill is off.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.pod_infector_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.pod_infector_damage.get())
                .m_22268_(Attributes.f_22282_, 0.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22284_, 0.0D);
    }

    /**
     * Pods spawn naturally from wave 1 on, off peaceful and in the dark.
     */
    public static boolean checkPodInfectorRules(EntityType<? extends PodInfectorEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        // The last term needs the world's wave counter above zero, on top of the difficulty check
        // and the two inherited spawn checks; all four must pass.
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.getWave() > 0;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SIZE_VARIANT, 0);
        this.f_19804_.m_135372_(LATCH_TIMER, 0);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only the size variant is written to the tag here.
        nbt.m_128405_("sizeVariant", this.getSizeVariant());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A missing key reads as 0, the first variant.
        this.setSizeVariant(nbt.m_128451_("sizeVariant"));
    }

    public int getSizeVariant() {
        return this.f_19804_.m_135370_(SIZE_VARIANT);
    }

    public void setSizeVariant(int variant) {
        this.f_19804_.m_135381_(SIZE_VARIANT, variant);
    }

    public int getLatchTimer() {
        return this.f_19804_.m_135370_(LATCH_TIMER);
    }

    public void setLatchTimer(int ticks) {
        this.f_19804_.m_135381_(LATCH_TIMER, ticks);
    }

    /**
     * Latched means the current vehicle is any living entity, not only the one the latch goal
     * chased; with no vehicle it is false.
     */
    public boolean isLatched() {
        return this.m_20202_() instanceof LivingEntity;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win, so the leap goal at 1 comes before the melee goal at 2 and takes over
        // whenever its roll and distance check pass.
        this.f_21345_.m_25352_(1, new PodLatchGoal(this));
        this.f_21345_.m_25352_(2, new CustomMeleeAttackGoal(this, 1.3D, true) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Squared reach is 1.2 plus the target's width squared. For a 0.6-wide target that
                // is 1.2 + 0.36 = 1.56, a reach of about 1.25 blocks.
                return 1.2 + entity.m_20205_() * entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Wandering starts and continues only while the pod has no target, so it never competes
        // with the chase or the leap.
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
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this) {
            // A latched pod rides its victim on purpose.
            @Override
            public boolean m_8036_() {
                return !PodInfectorEntity.this.isLatched() && super.m_8036_();
            }
        });
        // Retaliation and players share the top priority and iron golems come next. Other living
        // entities are the last choice and must pass targetPredicate.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class, PodInfectorEntity.class));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    public static String getEntityModId(Entity entity) {
        // Splits the type's id text on dots and returns the second piece, so text like
        // "entity.minecraft.zombie" gives "minecraft". Text with no dot throws an index error.
        String[] result = entity.m_6095_().m_20675_().split("\\.");
        return result[1];
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Rejects registry allies, several passive or non-combat types, any id on the config
        // blacklist and every entity from a mod in the extra-damage infection list; a target must
        // pass all of these checks.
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
        controllerV.add(new AnimationController<>(this, "controller1", 4, event -> {
            // Branches are checked in order, so a latched pod always plays the latch loop whatever
            // its motion. Of the rest, the last two branches cover every case, so the trailing
            // return is not reached.
            if (this.isLatched()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("pod.infector.latch"));
            } else if (!this.m_20096_() && this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("pod.infector.leap"));
            } else if (event.isMoving() && this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("pod.infector.target"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("pod.infector.walk"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("pod.infector.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Rides the victim and starts the burst countdown.
     */
    public void latchOnto(LivingEntity victim) {
        // When riding fails nothing changes: the timer stays at 0 and no sound plays.
        if (this.m_20329_(victim)) {
            // The countdown never starts below 1. A config value of 0 or less becomes 1, so the
            // pod bursts on the next server tick.
            this.setLatchTimer(Math.max(1, DawnOfTheFloodConfig.SERVER.pod_infector_ticks_before_exploding.get()));
            this.m_5496_(SoundRegistry.POD_INFECTOR_IDLE.get(), this.getVolume(), 1.35F);
        }
    }

    /**
     * Pops the pod. The latched victim takes the pod pop damage (all its health with the instant
     * latch kill option), everything else around it a small blast.
     */
    public void burst() {
        // Returns on the client and on any second call; only a server run sets the flag.
        if (this.hasBurst || this.m_9236_().f_46443_) {
            return;
        }
        this.hasBurst = true;
        // The vehicle is read before the steps below so the blast loop can still skip the victim.
        Entity vehicle = this.m_20202_();
        if (vehicle instanceof LivingEntity victim) {
            this.m_8127_();
            // With instant latch kill on, a victim with 20 max health takes 200 before armour.
            // Otherwise the damage is twice the pod's attack, for example 4 for an attack of 2.
            float damage = DawnOfTheFloodConfig.SERVER.pod_infector_instant_latch_kill.get() ? victim.m_21233_() * 10.0F : (float) this.m_21133_(Attributes.f_22281_) * 2.0F;
            victim.m_6469_(DamageTypeRegistry.pod_pop_damage(this), damage);
        }
        // The blast covers the pod's box grown by 1.5 blocks each way. The victim and registry
        // members are skipped, and each other living entity takes the flat configured damage.
        AABB area = this.m_20191_().m_82400_(1.5D);
        List<Entity> entities = this.m_9236_().m_45933_(this, area);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity living && entity != vehicle && !EntityRegistry.FLOOD_FORMS.contains(living)) {
                living.m_6469_(DamageTypeRegistry.form_exploded_damage(this), DawnOfTheFloodConfig.SERVER.pod_infector_extra_explosion_damage.get().floatValue());
            }
        }
        if (DawnOfTheFloodConfig.SERVER.pod_infector_screen_shake.get()) {
            // The shake radius goes through PerformanceEngine, and the strength is 0.1 times the
            // global shake factor.
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(6), 0.1F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
        }
        if (this.m_9236_() instanceof ServerLevel server) {
            // Performance mode drops the smoke effect; the blood and guts counts are scaled by
            // PerformanceEngine either way.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(0.5F).position(this.m_20182_()));
            }
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), PerformanceEngine.getParticleCount(20), 0.1D, 0.2D, 0.1D, 0.1D);
            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.25D, this.m_20262_(0.5D), PerformanceEngine.getParticleCount(10), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BOMB_EXPLODE.get(), SoundSource.HOSTILE, this.getVolume(), this.m_6100_());
        this.f_20890_ = true;
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Each server tick first clears the MobEffects.f_19614_ effect from the pod, then runs
            // the countdown.
            this.m_21195_(MobEffects.f_19614_);
            if (this.isLatched()) {
                // The countdown only runs while riding. With a config of 60, the pod bursts on the
                // 60th server tick after latching.
                this.setLatchTimer(this.getLatchTimer() - 1);
                if (this.getLatchTimer() <= 0) {
                    this.burst();
                }
            } else if (this.getLatchTimer() > 0) {
                // Shaken off before the end: the countdown is dropped.
                this.setLatchTimer(0);
            }
        }
        // One in 200 ticks heals half a point, unless burning.
        if (!this.m_6060_() && DawnOfTheFloodConfig.SERVER.pod_form_regeneration.get() && this.m_217043_().m_188503_(200) == 0 && this.m_21223_() < this.m_21233_() - 0.5F) {
            // This check sits outside the server-only block. The health limit keeps it from firing
            // while the pod is within half a point of full health.
            this.m_5634_(0.5F);
        }
    }

    public boolean isFloodProjectile(DamageSource pSource) {
        // True only when the direct entity is a projectile and the causing entity is non-null and
        // in the registry, so a projectile without an owner does not count.
        return pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_());
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Such hits are refused before any inherited damage handling, so allied projectiles have
        // no effect.
        if (this.isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The inherited death handling runs before the pop.
        super.m_6667_(source);
        // A pod killed while latched still pops.
        if (this.isLatched()) {
            this.burst();
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Rolls a size variant from 0 to 4 before the inherited spawn setup. Pods made without
        // this call keep variant 0 unless a tag sets it.
        this.setSizeVariant(pLevel.m_213780_().m_188503_(SIZE_VARIANTS));
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returns false whatever the fall distance.
        return false;
    }

    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public float getVolume() {
        return 0.8F;
    }

    @Override
    public float getPitch(RandomSource random) {
        // With a random float from 0 up to 1, the pitch falls between 1.1 and just under 1.3,
        // centred on 1.2.
        return 1.2F + (random.m_188501_() - 0.5F) * 0.2F;
    }

    @Override
    public float m_6100_() {
        return this.getPitch(this.f_19796_);
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.POD_INFECTOR_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.DEFICIENT_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.POD_INFECTOR_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        // Footsteps play at half the pod's 0.8 volume, so at 0.4.
        this.m_5496_(SoundRegistry.DEFICIENT_FORM_STEP.get(), this.getVolume() / 2.0F, this.getPitch(this.f_19796_));
    }

    /**
     * Jumps at a target two to six blocks away and latches on when it lands on it.
     */
    static class PodLatchGoal extends Goal {
        private final PodInfectorEntity pod;
        /**
         * Captured by the start check and kept until stop, so the leap aims at whatever the pod
         * was targeting at that moment.
         */
        private LivingEntity target;

        PodLatchGoal(PodInfectorEntity pod) {
            this.pod = pod;
            // Claiming jump, move and look keeps other goals that use those controls from running
            // during the leap.
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            this.target = this.pod.m_5448_();
            // Needs a living target, a pod not yet riding, a target whose m_20160_ is false, a 1
            // in 10 roll on each check, and a distance from 1 to 6 blocks inclusive.
            return this.target != null && this.target.m_6084_() && !this.pod.isLatched() && this.pod.m_20096_()
                    && !this.target.m_20160_() && this.pod.m_217043_().m_188503_(10) == 0
                    && MathReferences.betweenInclusive(this.pod.m_20270_(this.target), 1.0F, 6.0F);
        }

        @Override
        public void m_8056_() {
            // Horizontal speed grows with the distance, with a fixed upward push.
            double dx = this.target.m_20185_() - this.pod.m_20185_();
            double dz = this.target.m_20189_() - this.pod.m_20189_();
            // For a level target 5 blocks east, the pod gets 1.0 east and 0.45 up; at the 6-block
            // limit the horizontal push is 1.2.
            this.pod.m_20334_(dx * 0.2D, 0.45D, dz * 0.2D);
            this.pod.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        }

        @Override
        public boolean m_8045_() {
            // The goal lasts while the target lives and the pod is not latched. The m_20096_ term
            // is what ends a leap that missed.
            return this.target != null && this.target.m_6084_() && !this.pod.isLatched() && !this.pod.m_20096_();
        }

        @Override
        public boolean m_183429_() {
            // Running on every tick lets the contact test below check each tick of the short
            // flight.
            return true;
        }

        @Override
        public void m_8037_() {
            // Contact uses the pod's box grown by 0.3 each way, so nearly touching is enough. A
            // successful latch then fails the continue check and ends the goal.
            if (this.pod.m_20191_().m_82400_(0.3D).m_82381_(this.target.m_20191_())) {
                this.pod.latchOnto(this.target);
            }
        }

        @Override
        public void m_8041_() {
            // Cleared so the next start check reads a fresh target.
            this.target = null;
        }
    }
}
