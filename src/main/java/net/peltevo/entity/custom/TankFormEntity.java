/*
 * Implements a large hostile mob whose fights run as tick-scripted states. Writing an id into
 * attackID or hurtID lets a matching priority-0 goal take over movement and look. That goal then
 * fires pushes, sounds, block breaking and damage at exact values of attacktick or hurtTick, which
 * m_8119_ advances. setAttackID and setHurtID reset those counters and broadcast the id to the
 * client, where the GeckoLib controller picks an animation from it. Shared world data ties the mob
 * to a score, an intel mass and spawn rules, while the shared FLOOD_FORMS list stops it from
 * targeting related mobs or taking hits from their projectiles.
 */
package net.peltevo.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.SoundUtils;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.controls.WallMovementControl;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.SoundPacket;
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
 * Attack ids 1 to 5 and hurt ids 6 to 8 share one number space and never overlap. So the client
 * can set both fields to the last broadcast id and still tell an attack animation from a hurt one.
 */
public class TankFormEntity extends Monster implements GeoEntity, SoundUtils {

    /**
     * Synced float holding the accumulated size offset. It is registered with 0 in m_8097_, raised
     * by randomizeScale at spawn, and saved under the key stackScale.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(TankFormEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks elapsed in the current attack. setAttackID resets it to 0, and m_8119_ adds one per
     * tick while attackID is non-zero; each goal ends once it reaches that goal's length constant.
     */
    public int attacktick;
    /**
     * 0 means no attack; otherwise it holds one of the five attack constants. m_7327_ and m_8119_
     * only write it while it is 0, and a goal's start method confirms it through setAttackID.
     */
    public int attackID;
    /**
     * Plays the same role as attacktick for hurt reactions and is counted up in m_8119_ while
     * hurtID is non-zero.
     */
    public int hurtTick;
    /**
     * Holds 0 or one of DEFENSE_HURT, FEINT_HURT and GUARD_HURT, chosen in m_6469_.
     */
    public int hurtID;
    /**
     * Ticks until the smash may start again. m_8119_ sets it to 300 once a smash is under way and
     * then counts it down by one per tick.
     */
    public int smashCooldown;
    /**
     * Ticks until pods may be spat again. It is set to 400 at the moment m_8119_ picks that
     * attack.
     */
    public int spitPodsCooldown;
    /**
     * Ticks left on the landing animation, set to SMASH_LAND_LENGTH when the smash lands.
     */
    public int landingTicks;
    private static final byte SWISH_ATTACK = 1;
    private static final byte STAB_ATTACK = 2;
    private static final byte BOX_ATTACK = 3;
    private static final byte SPIT_PODS_ATTACK = 4;
    private static final byte SMASH_ATTACK = 5;

    /**
     * Durations in ticks. Each goal keeps running while attacktick is below its length, so a swish
     * lasts 19 ticks, about one second at 20 ticks per second.
     */
    private static final int SWISH_ATTACK_LENGTH = 19;
    private static final int STAB_ATTACK_LENGTH = 22;
    private static final int BOX_ATTACK_LENGTH = 32;
    private static final int SPIT_PODS_ATTACK_LENGTH = 37;
    private static final int SMASH_ATTACK_LENGTH = 25;
    private static final int SMASH_LAND_LENGTH = 18;

    //hurt
    private static final byte DEFENSE_HURT = 6;
    private static final byte FEINT_HURT = 7;
    private static final byte GUARD_HURT = 8;
    /**
     * Hurt reaction durations in ticks, compared with hurtTick. The guard pose holds for 95 ticks,
     * roughly five times as long as the other two.
     */
    private static final int DEFENSE_HURT_LENGTH = 19;
    private static final int FEINT_HURT_LENGTH = 18;
    private static final int GUARD_HURT_LENGTH = 95;
    private static final int TICK_DELAY = 4;


    /**
     * Gives DANGER_FIRE a path cost of 36 and DAMAGE_FIRE a negative value, which the pathfinder
     * treats as blocked. Every instance, client or server, is added to FLOOD_FORMS here.
     */
    public TankFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 36F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.8F);
        // The climb option is read once per construction, so changing it only affects mobs created
        // afterwards.
        if (DawnOfTheFloodConfig.SERVER.tank_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        this.m_274367_(2.0F);
        this.f_21364_ = 35;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Calls the parent first and then adds STACK_SCALE with a default of 0, the value every new
     * mob holds before randomizeScale runs.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STACK_SCALE, 0F);
    }

    /**
     * Health and attack damage are read from the server config when this builder runs; the other
     * values are fixed. The entry set to 0.3 is the same value that the goals and m_8119_ restore
     * after an attack or hurt reaction ends.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.tank_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.tank_form_damage.get())
                .m_22268_(Attributes.f_22282_, 1.25)
                .m_22268_(Attributes.f_22283_, 2.0)
                .m_22268_(Attributes.f_22278_, 2.5)
                .m_22268_(Attributes.f_22284_, 15.0);
    }

    /**
     * m_7378_ reads this key back through setStackScale, so a loaded value is synced to clients as
     * well.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    // air supply always reads as full
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    /**
     * Uses Forge's NetworkHooks spawning packet for this entity instead of the parent's.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Returns false without calling the parent, so none of the parent's fall handling runs for any
     * distance.
     */
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * All eight tank goals sit at priority 0 and claim MOVE and LOOK, so a running one holds those
     * flags ahead of the melee goal at 1 and the stroll at 4. Each of them starts only once
     * attackID or hurtID already carries its id, except the smash, which chooses itself.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Strolling is allowed only while m_5448_ returns null, both at start and while
        // continuing, so gaining a target stops a stroll partway.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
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
        // Target priorities are players and retaliation at 1, golems at 2, and then any living
        // entity that passes targetPredicate at 3.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(0, new TankFormSwishAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormStabAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormBoxAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormSpitPodsGoal(this));
        this.f_21345_.m_25352_(0, new TankFormSmashGoal(this));
        this.f_21345_.m_25352_(0, new TankFormDefenseHurtGoal(this));
        this.f_21345_.m_25352_(0, new TankFormFeintGoal(this));
        this.f_21345_.m_25352_(0, new TankFormGuardHurtGoal(this));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    /**
     * Rejects forms listed in FLOOD_FORMS, the listed fish, squid, bat and armor stand types, and
     * any entity whose m_20078_ value is in the config blacklist. sweep uses the same filter to
     * decide who takes damage.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }


    //Animation

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllerV) {
        // Chooses an animation each frame in a fixed order: first the three loops, which need both
        // ids at 0, then the hurt ids, then the attack ids, then the landing countdown. The 8 is
        // the transition length handed to the controller. A mob standing still while m_5912_ holds
        // falls through to the later checks and, if none match, keeps its current animation via
        // PlayState.CONTINUE.
        controllerV.add(new AnimationController<>(this, "controllerTank", 8, event -> {
            if (!event.isMoving() && !this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.walk"));
            } else if (event.isMoving() && this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.target"));
            } else if (this.hurtID == DEFENSE_HURT) { //defense hurt
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.guard_hit"));
            } else if (this.hurtID == FEINT_HURT) { //feint hurt
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.feint"));
            } else if (this.hurtID == GUARD_HURT) { //guard hurt
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.guard_pose"));
            }
            else if (this.attackID == SWISH_ATTACK) { //swish attack
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.swish_attack"));
            } else if (this.attackID == STAB_ATTACK) { //stab attack
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.stab_attack"));
            } else if (this.attackID == BOX_ATTACK) { //box attack
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.box_attack"));
            } else if (this.attackID == SPIT_PODS_ATTACK) { //spit pods
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.spit_pods"));
            } else if (this.attackID == SMASH_ATTACK && this.m_20096_() && this.attacktick < SMASH_ATTACK_LENGTH) { //start smashing jump
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.start_jump"));
            } else if (this.attackID == SMASH_ATTACK && !this.m_20096_()) { //active smashing jump
                return event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.active_jump"));
            } else if (this.landingTicks > 0) { //landing from smash
                return event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.land_jump"));
            }

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // Animation and others

    public void setAttackID(int id) {
        // Resets the tick counter together with the id, so each goal's script starts from tick 0,
        // and sends the id negated as an entity event. Negating keeps the value at zero or below,
        // which lets m_7822_ tell it apart from positive event codes; for example, SMASH_ATTACK
        // goes out as -5 and a reset goes out as 0.
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte)-id);
    }

    /**
     * Uses the same broadcast as setAttackID, so hurt ids 6 to 8 go out as -6 to -8.
     */
    public void setHurtID(int id) {
        this.hurtID = id;
        this.hurtTick = 0;
        this.m_9236_().m_7605_(this, (byte)-id);
    }

    /**
     * Receives the events sent by setAttackID and setHurtID. Any id of zero or below is made
     * positive and copied into both attackID and hurtID, and both counters are reset. Positive
     * ids, such as event 45 from the smash landing, go to the parent.
     */
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;

            this.hurtID = Math.abs(id);
            this.hurtTick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds a random share to the current scale rather than replacing it. A random float is divided
     * by pFactor, so with 2.75 a roll of 0.55 adds 0.2. Repeated calls keep accumulating.
     */
    public void randomizeScale(float pFactor) {
        final float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            int rand = this.f_19796_.m_188503_(6);
            switch (rand) {
                case 0, 1, 2 -> this.attackID = SWISH_ATTACK;
                case 3, 4 -> this.attackID = STAB_ATTACK;
                case 5 -> this.attackID = BOX_ATTACK;
            }
        }
        return true;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        final Entity attackTarget = this.m_5448_();
        // Breaking blocks near a target needs the mob alive, the target passing m_142582_ and no
        // more than 15 blocks away, and the config switch on. A fresh sound packet is built on
        // each such tick and passed to BlockUtils.destroyBlocks.
        if (this.m_6084_() && attackTarget != null && this.m_142582_(attackTarget) && this.m_20270_(attackTarget) <= 15F && DawnOfTheFloodConfig.SERVER.tank_form_breaks_blocks.get()) {
            SoundPacket soundPacket = new SoundPacket(SoundRegistry.JUGGERNAUT_IDLE.get(), SoundSource.HOSTILE, getVolume(), getPitch(this.f_19796_));
            BlockUtils.destroyBlocks(this.m_9236_(), this, 0.33F, this.getDestroySpeed(), 40, soundPacket);
        }
    }

    /**
     * Used in two places: it is passed to BlockUtils.destroyBlocks, and one more than it serves as
     * the hardness ceiling in destroySwingable.
     */
    public int getDestroySpeed() {
        return 2;
    }

    /**
     * All five conditions must hold: a difficulty other than peaceful, both inherited spawn
     * checks, an existing gravemind, and a position inside a blightland for the derived intel.
     * Intel is the proto value divided by 25; for example, 130 gives 5.2 before Mth.m_14143_ turns
     * it into an int. It is computed even when an earlier condition fails.
     */
    public static boolean checkFloodTankFormRules(
            EntityType<? extends TankFormEntity> entityType, ServerLevelAccessor levelAccessor,
            MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int intel = Mth.m_14143_(ProtoGravemind.getProtoIntel(levelAccessor.m_6018_(),
                entityType.m_20680_().m_20393_(pos.m_252807_()), 200F) / 25F);
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL &&
                m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) &&
                worldDataUtils.doesGravemindExist() && ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), intel);
    }

    /**
     * Score taken from the world data when this mob dies while a gravemind exists.
     */
    public int getSubtractionPoints() {
        return 1500;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.TANK_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.TANK_FORM_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.TANK_FORM_IDLE.get();
    }

    /**
     * Plays the parent's step sound and then a heavy step at 85% of getVolume and 55% of the
     * pitch.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55F);
    }

    /**
     * Spawns one pod at the given entity's x, m_20188_ height and z, and adds it to the level. It
     * then sets the pod's m_20254_ from the source's m_20094_ and applies FROM_THE_SOURCE for 300
     * ticks at amplifier 0. Only the spit pods goal calls this.
     */
    private void spawnPodPerTick(Entity entity) {
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));
    }

    /**
     * Builds all eight damage sources on every call and returns one of them at random, each with a
     * 1 in 8 chance.
     */
    public DamageSource getDamage() {
        final List<DamageSource> damageSources = List.of(DamageTypeRegistry.form_melee_damage1(this), DamageTypeRegistry.form_melee_damage2(this),
                DamageTypeRegistry.form_melee_damage3(this), DamageTypeRegistry.form_melee_damage4(this),
                DamageTypeRegistry.form_melee_damage5(this), DamageTypeRegistry.form_melee_damage6(this),
                DamageTypeRegistry.form_melee_damage7(this), DamageTypeRegistry.form_melee_damage8(this));
        final int length = damageSources.size();
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            if (worldDataUtils.doesGravemindExist()) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        super.m_6667_(source);
    }

    //attacks methods

    private void sweep(Entity pEntity, float radius, float damage) {
        final AABB boundingBox = this.m_20191_().m_82400_(2F * radius);
        final List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && targetPredicate(livingEntity) && livingEntity != pEntity) {
                float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                // An entity closer than 1 block counts as 1 block away.
                livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_)  * (1F / dist) * 0.75F * damage);
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
            }
        }
    }

    /**
     * Scans every block position in the mob's box grown by 0.8 on each side, with the corners
     * rounded down by Mth.m_14107_. When moveBlocks is true, BlockUtils.moveTrembleBlocks runs
     * once per broken block, not once per call.
     */
    public void destroySwingable(boolean moveBlocks) {
        final AABB aabb = this.m_20191_().m_82400_(0.8F);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            // Tagged blocks always break. Any other block breaks only if its hardness is non-negative
            // and below destroy speed + 1, which is 3, and its position is above the mob's feet y.
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE) || (blockstate.m_60800_(this.m_9236_(), blockpos) >= 0F && blockstate.m_60800_(this.m_9236_(), blockpos) < this.getDestroySpeed()+1 && blockpos.m_123342_() > this.m_20186_())){
                this.m_9236_().m_46953_(blockpos, false, this);
                if (moveBlocks) {
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 3, this, 0.15F, 0.15F, 0.15F, false);
                }
            }
        }
    }

    //ai steps

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A footstep shake fires when the cosine of the walk position × 0.8 − 1.5 lies within
        // ±0.2. The cosine crosses zero twice every 2π / 0.8 ≈ 7.85 units of that position, which
        // gives two heavy steps per stride. It also needs m_20096_, no fluid, an m_267731_ value
        // above 0.1 on f_267362_, and the config switch.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F && DawnOfTheFloodConfig.SERVER.tank_form_tremble_walk.get()) {
            final float f = (float) Math.cos((double) (this.f_267362_.m_267756_() * 0.8F - 1.5F));
            if (Math.abs(f) < 0.2) {
                // PerformanceEngine gates only the shake; the step sound plays either way.
                if (PerformanceEngine.canPerformShake(this, this.m_9236_(), 12D)) {
                    ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(),
                            PerformanceEngine.getShakeRadius(12), 0.021F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                }
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35F, 1.0F);
            }
        }
        // counts down the smash cooldown
        if (smashCooldown > 0) {
            smashCooldown--;
        }
        // keeps the landing animation playing after a smash
        if (landingTicks > 0) {
            landingTicks--;
        }
        // counts down the spit pods cooldown
        if (spitPodsCooldown > 0) {
            spitPodsCooldown--;
        }
        // sets cooldown once started to smash
        if (smashCooldown == 0 && attackID == SMASH_ATTACK) {
            // The countdown above runs first, so during a smash shorter than 300 ticks the
            // cooldown stays above 0 and this reset happens once per smash.
            smashCooldown = 300;
        }
        // Spit pods is chosen here rather than in m_7327_. With the mob on the ground, a target
        // set, no attack running and the cooldown at 0, each tick has a 1 in 5 chance. The
        // 400-tick cooldown starts at once and keeps running down during the 37-tick attack
        // itself.
        if (spitPodsCooldown == 0 && this.m_20096_() && this.m_5448_() != null && this.m_217043_().m_188503_(5) == 0 && attackID == 0) {
            spitPodsCooldown = 400;
            attackID = SPIT_PODS_ATTACK;
        }
        // On the server, MobEffects.f_19614_ is removed every tick, so it never stays on this mob
        // beyond one tick.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        // Every tick, movement speed is forced to 0 during any attack or hurt reaction and back to
        // the base 0.3 otherwise, in addition to the calls in the goals' start and stop methods.
        if (attackID == 0 && hurtID == 0) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        } else {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }
        // While an attack runs, f_20885_ is copied into f_20883_ and passed to m_146922_, and the
        // look control tracks the target with limits 30 and 90. This increment is what moves each
        // attack goal's script forward.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
            }
        }
        if (this.hurtID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.hurtTick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
            }
        }
        // On each tick with a 1 in 60 roll, heals 2 if canRegenerate holds, the config allows it,
        // and at least 2 health is missing. So this step never pushes health past the maximum: at
        // 48 of 50 it heals to 50, while at 49 it does not heal.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.tank_form_regeneration.get() && this.m_217043_().m_188503_(60) == 0 && this.m_21223_() <= this.m_21233_() - 2D) {
            this.m_5634_(2F);
        }
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    protected void m_7324_(Entity pEntity) {
        super.m_7324_(pEntity);
    }

    /**
     * Returns false, meaning the hit is ignored, for arrows whose m_19749_ is a player or pillager
     * form, for ProjectileEntity shots whose shooter is in FLOOD_FORMS, and for IronAxeEntity.
     * Everything else returns true, including projectiles with a null shooter.
     */
    private boolean handleModInconveniences(DamageSource pSource) {
        if (pSource.m_7640_() instanceof Arrow arrow && (arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity)) {
            return false;
        }
        if (pSource.m_7640_() instanceof ProjectileEntity projectile && projectile.getShooter() != null && EntityRegistry.FLOOD_FORMS.contains(projectile.getShooter())) {
            return false;
        }
        return !(pSource.m_7640_() instanceof IronAxeEntity);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (!handleModInconveniences(pSource)) return false;
        float newAmount = pAmount;
        if (pSource.m_7639_() instanceof LivingEntity && !this.m_9236_().f_46443_ && this.hurtID == 0 && this.attackID == 0) {
            int random = this.f_19796_.m_188503_(10);
            switch (random) {
                case 0, 1, 2, 6 -> this.hurtID = DEFENSE_HURT;
                case 3, 4 -> this.hurtID = FEINT_HURT;
                case 5 -> this.hurtID = GUARD_HURT;
            }
            if (this.hurtTick > 0 || this.hurtID != 0) {
                switch (this.hurtID) {
                    case DEFENSE_HURT -> newAmount /= 4F;
                    case FEINT_HURT -> newAmount = 0F;
                    case GUARD_HURT -> newAmount /= 8F;
                }
            }
            // Only the feint cancels the hit; the other reactions pass the reduced amount on.
            if (newAmount == 0F) {
                return false;
            }
        }
        return super.m_6469_(pSource, newAmount);
    }

    /**
     * Blocks healing while m_6060_ holds; read by m_8119_.
     */
    public boolean canRegenerate() {
        return !this.m_6060_();
    }

    @Override
    public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        this.randomizeScale(2.75F);
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_());
        worldDataUtils.setIntelMass(worldDataUtils.getIntelMass() + 50);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }


    ///Goals

    class TankFormSwishAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormSwishAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        /**
         * Refreshes attackTarget on every check, so the stored target is whichever one is current
         * when the goal starts.
         */
        public boolean m_8036_() {
            this.attackTarget = this.tankFormEntity.m_5448_();
            return this.attackTarget != null && this.tankFormEntity.attackID == SWISH_ATTACK;
        }

        /**
         * Calls setAttackID with the same id to reset attacktick to 0 and send the id to the
         * client again.
         */
        public void m_8056_() {
            this.tankFormEntity.setAttackID(SWISH_ATTACK);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        /**
         * Resetting through setAttackID(0) broadcasts 0, which the client copies into both ids,
         * and that ends the attack animation.
         */
        public void m_8041_() {
            this.tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        /**
         * Returns true on every call. The tick script compares attacktick with exact values, so it
         * has to run on every tick to see them.
         */
        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.attacktick < SWISH_ATTACK_LENGTH;
        }

        public void m_8037_() {
            if (attacktick == 8) {
                // The push direction is the yaw plus 90 degrees, with cos giving x and sin giving
                // z; a yaw of 0 yields a push of (0, 0, 0.1).
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.1 * f1, 0.0, 0.1 * f2);
            }
            if (attacktick == 10) {
                float volume = 1.15F;
                float pitch = 0.25F;
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Hit tick: shake the screen unless performance mode is on, break blocks, sweep with
            // radius 1 and factor 2 while skipping the target, then hit the target directly for
            // 0.75 × attack damage if it is within 4 blocks. A blocking player then has a 75%
            // chance, via Math.random, of having m_36384_ called.
            if (attacktick == 12) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(tankFormEntity.m_9236_(), tankFormEntity.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.07F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                destroySwingable(true);
                TankFormEntity.this.sweep(this.attackTarget, 1.0F, 2.0F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4F) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(),
                            (float) TankFormEntity.this.m_21133_(Attributes.f_22281_) * 0.75F);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_() && Math.random() <= 0.75) {
                        player.m_36384_(true);
                    }
                }
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Stab follows the swish pattern over 22 ticks: a 0.2 push at tick 9, the swing sound at 11,
     * and the hit at 16. The hit deals full attack damage within 4.5 blocks, applies knockback of
     * strength 2, and always calls m_36384_ on a blocking player.
     */
    class TankFormStabAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormStabAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.tankFormEntity.m_5448_();
            return this.attackTarget != null && this.tankFormEntity.attackID == STAB_ATTACK;
        }

        public void m_8056_() {
            this.tankFormEntity.setAttackID(STAB_ATTACK);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            this.tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.attacktick < STAB_ATTACK_LENGTH;
        }

        public void m_8037_() {
            if (attacktick == 9) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.20 * f1, 0.0, 0.20 * f2);
            }
            if (attacktick == 11) {
                float volume = 1.15F;
                float pitch = 0.25F;
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 16) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(tankFormEntity.m_9236_(), tankFormEntity.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.07F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                destroySwingable(true);
                // Sweep factor 1 here, half the swish's, over the same radius.
                TankFormEntity.this.sweep(this.attackTarget, 1.0F, 1.0F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4.5F) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(),
                            (float) TankFormEntity.this.m_21133_(Attributes.f_22281_));
                    if (this.attackTarget.m_6084_()) {
                        // The knockback direction points from the target toward this mob, so the
                        // target is pushed away.
                        final double dx = TankFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        final double dz = TankFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        final double strength = 2.0;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if (this.attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Box runs for 32 ticks with three forward pushes at ticks 9, 25 and 28, of 0.2, 0.1 and 2.5.
     * The last one is a lunge paired with the swing sound, and the hit lands one tick later at 29.
     */
    class TankFormBoxAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormBoxAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.tankFormEntity.m_5448_();
            return this.attackTarget != null && this.tankFormEntity.attackID == BOX_ATTACK;
        }

        public void m_8056_() {
            this.tankFormEntity.setAttackID(BOX_ATTACK);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            this.tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.attacktick < BOX_ATTACK_LENGTH;
        }

        public void m_8037_() {
            if (attacktick == 9) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.20 * f1, 0.0, 0.20 * f2);
            }
            if (attacktick == 25) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.1 * f1, 0.0, 0.1 * f2);
            }
            if (attacktick == 28) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(2.50 * f1, 0.0, 2.50 * f2);
                float volume = 1.15F;
                float pitch = 0.25F;
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 29) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(tankFormEntity.m_9236_(), tankFormEntity.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.07F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                destroySwingable(true);
                // Widest of the three melee sweeps: radius 2 grows the search box by 4 blocks on
                // every side, with factor 3. The direct hit deals 1.25 × attack damage within 4.5
                // blocks.
                TankFormEntity.this.sweep(this.attackTarget, 2.0F, 3.0F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4.5F) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(),
                            (float) TankFormEntity.this.m_21133_(Attributes.f_22281_) * 1.25F);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_()) {
                        player.m_36384_(true);
                    }
                }
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Spit pods runs for 37 ticks. At ticks 5, 6, 9, 11, 13, 14, 16 and 20, a random boolean
     * decides whether one pod spawns, so a run yields anywhere from 0 to 8 pods. Tick 6 also
     * nudges the mob forward, and tick 7 plays the idle sound at a low pitch.
     */
    class TankFormSpitPodsGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormSpitPodsGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.tankFormEntity.m_5448_();
            // Unlike the three melee goals, this id is set by m_8119_ rather than by m_7327_.
            return this.attackTarget != null && this.tankFormEntity.attackID == SPIT_PODS_ATTACK;
        }

        public void m_8056_() {
            this.tankFormEntity.setAttackID(SPIT_PODS_ATTACK);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            this.tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.attacktick < SPIT_PODS_ATTACK_LENGTH;
        }

        public void m_8037_() {
            if (attacktick == 5) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 6) {
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.1 * f1, 0.0, 0.1 * f2);
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 7) {
                float volume = 1.15F;
                float pitch = 0.25F;
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.TANK_FORM_IDLE.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 9) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 11) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 13) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 14) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 16) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            if (attacktick == 20) {
                boolean shouldSpawn = tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    spawnPodPerTick(tankFormEntity);
                }
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Smash is the only attack that chooses itself: m_8036_ requires attackID 0, and the start
     * method sets SMASH_ATTACK. The goal faces the target, hops forward, launches at tick 22, and
     * finishes on the first grounded tick after 25 by calling its own stop method.
     */
    public class TankFormSmashGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormSmashGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            // Scans the five positions straight above the mob's block and stops at the first whose
            // state fails m_60795_. Any such position forbids the smash.
            boolean hasCeilingAbove = false;
            BlockPos entityPos = this.tankFormEntity.m_20183_();
            for (int y = 1; y <= 5; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!this.tankFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }
            this.attackTarget = this.tankFormEntity.m_5448_();
            // Besides the ceiling check, the smash needs a target, no attack running, m_20096_
            // true, a 1 in 2 roll per check, no cooldown, a distance strictly between 5 and 25
            // blocks, and f_19862_ false.
            return this.attackTarget != null && this.tankFormEntity.attackID == 0 && TankFormEntity.this.m_20096_() &&
                    TankFormEntity.this.f_19796_.m_188503_(2) == 0 && TankFormEntity.this.smashCooldown == 0 &&
                    TankFormEntity.this.m_20270_(this.attackTarget) > 5D && TankFormEntity.this.m_20270_(this.attackTarget) < 25D &&
                    !TankFormEntity.this.f_19862_ && !hasCeilingAbove;
        }

        public void m_8056_() {
            this.tankFormEntity.setAttackID(SMASH_ATTACK);
        }

        public void m_8041_() {
            this.tankFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // Ends when the landing code resets attackID to 0, or at 300 ticks if m_20096_ never
            // holds again after tick 25.
            return this.tankFormEntity.attacktick < 300 && this.tankFormEntity.attackID != 0;
        }

        public void m_8037_() {
            // For the first 29 ticks, the look control points at the target's x, its mid-height
            // and its z.
            if (TankFormEntity.this.attacktick < 29 && this.attackTarget != null) {
                this.tankFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(), this.attackTarget.m_20186_() + (double) (this.attackTarget.m_20206_() / 2.0F), this.attackTarget.m_20189_(), 90.0F, 90.0F);
            }
            if (TankFormEntity.this.attacktick == 14) {
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                tankFormEntity.m_5997_(0.2 * f1, 0.0, 0.2 * f2);
            }
            if (this.attackTarget != null) {
                // Launch: sets the velocity to 0.21 × the horizontal offset to the target, with
                // 0.75 upward; a target 10 blocks east gives 2.1 on x. A roar plays on the same
                // tick.
                if (TankFormEntity.this.attacktick == 22) {
                    TankFormEntity.this.m_5496_(SoundRegistry.JUGGERNAUT_ROAR.get(), 2.0F, 0.7F +
                            TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
                    TankFormEntity.this.m_20334_((this.attackTarget.m_20185_() - TankFormEntity.this.m_20185_()) * 0.21,
                            0.75, (this.attackTarget.m_20189_() - TankFormEntity.this.m_20189_()) * 0.21);
                }
            }
            // Landing runs on the first tick after 25 on which m_20096_ holds, so a mob that never
            // leaves the ground still lands at tick 26. The sweep passes the mob itself as the
            // excluded entity, so the target is hit as well. Radius 3 grows the box by 6 blocks,
            // and factor 4 gives 10 × (1/3) × 0.75 × 4 = 10 damage for 10 attack damage at 3
            // blocks.
            if (TankFormEntity.this.attacktick > 25 && TankFormEntity.this.m_20096_()) {
                this.tankFormEntity.m_9236_().m_7605_(this.tankFormEntity, (byte)45);
                this.attackTarget = this.tankFormEntity.m_5448_();
                TankFormEntity.this.landingTicks = SMASH_LAND_LENGTH;
                if (this.attackTarget instanceof Player player) {
                    if (player.m_21254_()) {
                        player.m_36384_(true);
                    }
                }
                destroySwingable(true);
                ScreenShakeUtils.ScreenShake(TankFormEntity.this.m_9236_(), TankFormEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.14F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 3.0F, 0.9F);
                BlockUtils.moveTrembleBlocks(TankFormEntity.this.m_9236_(), 6, this.tankFormEntity, 0.15, 0.3, 0.15, false);
                TankFormEntity.this.sweep(this.tankFormEntity, 3F, 4F);
                TankFormEntity.this.m_5496_(SoundRegistry.GRENADE_EXPLOSION.get(), 2.0F, 0.2F + TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
                // Calling m_8041_ here resets attackID to 0, which makes m_8045_ return false so
                // the goal stops.
                this.m_8041_();
            }
            this.tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Defense reaction: starts from the hurtID chosen in m_6469_, needs no target, and lasts 19
     * ticks of hurtTick. At tick 2 it pushes the mob 0.1 backward along the negated forward vector
     * and plays a low hurt sound.
     */
    class TankFormDefenseHurtGoal extends Goal {
        private final TankFormEntity tankFormEntity;

        public TankFormDefenseHurtGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            return this.tankFormEntity.hurtID == DEFENSE_HURT;
        }

        public void m_8056_() {
            tankFormEntity.setHurtID(DEFENSE_HURT);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.hurtTick < DEFENSE_HURT_LENGTH;
        }

        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(-0.1 * f1, 0.0, -0.1 * f2);
                TankFormEntity.this.m_5496_(SoundRegistry.TANK_FORM_HURT.get(), 2.0F, 0.25F + TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Feint lasts 18 ticks. At tick 2 it pushes the mob backward along the negated yaw + 90
     * vector, scaled by 0.15 on x and 1.25 on z.
     */
    class TankFormFeintGoal extends Goal {
        private final TankFormEntity tankFormEntity;

        public TankFormFeintGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            return this.tankFormEntity.hurtID == FEINT_HURT;
        }

        public void m_8056_() {
            tankFormEntity.setHurtID(FEINT_HURT);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.hurtTick < FEINT_HURT_LENGTH;
        }

        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(-0.15 * f1, 0.0, -1.25 * f2);
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Guard holds for 95 ticks, the longest reaction. After a 0.1 backward push at tick 2, the mob
     * stays in place with speed 0 and navigation halted throughout.
     */
    class TankFormGuardHurtGoal extends Goal {
        private final TankFormEntity tankFormEntity;

        public TankFormGuardHurtGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            return this.tankFormEntity.hurtID == GUARD_HURT;
        }

        public void m_8056_() {
            tankFormEntity.setHurtID(GUARD_HURT);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(this.tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tankFormEntity.hurtTick < GUARD_HURT_LENGTH;
        }

        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(tankFormEntity.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(-0.1 * f1, 0.0, -0.1 * f2);
            }
            tankFormEntity.m_21573_().m_26569_();
        }
    }

}
