/*
 * Defines the shared behaviour for a family of hostile monsters. Synced per-entity state (variant,
 * age, explosion countdown, climbing and other flags, stack scale) is registered, saved under
 * string keys and read back. The per-tick method drives aging, the corsair burst countdown, a
 * one-time stat setup for each variant, regeneration, and a sacrifice that can spawn a gravemind.
 * At spawn time a variant is drawn from 27 weighted rolls, a random scale is added and the form
 * may become a patrol leader; the nested patrol goal then walks patrol members toward a distant
 * target that leaders pass down to nearby companions. Every constructed instance joins
 * EntityRegistry.FLOOD_FORMS, which targeting, damage filtering, burst and sacrifice consult to
 * tell allies from prey, while the wave, score and intel values read from WorldDataUtils gate
 * spawning, equipment, door opening and scoring.
 */
package net.peltevo.entity.categories;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ai.util.GoalUtils;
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
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;
import net.peltevo.client.special.jumpscarevfx.JumpscareOptions;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.FollowOthersGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.LootTableRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

/**
 * getVolume and getPitch are used for step, burst and transform sounds but are not declared in
 * this class; they are inherited from the supertypes.
 */
public abstract class BaseForm extends Monster implements SoundUtils {

    /**
     * Holds one of the variant codes 0 to 5. It starts at 0 (NIMBLE) until m_6518_ rolls a
     * variant, and it drives getMovementSpeed and the one-time stat setup in m_8119_.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135028_);

    /**
     * Counts ticks lived; m_8119_ adds one per call, and hasAged and the carrier transformation
     * compare it against base_to_carrier_form_age.
     */
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135028_);
    /**
     * Countdown for the corsair burst. m_8024_ lowers it by one while it is positive, and m_8119_
     * bursts when it reads exactly 1, so a value of 0 means no burst is pending.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TICKS = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_REANIMATED = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CLIMBING = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> TRANSFORMED = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LEAPING = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DISCARD = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135035_);
    /**
     * Starts at 0 and only grows through randomizeScale, which adds to the current value instead
     * of replacing it.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(BaseForm.class, EntityDataSerializers.f_135029_);

    /**
     * Filled by canSacrifice and consumed by sacrifice, so canSacrifice must run first on the same
     * tick or sacrifice acts on a stale list.
     */
    private final List<LivingEntity> sacrificeValid = new ArrayList<>();

    public final StackScaler stackScaler = new StackScaler(1,1,1);
    /**
     * Divisor handed to randomizeScale at spawn; with 3.0 each spawn adds a value in [0, 1/3) to
     * the stack scale.
     */
    protected float scalingFactor = 3.0f;

    // Ticks between a corsair getting close to its target and bursting.
    private static final int EXPLOSION_TICK = 40;

    /**
     * BlockPos.f_121853_ serves as the "no target" marker: saving skips it, hasPatrolTarget treats
     * it as empty, and the patrol goal resets targets to it when a patrol ends.
     */
    private BlockPos patrolTarget = BlockPos.f_121853_;
    private boolean patrolLeader;
    private boolean patrolling;

    /**
     * Variant codes stored in VARIANT. The switch in m_6518_ and the checks in m_8119_ rely on
     * these exact values.
     */
    public static final int NIMBLE = 0;
    public static final int SUPERIOR = 1;
    public static final int SPIKY = 2;
    public static final int TOUGH = 3;

    public static final int CORSAIR = 4;

    public static final int LIBRARIAN = 5;

    /**
     * One-shot latches for the variant setup in m_8119_. They are never saved, so after the entity
     * loads from disk the setup runs once more, and health is refilled unless the form is
     * reanimated.
     */
    private boolean isAlreadyNimble = false;
    private boolean isAlreadySuperior = false;
    private boolean isAlreadySpiky = false;
    private boolean isAlreadyTough = false;
    private boolean isAlreadyCorsair = false;
    private boolean isAlreadyLibrarian = false;

    /**
     * When true, hurt and burst may call spawnLivingBody, which has an empty body in this class.
     */
    public boolean hasLivingDeadBody = false;
    /**
     * Any of isCombat, isSangheili or isBrute skips the whole variant setup and regeneration block
     * in m_8119_; isSangheili or isNonBurst also blocks the corsair countdown and the burst.
     */
    public boolean isCombat = false;
    public boolean isSangheili = false;
    public boolean isBrute = false;
    public boolean isJackal = false;
    public boolean isNonBurst = false;
    /**
     * Latch so the corsair countdown is started only once; nothing in this class clears it.
     */
    private boolean isClose = false;
    /**
     * Handed to the carrier in turnToCarrier after a cast to int.
     */
    public long aggroTicks;

    protected BaseForm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Raises the path cost of the fire-danger path type and gives the damaging-fire type a
        // negative malus, which the pathfinder treats as impassable.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);

        // When wall climbing is enabled in the server config, swaps in wall movement control and
        // climber navigation. WallClimberNavigation extends GroundPathNavigation, so the
        // GroundPathNavigation casts in m_8024_ and m_6518_ still hold.
        if(DawnOfTheFloodConfig.SERVER.base_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }

        this.m_274367_(1.0F);
        this.f_21364_ = 12;

        // Every constructed instance, on either side and whether or not it is added to a level,
        // goes into the shared FLOOD_FORMS collection that ally checks read.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    public void m_8097_() {
        // Each synced key gets its default here; the getters further down throw if a key was never
        // given one.
        super.m_8097_();
        this.f_19804_.m_135372_(VARIANT, 0);

        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(EXPLOSION_TICKS, 0);
        this.f_19804_.m_135372_(IS_REANIMATED, false);
        this.f_19804_.m_135372_(CLIMBING, false);
        this.f_19804_.m_135372_(TRANSFORMED, false);
        this.f_19804_.m_135372_(LEAPING, false);
        this.f_19804_.m_135372_(DISCARD, false);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        // patrolTarget is compared by reference to the marker, so any other BlockPos instance,
        // even one with equal coordinates, is still written. The keys used here must match the
        // ones m_7378_ reads; the LEAPING flag is not saved.
        super.m_7380_(pCompound);
        if (this.patrolTarget != BlockPos.f_121853_) {
            pCompound.m_128365_("PatrolTarget", NbtUtils.m_129224_(this.patrolTarget));
        }

        pCompound.m_128379_("PatrolLeader", this.patrolLeader);
        pCompound.m_128379_("Patrolling", this.patrolling);

        pCompound.m_128405_("Variant", this.getVariant());
        pCompound.m_128405_("Age", this.getAge());
        pCompound.m_128405_("explosionTicks", this.getExplosionTicks());
        pCompound.m_128379_("isReanimated", this.isReanimated());
        pCompound.m_128379_("isClimbing", this.isClimbing());
        pCompound.m_128379_("transformed", this.isTransformed());
        pCompound.m_128379_("discard", this.shouldDiscard());
        pCompound.m_128350_("stackScale", this.stackScale());

    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        // A missing key reads back as 0, 0.0 or false from CompoundTag, so an older save without
        // these keys gets variant NIMBLE and a stack scale of 0. PatrolTarget keeps its current
        // value when absent.
        super.m_7378_(pCompound);
        if (pCompound.m_128441_("PatrolTarget")) {
            this.patrolTarget = NbtUtils.m_129239_(pCompound.m_128469_("PatrolTarget"));
        }

        this.patrolLeader = pCompound.m_128471_("PatrolLeader");
        this.patrolling = pCompound.m_128471_("Patrolling");

        this.setVariant(pCompound.m_128451_("Variant"));

        this.setAge(pCompound.m_128451_("Age"));
        this.setExplosionTicks(pCompound.m_128451_("explosionTicks"));
        this.setIsReanimated(pCompound.m_128471_("isReanimated"));
        this.setClimbing(pCompound.m_128471_("isClimbing"));
        this.setTransformed(pCompound.m_128471_("transformed"));
        this.willDiscard(pCompound.m_128471_("discard"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    @Override
    public int m_20146_() {
        // Returns the value of the inherited m_6062_ instead of the value stored by the
        // superclass.
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // Returns false for every fluid type, so the form never drowns.
        return false;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so that client-side instances of this modded entity are
        // created through Forge's spawn handling.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // Smaller numbers run at higher priority in a GoalSelector. ParkourGoal at 0 is checked
        // first, and patrol at 4 gives way to leaping at 3 and following at 2.
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));

        // Four hurt-by-target goals share priority 1, each given a different class through
        // m_26044_.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(SangheiliFormEntity.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(CarrierFormEntity.class));

        // Generic living targets pass through targetPredicate at priority 3, below players (1) and
        // iron golems (2).
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this,  0.45F));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true){
            @Override
            public boolean m_8036_() {
                 // Fence gates open only on the server and only after the world's intel value
                 // exceeds 6; the door goal below uses the same gate.
                 return super.m_8036_() && BaseForm.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        this.f_21345_.m_25352_(0, new ParkourGoal(this));
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && BaseForm.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });

        // Moves toward KeymindForm instances at speed 1.2 with priority 2.
        this.f_21345_.m_25352_(2, new FollowOthersGoal(this, 1.2F, KeymindForm.class));
    }

    @Override
    protected void m_8024_() {
        // Applies to either navigation type the constructor may install, since both are
        // GroundPathNavigation.
        if (!this.m_21525_() && GoalUtils.m_26894_(this)) {
            ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        }

        // Stops at 0 and never goes negative, so the burst check in m_8119_ (value == 1) can match
        // only once per countdown.
        if (this.getExplosionTicks() > 0) {
            this.setExplosionTicks(this.getExplosionTicks() - 1);
        }

        super.m_8024_();
    }

    /**
     * Splits the string from the entity type's m_20675_ at each dot and returns the second piece.
     * For "entity.examplemod.walker" that is "examplemod"; a string with no dot throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rejects every member of FLOOD_FORMS, the Covenant ship, squids, armor stands, fish and bats.
     * It also rejects entities whose m_20078_ string is on the config blacklist and entities whose
     * mod id, from getEntityModId, is on infectionModsThatTakeExtraDamageList.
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

    /**
     * Within 200 blocks of any blightlands only one spawn check applies; elsewhere two inherited
     * checks must both pass.
     */
    private static boolean checkFloodBaseFormOtherRules(EntityType<? extends BaseForm> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        if (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 200.0F)) {
            return m_219019_(entityType, levelAccessor, mobSpawnType, pos, source);
        } else {
            return m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source);
        }
    }

    /**
     * Spawning is allowed only off Peaceful and at waves 2, 3 and 4. At wave 1 or wave 5 and above
     * this returns false without running the position checks.
     */
    public static boolean checkFloodBaseFormRules(EntityType<? extends BaseForm> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        if(levelAccessor.m_46791_() != Difficulty.PEACEFUL && currentWave > 1 && currentWave < 5) {
            return checkFloodBaseFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source);
        } else {
            return false;
        }
    }

    protected ResourceLocation m_7582_() {
        return LootTableRegistry.BASE_FORM_LOOT;
    }

    /**
     * Points taken from the world score when this form dies after wave 1; subclasses can override
     * the amount.
     */
    public int getSubtractionPoints() {
        return 20;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.ENTITY_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.HUMAN_FORM_DEATH.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.ENTITY_FORM_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2.0F, this.getPitch(this.f_19796_));
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Only the server touches the score. With a score of 100 at wave 2, one death leaves 80;
        // nothing here stops the score from going below zero.
        if(m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();

            if (currentWave > 1) {
                worldDataUtils.setScore(currentScore - getSubtractionPoints());
            }
        }

        super.m_6667_(source);
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }
    public void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }

    public int getExplosionTicks() {
        return this.f_19804_.m_135370_(EXPLOSION_TICKS);
    }
    public void setExplosionTicks(int ticks) {
        this.f_19804_.m_135381_(EXPLOSION_TICKS, ticks);
    }

    public boolean isReanimated() {
        return this.f_19804_.m_135370_(IS_REANIMATED);
    }
    public void setIsReanimated(boolean value) {
        this.f_19804_.m_135381_(IS_REANIMATED, value);
    }

    public boolean isClimbing() {
        return this.f_19804_.m_135370_(CLIMBING);
    }
    public void setClimbing(boolean value) {
        this.f_19804_.m_135381_(CLIMBING, value);
    }

    public boolean isTransformed() {
        return this.f_19804_.m_135370_(TRANSFORMED);
    }
    public void setTransformed(boolean value) {
        this.f_19804_.m_135381_(TRANSFORMED, value);
    }

    public boolean isLeaping() {
        return this.f_19804_.m_135370_(LEAPING);
    }
    public void setLeaping(boolean value) {
        this.f_19804_.m_135381_(LEAPING, value);
    }

    public boolean shouldDiscard() {
        return this.f_19804_.m_135370_(DISCARD);
    }
    public void willDiscard(boolean value) {
        this.f_19804_.m_135381_(DISCARD, value);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }
    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds a random float in [0, 1) divided by pFactor. With pFactor 3 and a roll of 0.6 the scale
     * grows by 0.2. A pFactor of 0 gives Infinity, or NaN for a roll of 0, instead of an
     * exception.
     */
    public void randomizeScale(float pFactor)
    {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        setStackScale(stackScale() + scalingMul);
    }

    /**
     * True only when the direct source is a Projectile and the causing entity is non-null and in
     * FLOOD_FORMS, so arrows from allied forms are told apart from anyone else's.
     */
    public boolean isFloodProjectile(DamageSource pSource) {
        if(pSource.m_7640_() instanceof Projectile) {
            if (pSource.m_7639_() != null) {
                if (EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Allied projectiles are cancelled before any health maths runs.
        if(isFloodProjectile(pSource)) {
            return false;
        }

        // Health left after the hit, before armour or other reductions; it is positive when the
        // hit would not kill.
        float pDamageTaken = this.m_21223_() - pAmount;

        if(hasLivingDeadBody) {
            // Takes a 1 in 15 roll, at most half health, and a hit that would not kill. With 20
            // max health, 8 current and a 5-point hit: 8 <= 10 and 3 > 0, so the roll decides. A
            // successful roll cancels the damage even though spawnLivingBody does nothing here.
            if (this.m_217043_().m_188503_(15) == 0 && this.m_21223_() <= this.m_21233_() / 2.0F && pDamageTaken > 0.0F) {
                spawnLivingBody(this);
                return false;
            }
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public boolean m_6147_() {
        // Reports the synced climbing flag that m_8119_ sets on the server.
        return isClimbing();
    }

    /**
     * Builds the eight form melee damage sources on every call and picks one uniformly with
     * nextInt(8).
     */
    public DamageSource getDamage() {
        List<DamageSource> damageSources = List.of(DamageTypeRegistry.form_melee_damage1(this), DamageTypeRegistry.form_melee_damage2(this), DamageTypeRegistry.form_melee_damage3(this), DamageTypeRegistry.form_melee_damage4(this), DamageTypeRegistry.form_melee_damage5(this), DamageTypeRegistry.form_melee_damage6(this), DamageTypeRegistry.form_melee_damage7(this), DamageTypeRegistry.form_melee_damage8(this));
        int length = damageSources.size();
        return damageSources.get(f_19796_.m_188503_(length));
    }

    public boolean canBeLeader() {
        return true;
    }

    /**
     * Returns false whenever m_6060_ reports true.
     */
    public boolean canRegenerate() {
        return !m_6060_();
    }

    public double getMovementSpeed() {
        // Nimble 0.3, superior and spiky 0.25, tough 0.2, and 0.25 for any other code. Only the
        // nimble and tough setup branches in m_8119_ apply this value.
        switch (getVariant()) {
            case 0 -> {
                return 0.3D;
            }
            case 1, 2 -> {
                return 0.25D;
            }
            case 3 -> {
                return 0.2D;
            }
            default -> {
                return 0.25D;
            }
        }
    }

    public int getArmorChance() {
        // Lowers the config chance by 20, 50, 80 or 100 at waves 4 to 7. A base of 60 gives 10 at
        // wave 5 and -20 at wave 6, so callers must handle values below zero. Off the server the
        // base chance is returned unchanged.
        if(m_9236_() instanceof ServerLevel world){
            int i = switch (WorldDataUtils.getWorldDataRegistry(world).getWave()) {
                case 4 ->  DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get() - 20;
                case 5 ->  DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get() - 50;
                case 6 -> DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get() - 80;
                case 7 -> DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get() - 100;
                default -> DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get();
            };return i;
        }
        return DawnOfTheFloodConfig.DATAGEN.base_form_improved_equipment_chance.get();
    }

    public boolean canSpawnWithArmor() {
        // Requires the server and a world intel value above 3.
        return m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(3);
    }

    private void spawnLingeringCloud() {
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        // Gives the cloud f_19614_ for 100 ticks at amplifier 0, the same effect burst applies to
        // victims.
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // Sets a value to floor(x / 3 * 1.2), where x is what m_19748_ reports. For x = 30 that is
        // 12.
        cloud.m_19734_(Mth.m_14107_(cloud.m_19748_() / 3.0 * 1.2));
        // Uses the negated ratio of m_19743_ to m_19748_, read after the previous line; if
        // m_19748_ is zero the float division gives an infinite or NaN value instead of throwing.
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        this.m_9236_().m_7967_(cloud);
    }

    /**
     * Empty here. Both hurt and burst call it, and burst then skips the pods and vanishFully, so
     * the form stays alive on that path.
     */
    public void spawnLivingBody(Entity entity) {
    }

    private void spawnPods(Entity entity) {
        // The pod is added to the level at the source entity's position before the effect is
        // applied, and FROM_THE_SOURCE lasts 500 ticks.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 500, 0));
    }

    private void vanishFully() {
        // Server-side only; on the client this method does nothing.
        if (!this.m_9236_().f_46443_) {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }
    public void burst(int podCount, float volume, float pitch) {
        // Victims are searched within 3 blocks of the bounding box. Allied forms take no effect
        // and no damage.
        AABB boundingBox = m_20191_().m_82400_(3.0);
        List<Entity> entities = m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if(!EntityRegistry.FLOOD_FORMS.contains(livingEntity)){
                    // Only targets without f_19614_ get it, for 100 to 199 ticks, so an existing
                    // instance is never refreshed or stacked.
                    if(!livingEntity.m_21023_(MobEffects.f_19614_)){
                        int pDuration = 100 + f_19796_.m_188503_(100);
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, pDuration, 0));
                    }
                    float dist = m_20270_(livingEntity);
                    // Damage equals the attack attribute times arcfloat(distance) times (pi plus a
                    // random offset from m_188583_), so the random term can shrink or grow each
                    // hit.
                    float arclen = (float) (MathUtils.arcfloat(dist) * (3.1415927410125732 + this.f_19796_.m_188583_()));
                    livingEntity.m_6469_(this.getDamage(), (float) (this.m_21133_(Attributes.f_22281_) * arclen));
                }
            }
            AABB aabb = this.m_20191_().m_82400_(1);
            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                BlockUtils.generateBlood(this.m_9236_(), blockpos);
            }
        }

        // The cloud, screen shake and explosion sound run on both sides; the particles below are
        // server only.
        spawnLingeringCloud();

        if(DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
            // Shake strength is 0.09 scaled by the config factor, over a radius from
            // PerformanceEngine.
            ScreenShakeUtils.ScreenShake(m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(5), 0.09f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 9);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BASE_FORM_EXPLODE.get(), SoundSource.HOSTILE, volume + 0.25F, pitch);

        if (m_9236_() instanceof ServerLevel server) {

            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server, true,
                        ParticleResourceRegistry.getPodExplosionSmoke()
                                .clone()
                                .scale(1.45F)
                                .position(this.m_20182_())
                );
            }

            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(10), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_) * 0.65);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), this.m_20208_(0.5), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(45), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsLargeSpread(f_19796_) * 0.85);
        }
        // With a living-dead body, a false result from m_188499_ sends the form to spawnLivingBody
        // and it survives. Otherwise podCount pods spawn and the form is removed on the server.
        if (!m_217043_().m_188499_() && hasLivingDeadBody) {
            spawnLivingBody(this);
        } else {
            for (int i = 0; i < podCount; ++i) {
                spawnPods(this);
            }

            vanishFully();
        }
    }

    public void callToSacrifice() {
        // requireNonNull throws if the movement speed attribute is missing. Setting the base to 0
        // roots this form while the others gather around it.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        double range = 64.0;
        AABB aabb = this.m_20191_().m_82400_(range);
        List<Entity> entities = m_9236_().m_45933_(this, aabb);
        // Every allied Monster within 64 blocks is sent to path toward this form at 1.9 times
        // speed; entities that are not Monsters are skipped even if they are in FLOOD_FORMS.
        for (Entity entity : entities) {
            if (entity instanceof Monster mob) {
                if (EntityRegistry.FLOOD_FORMS.contains(entity)) {
                    mob.m_21573_().m_5624_(this, 1.9D);
                }
            }
        }
    }

    public boolean canSacrifice() {
        double range = 3.0;
        AABB aabb = this.m_20191_().m_82400_(range);
        List<Entity> entities = m_9236_().m_45933_(this, aabb);

        // The list is rebuilt on every call, so it always reflects the latest box search.
        sacrificeValid.clear();
        for (Entity entity : entities) {
            if (entity instanceof Monster monster) {
                if (EntityRegistry.FLOOD_FORMS.contains(entity)) {
                    sacrificeValid.add(monster);
                }
            }
        }

        // Five or more allied Monsters within 3 blocks qualify.
        return sacrificeValid.size() >= 5;
    }

    public void sacrifice() {
        // Each listed entity is removed with a sound and particles; the effects run only on a
        // server level.
        for(LivingEntity livingEntity:sacrificeValid) {
            livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1f);
            if (m_9236_() instanceof ServerLevel world) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    AAALevel.addParticle(world, true,
                            ParticleResourceRegistry.getTemporaryFloodSmoke()
                                    .clone()
                                    .scale(0.15F)
                                    .position(livingEntity.m_20208_(0.25), livingEntity.m_20188_() + 0.2, livingEntity.m_20262_(0.25))
                    );
                }
                world.m_8767_(ParticleRegistry.GUTS.get(), livingEntity.m_20208_(0.5), livingEntity.m_20187_() + 0.35D, livingEntity.m_20262_(0.5D), PerformanceEngine.getParticleCount(10), 0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_) * 0.65);
                world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), livingEntity.m_20208_(0.5), livingEntity.m_20187_() + 0.35D, livingEntity.m_20262_(0.5D), PerformanceEngine.getParticleCount(40), 0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_) * 0.65);
                world.m_8767_(ParticleTypes.f_123813_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1, livingEntity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.1, 1, 0.1, 0);
            }
            livingEntity.m_146870_();
        }
        // Casts the level to ServerLevel without a check, so this must only be called server-side;
        // m_8119_ does that.
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.m_9236_());
        // The gravemind is placed at this form's position before the form removes itself.
        worldDataUtils.spawnGravemindOnServerData((ServerLevel) this.m_9236_(), this.m_20182_());
        this.m_146870_();
    }

    public boolean hasAged() {
        // True during the last 2500 ticks before the carrier age. With a config age of 24000 that
        // means any age above 21500, so the f_19613_ effect in m_8119_ runs ahead of the
        // transformation.
        return getAge() > DawnOfTheFloodConfig.SERVER.base_to_carrier_form_age.get() - 2500;
    }

    /**
     * Tuning values with no callers in this class; overridable per form.
     */
    public double getDestroyArea() {return 0.15D;}
    public int getDestroyEfficiency() {return 160;}
    public int getDestroySpeed() {return 2;}

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_() instanceof ServerLevel world) {
            // Only the nearest player within 5 blocks can be jumpscared, and the world-wide flag
            // makes this happen at most once per world.
            Player player = world.m_45930_(this, 5.0D);
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);

            if (player != null && !worldDataUtils.hasEncounteredBaseForm()) {
                worldDataUtils.setHasEncounteredBaseForm(true);

                // Turns the player's eyes toward this form before the jumpscare starts.
                player.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_());

                JumpscareOptions jumpscareOptions = new JumpscareOptions(
                        "base_form", 17, 128, 312,
                        128, 156,true,
                        true, true, SoundRegistry.BASE_FORM_JUMPSCARE.get()
                );

                JumpscareLocator.createJumpscare(player, world, jumpscareOptions);
            }
        }

        // Age increases on whichever side runs the tick.
        this.setAge(this.getAge() + 1);

        // A corsair within 3 blocks of its target stops moving. On first contact it starts the
        // EXPLOSION_TICK countdown and sets m_20331_ to true.
        if(m_5448_() != null && getVariant() == CORSAIR && !isSangheili && !isNonBurst){
            float dist = m_20270_(m_5448_());
            if(dist <= 3.0f) {
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
                if (!isClose) {
                    this.setExplosionTicks(EXPLOSION_TICK);
                    m_20331_(true);

                    isClose = true;
                }
            }
        }

        // Fires when m_8024_ has counted down to 1, giving two pods. A countdown restored from a
        // save also leads here.
        if (this.getExplosionTicks() == 1 && !isSangheili && !isNonBurst) {
            this.burst(2, this.getVolume(), this.getPitch(this.f_19796_));
        }

        if (hasAged() && !this.m_21023_(MobEffects.f_19613_)) {
            // Reapplied for 100 ticks at amplifier 2 whenever it has run out during the aged
            // window.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
        }

        // Uses exact equality, so the carrier transformation happens only on the single tick the
        // age reaches the configured value, and only with base_form_age enabled.
        if (this.getAge() == DawnOfTheFloodConfig.SERVER.base_to_carrier_form_age.get() && DawnOfTheFloodConfig.SERVER.base_form_age.get()) {
            turnToCarrier(this);
        }

        if(m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentWave = worldDataUtils.getWave();

            // During waves 1 to 3, each server tick has a 1 in 500 chance of applying
            // ECOSYSTEM_SYNDROME for 1500 ticks when it is not already active.
            if (currentWave < 4) {
                if (m_217043_().m_188503_(500) == 0 && !m_21023_(EffectRegistry.ECOSYSTEM_SYNDROME.get())) {
                    this.m_7292_(new MobEffectInstance(EffectRegistry.ECOSYSTEM_SYNDROME.get(), 1500, 0));
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            // Passes f_19614_, the effect that burst and the lingering cloud hand out, to m_21195_
            // each server tick.
            this.m_21195_(MobEffects.f_19614_);
            // Climbing needs both the f_19862_ collision flag and a solid side block from
            // nextToClimbableBlock.
            this.setClimbing(this.f_19862_ && nextToClimbableBlock(this));
        }

        // Each branch sets attributes from the config base values the first time its variant is
        // seen. With a base health of 30, nimble gets 25, superior 40, spiky 20, tough 35 and
        // corsair 25. Health is refilled unless the form is reanimated, so a reanimated body keeps
        // its current health.
        if (!isCombat && !isSangheili && !isBrute) {
            if (getVariant() == NIMBLE && !isAlreadyNimble) {
                isAlreadyNimble = true;

                this.m_21051_(Attributes.f_22279_).m_22100_(getMovementSpeed());
                this.m_21051_(Attributes.f_22281_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_damage.get() - 2.0D);
                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get() - 5.0D);

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            if (getVariant() == SUPERIOR && !isAlreadySuperior) {
                isAlreadySuperior = true;

                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get() + 10.0D);
                this.m_21051_(Attributes.f_22281_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_damage.get() + 5.0D);

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            if (getVariant() == SPIKY && !isAlreadySpiky) {
                isAlreadySpiky = true;

                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get() - 10.0D);
                this.m_21051_(Attributes.f_22281_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_damage.get() + 5.0D);

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            if (getVariant() == TOUGH && !isAlreadyTough) {
                isAlreadyTough = true;

                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get() + 5.0D);
                // Tough also sets f_22284_ to 10 and takes 0.2 speed from getMovementSpeed.
                this.m_21051_(Attributes.f_22284_).m_22100_(10.0D);
                this.m_21051_(Attributes.f_22279_).m_22100_(getMovementSpeed());

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            if (getVariant() == CORSAIR && !isAlreadyCorsair) {
                isAlreadyCorsair = true;

                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get() - 5.0D);
                this.m_21051_(Attributes.f_22279_).m_22100_(0.27D);

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            if (getVariant() == LIBRARIAN && !isAlreadyLibrarian) {
                // The librarian is given a fixed display name, and its latch is what the sacrifice
                // check below looks for.
                m_6593_(Component.m_237113_("The Librarian"));

                isAlreadyLibrarian = true;

                this.m_21051_(Attributes.f_22276_).m_22100_(DawnOfTheFloodConfig.SERVER.base_form_health.get());
                this.m_21051_(Attributes.f_22279_).m_22100_(0.25D);

                if (!this.isReanimated()) {
                    this.m_21153_(this.m_21233_());
                }
            }

            // When regeneration is enabled and m_6060_ is false, each tick has a 1 in 200 chance
            // to heal 1 point, but only if more than 0.5 health is missing.
            if (canRegenerate() && DawnOfTheFloodConfig.SERVER.base_form_regeneration.get() && m_217043_().m_188503_(200) == 0) {
                if (m_21223_() < m_21233_() - 0.5) {
                    this.m_5634_(1.0f);
                }
            }
        }

        if (this.m_9236_() instanceof ServerLevel world) {
            // The sacrifice is considered only while no gravemind exists.
            if (!WorldDataUtils.getWorldDataRegistry(world).doesGravemindExist()) {
                Player player = this.m_9236_().m_45930_(this, 300.0);
                // Requires a librarian that has been set up, at least 5 allies within 3 blocks, a
                // Y between -30 and 30 inclusive, a player within 300 blocks and a 1 in 3 roll.
                // canSacrifice runs before the roll, so sacrifice uses a freshly built list.
                if (!this.m_9236_().m_5776_() && isAlreadyLibrarian && canSacrifice() && MathReferences.betweenInclusive((int) this.m_20186_(), -30.0F, 30.0F) && player != null && this.m_9236_().m_213780_().m_188503_(3) == 0) {
                    WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
                    // Wave 4 or later with no gravemind spawn cooldown left.
                    if (worldDataUtils.getWave() >= 4 && worldDataUtils.getProtoGravemindSpawnCooldownTicks() == 0) {
                        this.sacrifice();
                    }
                }
            }
        }
    }

    public boolean nextToClimbableBlock(BaseForm entityIn) {
        Level world = entityIn.m_9236_();
        // Checks the blocks on both sides of the facing direction, using yaw + 90 degrees scaled
        // by plus or minus 1.2 and truncated to int. At yaw 0 the offsets are z + 1 and z - 1. At
        // yaw 45 both components are about 0.85 and truncate to 0, so only the form's own block is
        // checked.
        BlockPos offset = entityIn.m_20183_().m_7918_((int)(Math.cos(Math.toRadians(entityIn.m_146908_() + 90.0F)) * 1.2), 0, (int)(Math.sin(Math.toRadians(entityIn.m_146908_() + 90.0F)) * 1.2));
        BlockPos blockPos = entityIn.m_20183_().m_7918_((int)(Math.cos(Math.toRadians(entityIn.m_146908_() + 90.0F)) * -1.2), 0, (int)(Math.sin(Math.toRadians(entityIn.m_146908_() + 90.0F)) * -1.2));
        BlockState state = world.m_8055_(offset);
        BlockState blockState = world.m_8055_(blockPos);
        // True if either side block passes m_60838_.
        return  state.m_60838_(world, offset) || blockState.m_60838_(world, blockPos);
    }

    private void turnToCarrier(Entity entity) {
        // The carrier copies position, aggro ticks, both rotations, body and head yaw, custom name
        // and look target before it is added to the level.
        CarrierFormEntity carrierFormEntity = new CarrierFormEntity(EntityRegistry.CARRIER_FORM.get(), entity.m_9236_());
        carrierFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        carrierFormEntity.setAggroTicks((int) aggroTicks);
        carrierFormEntity.m_146926_(entity.m_146909_());
        carrierFormEntity.m_146922_(entity.m_146908_());
        carrierFormEntity.m_5618_(this.f_20883_);
        carrierFormEntity.m_5616_(this.f_20885_);
        carrierFormEntity.m_6593_(entity.m_7770_());
        carrierFormEntity.m_21563_().m_24964_(entity.m_20154_());
        if (entity.m_9236_() instanceof ServerLevel world) {

            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke()
                                .clone()
                                .scale(0.2F)
                                .position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25))
                );
            }

            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), PerformanceEngine.getParticleCount(75), 0.2, 0.8, 0.4, ParticleUtils.getDownwardsMediumSpread(f_19796_));
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1, 0.2, 0.1, 0.01);
        }


        // The sound runs on both sides; the carrier is added before the base form is removed.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, this.getVolume() + 0.25F, this.getPitch(this.f_19796_));

        entity.m_9236_().m_7967_(carrierFormEntity);
        entity.m_146870_();
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }
    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }



    @javax.annotation.Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // Roughly a 6% chance of becoming a patrol leader, except for patrol, event and structure
        // spawns or forms whose canBeLeader returns false.
        if (pReason != MobSpawnType.PATROL && pReason != MobSpawnType.EVENT && pReason != MobSpawnType.STRUCTURE && this.f_19796_.m_188501_() < 0.06F && this.canBeLeader()) {
            this.patrolLeader = true;
        }

        if (pReason == MobSpawnType.PATROL) {
            this.patrolling = true;
        }

        randomizeScale(scalingFactor);

        // The 27 rolls split as 6 each for nimble, superior, spiky and tough, 2 for corsair (16
        // and 17) and 1 for librarian (22), so a librarian appears about once in 27 spawns.
        int rand = this.f_19796_.m_188503_(27);

        switch (rand) {
            case 0, 1, 2, 3, 18, 23 -> this.setVariant(NIMBLE);
            case 4, 5, 6, 7, 19, 24 -> this.setVariant(SUPERIOR);
            case 8, 9, 10, 11, 20, 25 -> this.setVariant(SPIKY);
            case 12, 13, 14, 15, 21, 26 -> this.setVariant(TOUGH);
            case 16, 17 -> this.setVariant(CORSAIR);
            case 22 -> this.setVariant(LIBRARIAN);
        }

        // A second, independent scale is drawn on the stackScaler object with factor 2.2.
        stackScaler.randomizeScale(f_19796_, 2.2f);

        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }


    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // A form that is not patrolling may be removed at any distance the caller reports. A
        // patrolling one needs more than 16384, which is 128 squared, so if the caller passes a
        // squared distance this means 128 blocks.
        return !this.patrolling || pDistanceToClosestPlayer > 16384.0D;
    }

    /**
     * Any call, including one with the marker, turns patrolling on; with the marker,
     * hasPatrolTarget is false and the patrol goal stays idle.
     */
    public void setPatrolTarget(BlockPos blockPos) {
        this.patrolTarget = blockPos;
        this.patrolling = true;
    }

    public BlockPos getPatrolTarget()
    {
        return this.patrolTarget;
    }

    public boolean hasPatrolTarget() {
        // A null target also counts as no target.
        return this.patrolTarget != null && !this.patrolTarget.equals(BlockPos.f_121853_);
    }

    public void setPatrolLeader(boolean leader) {
        this.patrolLeader = leader;
        this.patrolling = true;
    }

    public boolean isPatrolLeader() {
        return this.patrolLeader;
    }

    public boolean canJoinPatrol() {
        return true;
    }

    /**
     * Picks a point up to 500 blocks away on each horizontal axis at the current Y. Rolls of 0 and
     * 999 give an offset of (-500, +499).
     */
    public void findPatrolTarget() {
        this.patrolTarget = this.m_20183_().m_7918_(-500 + this.f_19796_.m_188503_(1000), 0, -500 + this.f_19796_.m_188503_(1000));
        this.patrolling = true;
    }

    protected boolean isPatrolling() {
        return this.patrolling;
    }

    protected void setPatrolling(boolean b) {
        this.patrolling = b;
    }

    /**
     * Walks patrol members toward their target in 10-block steps along a curved line. A leader
     * hands each step to companions within 16 blocks, and a failed path causes a random wander and
     * a 200-tick pause.
     */
    public static class LongDistancePatrolGoal<T extends BaseForm> extends Goal
    {
        private final T mob;
        private final double speedModifier;
        private final double leaderSpeedModifier;
        /**
         * Game time before which canUse stays false; -1 means no cooldown is active.
         */
        private long cooldownUntil;

        public LongDistancePatrolGoal(T mobIn, double speed, double leaderSpeed)
        {
            this.mob = mobIn;
            this.speedModifier = speed;
            this.leaderSpeedModifier = leaderSpeed;
            this.cooldownUntil = -1L;
            // Claims only the MOVE flag, so targeting and looking goals can run alongside.
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        public boolean m_8036_()
        {
            // The form must be patrolling with no target, must not be m_20160_, must have a patrol
            // target, and must be past the cooldown.
            boolean onCooldown = this.mob.m_9236_().m_46467_() < this.cooldownUntil;
            return this.mob.isPatrolling() && this.mob.m_5448_() == null && !this.mob.m_20160_() && this.mob.hasPatrolTarget() && !onCooldown;
        }

        public void m_8056_()
        {
        }

        public void m_8041_()
        {
        }

        public void m_8037_()
        {
            boolean leader = this.mob.isPatrolLeader();
            PathNavigation pathnavigation = this.mob.m_21573_();
            // A new step is planned only when m_26571_ reports true, so a path in progress is
            // never replaced.
            if (pathnavigation.m_26571_())
            {
                List<BaseForm> list = this.findPatrolCompanions();

                // With no companions within 16 blocks, patrolling switches off and canUse fails
                // from then on.
                if (this.mob.isPatrolling() && list.isEmpty())
                {
                    this.mob.setPatrolling(false);
                }
                else if (leader && this.mob.getPatrolTarget().m_203195_(this.mob.m_20182_(), 10.0D))
                {
                    this.mob.setPatrolTarget(BlockPos.f_121853_);
                    for(BaseForm patrollingmonster : list)
                    {
                        patrollingmonster.setPatrolTarget(BlockPos.f_121853_);
                    }
                }
                else
                {
                    // This assert is only checked when the JVM runs with assertions enabled.
                    assert this.mob.getPatrolTarget() != BlockPos.f_121853_;
                    Vec3 vec3 = Vec3.m_82539_(this.mob.getPatrolTarget());
                    Vec3 vec31 = mob.m_20182_();
                    Vec3 vec32 = vec31.m_82546_(vec3);
                    // Swings the target point sideways. For a mob 100 blocks from the target, the
                    // offset vector is turned 90 degrees about Y and scaled to 40, so the aim
                    // point lies 40 blocks to one side of the target.
                    vec3 = vec32.m_82524_(90.0F).m_82490_(0.4D).m_82549_(vec3);
                    // Moves 10 blocks from the mob toward that side point, which bends the route
                    // into an arc and keeps each path request short.
                    Vec3 vec33 = vec3.m_82546_(vec31).m_82541_().m_82490_(10.0D).m_82549_(vec31);
                    BlockPos blockpos = BlockPos.m_274446_(vec33);
                    // Lifts the step to the top motion-blocking surface, ignoring leaves, so the
                    // path ends on open ground.
                    blockpos = this.mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockpos);

                    if (!pathnavigation.m_26519_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), leader ? this.leaderSpeedModifier : this.speedModifier))
                    {
                        this.moveRandomly();
                        // The cooldown is 200 ticks from the failure, whether or not the random
                        // move found a path.
                        this.cooldownUntil = this.mob.m_9236_().m_46467_() + 200L;
                    }
                    else if (leader)
                    {
                        for(BaseForm patrollingmonster : list)
                        {
                            // Giving companions the leader's step also sets their patrolling flag,
                            // so they march in step.
                            patrollingmonster.setPatrolTarget(blockpos);
                        }
                    }
                }
            }
        }

        private List<BaseForm> findPatrolCompanions()
        {
            // Includes any BaseForm within 16 blocks whose canJoinPatrol is true, except this mob
            // itself.
            return this.mob.m_9236_().m_6443_(BaseForm.class, this.mob.m_20191_().m_82400_(16.0D), baseForm ->
                    baseForm.canJoinPatrol() && !baseForm.m_7306_(this.mob));
        }

        private boolean moveRandomly()
        {
            RandomSource random = this.mob.m_217043_();
            // Picks a surface point from -8 to +7 blocks on each horizontal axis and returns
            // whether a path was found, though the caller ignores that result.
            BlockPos blockpos = this.mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, this.mob.m_20183_().m_7918_(-8 + random.m_188503_(16), 0, -8 + random.m_188503_(16)));
            return this.mob.m_21573_().m_26519_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), this.speedModifier);
        }
    }

    /**
     * Repeats the outer variant codes; the values must stay equal to the BaseForm constants to
     * mean the same variants.
     */
    static class Variants
    {
        public static final int NIMBLE = 0;
        public static final int SUPERIOR = 1;
        public static final int SPIKY = 2;
        public static final int TOUGH = 3;
        public static final int CORSAIR = 4;
        public static final int LIBRARIAN = 5;
    }

}
