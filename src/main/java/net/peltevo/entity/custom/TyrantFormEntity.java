/*
 * Drives a large hostile mob that roars, melees with a claw or two bites, spits acid at range,
 * breaks blocks near its target and can carry a marine rider. Every tick, m_8119_ counts down the
 * roar and spit cooldowns, chooses what to do next, and freezes or restores movement speed. The
 * chosen action is stored in attackID. m_7327_ picks a melee attack and the spit check in m_8119_
 * picks the acid attack; the inner goal whose id matches then starts, runs until attacktick
 * reaches its length, and resets attackID to 0. The spawn timer, roar timer, transform flag and
 * stack scale live in synced data and are also saved to NBT, so the client's animation controller
 * can read them.
 */
package net.peltevo.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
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
import net.peltevo.entity.custom.special.TyrantProjectileEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathhaxUtils;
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

public class TyrantFormEntity extends Monster implements GeoEntity, SoundUtils, RangedAttackMob {
    /**
     * Synced flag that marks a mob that appeared by transforming. It enables the transform
     * animation, the spawn sound and the automatic roar near the end of the spawn countdown.
     */
    private static final EntityDataAccessor<Boolean> TRANSFORM_SPAWNED =
            SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Ticks left in the spawn countdown. It starts at 33 (TRANSFORM_TICKS), and movement stays
     * frozen while it is above 0.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER =
            SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks left in the current roar. The roar animation and particles run while it is above 0,
     * and the roar sound plays when it reaches ROAR_TICKS - 16 = 64.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER =
            SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced size offset. It starts at 0.0 and is increased once at spawn by randomizeScale.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE =
            SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began. setAttackID and m_7822_ reset it to 0, m_8119_ raises
     * it once per tick while attackID is non-zero, and each goal checks it against its *_LENGTH
     * constant.
     */
    public int attacktick;
    /**
     * Current action, 0 meaning none. The values 1 to 4 match the byte constants below and the
     * attack branches of the animation controller.
     */
    public int attackID;
    /**
     * Set while the spawn or roar timer is running. No attack goal may start while it is true.
     */
    public boolean isImmobile = false;
    /**
     * The attack goals act on these ticks: claw at 7, 12 and 14, the first bite at 15, the second
     * bite at 16, and spit at 4 and 16. Each of those ticks falls inside the matching length
     * below.
     */
    public static final byte CLAW_ATTACK = 1;
    public static final byte BITE_ATTACK1 = 2;
    public static final byte BITE_ATTACK2 = 3;
    public static final byte SPIT_ACID_ATTACK = 4;
    public static final int CLAW_ATTACK_LENGTH = 22;
    public static final int BITE_ATTACK1_LENGTH = 19;
    public static final int BITE_ATTACK2_LENGTH = 20;
    public static final int SPIT_ACID_ATTACK_LENGTH = 20;
    public static final int ROAR_TICKS = 80;
    public static final int TRANSFORM_TICKS = 33;
    /**
     * Counts down once per tick in m_8119_. When it reaches 0 while the mob has a target, it is
     * set back to 1600 and a roar begins.
     */
    private int roarCooldownTicks = 0;
    /**
     * Counts down once per tick. At 0 the acid attack can be chosen, and choosing it sets the
     * cooldown back to 400.
     */
    private int spitCooldownTicks = 0;
    /**
     * Set only by spawnWithMarine and not written to NBT, so after a reload riderTick has no rider
     * and returns at once.
     */
    private MarineFormEntity riderEntity;

    /**
     * Sets two path costs, and swaps in wall movement and wall-climbing navigation when climbing
     * is enabled in the config. It then adds the mob to the shared FLOOD_FORMS collection, which
     * targetPredicate and m_6469_ read to tell flood forms apart.
     */
    public TyrantFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 40.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -2.0F);
        if (DawnOfTheFloodConfig.SERVER.tyrant_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        this.m_274367_(1.75F);
        this.f_21364_ = 30;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Registers the four synced values with their starting values. SPAWN_TIMER starts at 33, the
     * same as TRANSFORM_TICKS, so the tick checks at 31 and 6 are reached while the countdown
     * runs.
     */
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TRANSFORM_SPAWNED, false);
        this.f_19804_.m_135372_(SPAWN_TIMER, 33);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    /**
     * Health and attack damage come from the server config when this is called. The other values
     * are fixed numbers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.tyrant_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.tyrant_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.75D)
                .m_22268_(Attributes.f_22283_, 2.15D)
                .m_22268_(Attributes.f_22278_, 2.55D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    /**
     * Saves the four synced values under the keys that m_7378_ reads back. A mob reloaded in the
     * middle of a roar or spawn resumes its countdown.
     */
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("transformSpawned", this.isTransformSpawned());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128405_("roarTimer", this.getRoarTimer());
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setTransformSpawned(pCompound.m_128471_("transformSpawned"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setRoarTimer(pCompound.m_128451_("roarTimer"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    public int m_20146_() {
        return super.m_6062_();
    }

    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * Lower numbers mean higher priority. The four attack goals sit at 0 and claim LOOK and MOVE,
     * so while one runs it blocks the melee, stroll and look-around goals that need those flags.
     * Each attack goal waits until attackID holds its own id.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        // Wandering is allowed to start and continue only while the mob has no target.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Targets any living entity that passes targetPredicate. Players and iron golems get their
        // own higher-priority goals.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(0, new TyrantFormEntity.TyrantFormClawAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormEntity.TyrantFormBiteWeakAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormEntity.TyrantFormBiteStrongAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormEntity.TyrantFormSpitAcidGoal(this));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    /**
     * Rejects other flood forms, the Covenant ship, squid, armor stands, fish and bats, and any
     * entity type listed in the config blacklist. sweep uses the same test, so blacklisted or
     * excluded entities are spared from splash damage too.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    /**
     * The branches are checked in order, so a running roar outranks the transform, and both
     * outrank any attack. For example, a spit chosen while the roar timer is 50 still shows the
     * roar. A mob that is standing still with m_5912_ true and no attack matches no branch and
     * keeps its current animation.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "controllerTyrant", 8, (event) -> {
            if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.roar"));
            } else if (this.getSpawnTimer() > 0 && this.isTransformSpawned()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.transform"));
            } else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.walk"));
            } else if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.target"));
            } else if (this.attackID == 1) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.claw_attack"));
            } else if (this.attackID == 2) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.bite1"));
            } else if (this.attackID == 3) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.bite2"));
            } else if (this.attackID == 4) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.spit_acid"));
            } else {
                return PlayState.CONTINUE;
            }
        }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Resets the tick counter so the new attack's schedule starts at tick 0. setAttackID(0) sends
     * byte 0, which the receiving side also treats as an attack id.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        // attack ids travel to clients as negative entity events
        this.m_9236_().m_7605_(this, (byte) (-id));
    }

    /**
     * Ids of 0 or below are attack ids from setAttackID: -3 gives attackID 3, and 0 clears the
     * attack. Positive ids go to the parent handler unchanged.
     */
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public boolean isTransformSpawned() {
        return this.f_19804_.m_135370_(TRANSFORM_SPAWNED);
    }

    public void setTransformSpawned(boolean transformSpawned) {
        this.f_19804_.m_135381_(TRANSFORM_SPAWNED, transformSpawned);
    }

    public float stackScale() {
        return (Float) this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds a random amount divided by pFactor to the current scale. With the spawn factor of 2.8,
     * a draw of 0.7 adds 0.25, so a fresh mob whose scale starts at 0.0 ends at 0.25.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    /**
     * Lowers each timer by one per call and stops at 0, so neither timer goes negative. For
     * example, SPAWN_TIMER goes from 33 to 0 in 33 calls.
     */
    protected void m_8024_() {
        if (this.getSpawnTimer() > 0) {
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        }

        if (this.getRoarTimer() > 0) {
            this.setRoarTimer(this.getRoarTimer() - 1);
        }

        super.m_8024_();
    }

    /**
     * Chooses a melee attack only on the server and only when no attack is running: a roll of 0 or
     * 1 picks the claw, 2 or 3 the weak bite, and 4 the strong bite, giving odds of 2/5, 2/5 and
     * 1/5. Damage is applied later by the matching goal's tick, not here. The method always
     * returns true.
     */
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            int rand = this.f_19796_.m_188503_(5);
            switch (rand) {
                case 0:
                case 1: {
                    this.attackID = CLAW_ATTACK;
                    break;
                }
                case 2:
                case 3: {
                    this.attackID = BITE_ATTACK1;
                    break;
                }
                default:
                    this.attackID = BITE_ATTACK2;
            }
        }

        return true;
    }

    /**
     * When enabled in the config, and the mob is alive with a visible target within 15 blocks, it
     * calls BlockUtils.destroyBlocks with this mob's destroy speed of 2 and its idle sound.
     */
    public void m_8107_() {
        super.m_8107_();
        Entity attackTarget = this.m_5448_();
        if (this.m_6084_() && attackTarget != null && this.m_142582_(attackTarget) && this.m_20270_(attackTarget) <= 15.0F && DawnOfTheFloodConfig.SERVER.tyrant_form_breaks_blocks.get()) {
            SoundPacket soundPacket = new SoundPacket(SoundRegistry.TYRANT_IDLE.get(), SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_));
            BlockUtils.destroyBlocks(this.m_9236_(), this, 0.33f, this.getDestroySpeed(), 45, soundPacket);
        }
    }

    public int getDestroySpeed() {
        return 2;
    }

    /**
     * Every condition must hold: not peaceful, both parent spawn checks passed, a gravemind
     * recorded in world data, the position inside blightlands within 140, m_45527_ false for the
     * position, and pos.m_123342_() at most 10.
     */
    public static boolean checkFloodTyrantFormRules(EntityType<? extends TyrantFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL
                && m_219009_(levelAccessor, pos, source)
                && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
                && worldDataUtils.doesGravemindExist()
                && ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 140.0F)
                && !levelAccessor.m_45527_(pos)
                && pos.m_123342_() <= 10;
    }

    /**
     * Points taken from the world score when this mob dies, as done in m_6667_.
     */
    public int getSubtractionPoints() {
        return 4500;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.TYRANT_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.TYRANT_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.TYRANT_IDLE.get();
    }

    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55F);
    }

    /**
     * Builds all eight damage sources and picks one uniformly, so each hit can carry a different
     * damage type.
     */
    public DamageSource getDamage() {
        List<DamageSource> damageSources = List.of(DamageTypeRegistry.form_melee_damage1(this),
                DamageTypeRegistry.form_melee_damage2(this),
                DamageTypeRegistry.form_melee_damage3(this),
                DamageTypeRegistry.form_melee_damage4(this),
                DamageTypeRegistry.form_melee_damage5(this),
                DamageTypeRegistry.form_melee_damage6(this),
                DamageTypeRegistry.form_melee_damage7(this),
                DamageTypeRegistry.form_melee_damage8(this));
        int length = damageSources.size();
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    /**
     * On the server, lowers the stored score by 4500 when a gravemind exists, for example from
     * 10000 to 5500. The parent death handling runs afterwards.
     */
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

    /**
     * Splash damage around the claw strike. It grows the bounding box by 2.15 on each side and
     * hits every living entity inside that passes targetPredicate, except pEntity, which the claw
     * goal damages on its own. A hurt sound plays at each one that is hit.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(2.15F);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    // Damage falls off with distance: for example, with attack 10 at 2 blocks, the
                    // hit is 10 * 0.5 * 0.75 = 3.75. A bystander closer than 1 block counts as
                    // 1 block away.
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0f / dist) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
                }
            }
        }
    }

    /**
     * Grows the bounding box by 0.9, floors its corners, and visits every block position between
     * them. Blocks carrying any of the three vanilla tags or the SWINGABLE tag are broken. Every
     * attack goal calls this at its hit tick.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.9F);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    /**
     * Server only. Spawns 3 blood particles near the mob's position, at 0.25 above the value of
     * m_20187_. It is called every tick while the roar timer runs.
     */
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25F, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    /**
     * Keeps the rider at this mob's position and copies this mob's look target each tick. It also
     * passes the rider's own m_6084_ result into setHasTyrant.
     */
    public void riderTick() {
        if (this.riderEntity == null) return;
        this.riderEntity.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        this.riderEntity.setHasTyrant(this.riderEntity.m_6084_());
        this.riderEntity.m_21563_().m_24964_(this.m_20154_());
    }

    /**
     * The order matters. The cooldowns are updated first, so a roar started here sets ROAR_TIMER
     * before the spit check reads it, and that keeps a spit from being chosen on the same tick.
     */
    public void m_8119_() {
        super.m_8119_();

        if (this.roarCooldownTicks > 0) {
            this.roarCooldownTicks--;
        }

        // Starts a roar as soon as the cooldown is spent and a target exists, then waits 1600
        // ticks before the next one.
        if (this.roarCooldownTicks == 0 && this.m_5448_() != null) {
            this.roarCooldownTicks = 1600;
            this.setRoarTimer(ROAR_TICKS);
        }

        if (this.spitCooldownTicks > 0) {
            this.spitCooldownTicks--;
        }

        // Chooses spit only at a target distance from 6 to 30 blocks inclusive, outside a roar,
        // and when enabled in the config. Unlike the melee attacks, it sets attackID directly
        // here, and the spit goal's start then sends it to clients.
        if (this.spitCooldownTicks == 0 && this.m_5448_() != null && MathhaxUtils.betweenInclusive(this.m_20270_(this.m_5448_()), 6.0F, 30.0F) && this.getRoarTimer() == 0 && DawnOfTheFloodConfig.SERVER.tyrant_form_spit_acid.get()) {
            this.spitCooldownTicks = 400;
            this.attackID = SPIT_ACID_ATTACK;
        }

        // Footstep shake: the cosine is near zero twice per cycle. For example, 0.8p - 1.5 = pi/2
        // at p of about 3.84, where the value 0 is below 0.2, so the shake and heavy step sound
        // fire.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1f && DawnOfTheFloodConfig.SERVER.tyrant_form_tremble_walk.get()) {
            float trembleOffset = (float) Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
            if (Math.abs(trembleOffset) < 0.2) {
                if (PerformanceEngine.canPerformShake(this, this.m_9236_(), 12.0F))
                    ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(12), 0.022F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35f, 1.0F);
            }
        }

        // Server only. Removes one fixed effect on every tick.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }

        // Speed is zeroed while the spawn timer runs, or while the roar timer runs and the flag is
        // not yet set. The flag then keeps the attack goals from starting.
        if (this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !this.isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        // Both timers have run out, so movement comes back at speed 0.27.
        if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        }

        // With the spawn timer counting down from 33, the spawn sound plays at 31 and the roar
        // starts at 6, but only for mobs that transformed.
        if (this.getSpawnTimer() == TRANSFORM_TICKS - 2 && this.isTransformSpawned()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
        }

        if (this.getSpawnTimer() == (TRANSFORM_TICKS - 27) && this.getRoarTimer() == 0 && this.isTransformSpawned()) {
            this.setRoarTimer(ROAR_TICKS);
        }

        if (this.getRoarTimer() > 0) {
            this.summonFloodParticle();
        }

        // The roar sound and a large screen shake happen once per roar, when the timer reaches 64,
        // which is 16 ticks in.
        if (this.getRoarTimer() == ROAR_TICKS - 16) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.TYRANT_ROAR.get(), this.m_5720_(), 4.0F, this.getPitch(this.f_19796_));
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get())
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(40), 0.27F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 44, 10);
        }

        // Speed is set again every tick from attackID and the roar timer: 0.27 when idle, 0 during
        // an attack or roar.
        if (this.attackID == 0 && this.getRoarTimer() <= 0) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        } else {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        // During an attack, the body is turned to the head's yaw and attacktick advances by one.
        // This counter is what moves each goal through its schedule and ends it at its *_LENGTH.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            ++this.attacktick;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }

        // On about 1 tick in 100, heals 2 when health is more than 2 below the maximum and
        // canRegenerate allows it. For example, at 45 of 50 it heals to 47, but at 48.5 it does
        // nothing.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.tyrant_form_regeneration.get() && this.m_217043_().m_188503_(100) == 0 && this.m_21223_() < this.m_21233_() - 2.0) {
            this.m_5634_(2.0F);
        }

        this.riderTick();
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity p_20971_) {
    }

    /**
     * Returns false without taking damage for arrows owned by PlayerFormEntity or
     * PillagerFormEntity, for ProjectileEntity hits whose shooter is in FLOOD_FORMS, and for any
     * IronAxeEntity. All other damage goes to the parent.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_7640_() instanceof Arrow arrow && (arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity)) {
            return false;
        }
        if (pSource.m_7640_() instanceof ProjectileEntity projectile && (projectile.getShooter() != null && EntityRegistry.FLOOD_FORMS.contains(projectile.getShooter()))) {
            return false;
        }
        if (pSource.m_7640_() instanceof IronAxeEntity) {
            return false;
        }

        return super.m_6469_(pSource, pAmount);
    }

    public boolean canRegenerate() {
        return !this.m_6060_();
    }

    /**
     * Creates a marine at this mob's position with the same look target, and finishes its spawn as
     * a jockey. The marine is stored as the rider before it is added to the level. The cast means
     * this must run on a ServerLevel.
     */
    public void spawnWithMarine() {
        MarineFormEntity marineFormEntity = new MarineFormEntity(EntityRegistry.MARINE_FORM.get(), this.m_9236_());
        marineFormEntity.m_146884_(this.m_20182_());
        marineFormEntity.m_21563_().m_24964_(this.m_20154_());
        marineFormEntity.m_6518_((ServerLevel) this.m_9236_(), this.m_9236_().m_6436_(this.m_20183_()), MobSpawnType.JOCKEY, null, null);
        this.riderEntity = marineFormEntity;
        this.m_9236_().m_7967_(marineFormEntity);
    }

    /**
     * Casts the navigation to GroundPathNavigation before calling m_26477_(true), which holds when
     * the wall-climbing navigation is installed too. It then randomizes the scale with factor 2.8,
     * and on a roll of 0 out of 5 (a 1-in-5 chance) it spawns a marine rider.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        ((GroundPathNavigation)(Object)this.m_21573_()).m_26477_(true);
        this.randomizeScale(2.8F);
        if (this.m_217043_().m_188503_(5) == 0) {
            this.spawnWithMarine();
        }
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    /**
     * Aims at a point one third of the way up the target and adds 0.2 times the horizontal
     * distance to the vertical aim to form an arc. For example, a target 10 blocks away
     * horizontally at equal height adds 2.0 to the Y component. The shot is then fired with speed
     * 1.6 and spread 8.0.
     */
    public void m_6504_(LivingEntity livingEntity, float velocity) {
        TyrantProjectileEntity projectileEntity = new TyrantProjectileEntity(this.m_9236_(), this);
        double newX = livingEntity.m_20185_() - this.m_20185_();
        double newY = livingEntity.m_20227_(0.3333333333333333) - projectileEntity.m_20186_();
        double newZ = livingEntity.m_20189_() - this.m_20189_();
        double square = Math.sqrt(newX * newX + newZ * newZ) * 0.20000000298023224;
        projectileEntity.m_6686_(newX, newY + square, newZ, 1.6F, 8.0F);
        if (!this.m_20067_()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.TYRANT_SPIT_ACID.get(), this.m_5720_(), 1.6F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F);
        }

        this.m_9236_().m_7967_(projectileEntity);
    }

    /**
     * Claw attack, 22 ticks long. Tick 7 gives a small push, tick 12 plays the swing sound, and
     * tick 14 breaks blocks, sweeps bystanders and strikes the target.
     */
    class TyrantFormClawAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormClawAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        /**
         * Takes the current target and starts only when m_7327_ has picked the claw and the mob is
         * not frozen by a spawn or roar.
         */
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == CLAW_ATTACK && !TyrantFormEntity.this.isImmobile;
        }

        /**
         * setAttackID resets attacktick to 0 and sends the id to clients, so every client plays
         * the claw animation from its start.
         */
        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(CLAW_ATTACK);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        /**
         * Clears attackID back to 0, which lets m_7327_ choose the next melee attack, and restores
         * speed 0.27.
         */
        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Runs ticks 0 to 21. On the tick where attacktick reaches 22 the goal stops and m_8041_
         * clears the attack.
         */
        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < CLAW_ATTACK_LENGTH;
        }

        /**
         * The push goes along yaw + 90 degrees. At a yaw of 0 that is cos(90) = 0 and sin(90) = 1,
         * a motion of +0.1 on Z and nothing on X.
         */
        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 7) {
                float offsetX = (float) Math.cos(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90.0F));
                TyrantFormEntity.this.m_5997_(offsetX * 0.1, 0.0D, offsetZ * 0.1);
            }

            if (TyrantFormEntity.this.attacktick == 12) {
                float volume = 1.15f;
                float pitch = 0.45f;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if (TyrantFormEntity.this.attacktick == 14) {
                TyrantFormEntity.this.destroySwingable();
                TyrantFormEntity.this.sweep(this.attackTarget);
                // The main target is hit only if it is still within 5.7 blocks, for 65% of attack
                // damage. With attack 10 that is 6.5. It is excluded from the sweep above, so it
                // is not hit twice.
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 5.7F) {
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_) * 0.65F);
                }
            }

            // Navigation is stopped every tick, so the mob stays in place for the whole attack.
            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Weak bite, 19 ticks long. At tick 15 it plays the bite sound, breaks blocks, and hits a
     * target within 6 blocks for full attack damage.
     */
    class TyrantFormBiteWeakAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormBiteWeakAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        /**
         * Starts only when m_7327_ has chosen the weak bite and the mob is not frozen.
         */
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == BITE_ATTACK1 && !TyrantFormEntity.this.isImmobile;
        }

        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(BITE_ATTACK1);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < BITE_ATTACK1_LENGTH;
        }

        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 15) {
                float volume = 1.25f;
                float pitch = 0.95f;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.TYRANT_BITE.get(), SoundSource.HOSTILE, volume, pitch);
                TyrantFormEntity.this.destroySwingable();
                // If the target is a living Player and m_21254_ is true, the hit also calls
                // m_36384_(true) on that player.
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 6.0f) {
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_));
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_()) {
                        player.m_36384_(true);
                    }
                }
            }

            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Strong bite, 20 ticks long. It uses the same schedule as the weak bite but hits at tick 16
     * for 1.1 times attack damage, for example 11 with attack 10.
     */
    class TyrantFormBiteStrongAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormBiteStrongAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        /**
         * Starts only when m_7327_ has chosen the strong bite, which happens on 1 roll in 5, and
         * the mob is not frozen.
         */
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == BITE_ATTACK2 && !TyrantFormEntity.this.isImmobile;
        }

        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(BITE_ATTACK2);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < BITE_ATTACK2_LENGTH;
        }

        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 16) {
                float volume = 1.25f;
                float pitch = 0.9f;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.TYRANT_BITE.get(), SoundSource.HOSTILE, volume, pitch);
                TyrantFormEntity.this.destroySwingable();
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 6.0f) {
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_) * 1.1f);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_()) {
                        player.m_36384_(true);
                    }
                }
            }

            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Acid spit, 20 ticks long. Tick 4 turns the body to the head's yaw and gives the same small
     * push as the claw, and tick 16 fires one projectile through m_6504_.
     */
    class TyrantFormSpitAcidGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormSpitAcidGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        /**
         * Starts only after m_8119_ has set SPIT_ACID_ATTACK, which needs the target at 6 to 30
         * blocks and the spit cooldown spent.
         */
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == SPIT_ACID_ATTACK && !TyrantFormEntity.this.isImmobile;
        }

        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(SPIT_ACID_ATTACK);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.27D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < SPIT_ACID_ATTACK_LENGTH;
        }

        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 4) {
                TyrantFormEntity.this.f_20883_ = TyrantFormEntity.this.f_20885_;
                float offsetX = (float) Math.cos(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90.0F));
                TyrantFormEntity.this.m_5997_(offsetX * 0.1, 0.0D, offsetZ * 0.1);
            }

            // The projectile is aimed at the target saved when the goal started. The velocity
            // argument 1.0 is not used by m_6504_, which always fires at 1.6.
            if (TyrantFormEntity.this.attacktick == 16) {
                ((RangedAttackMob) this.tyrantFormEntity).m_6504_(this.attackTarget, 1.0F);
            }

            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }
}
