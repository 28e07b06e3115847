/*
 * Implements a large melee monster that adds itself to a shared registry of allied forms when
 * constructed, targets most living things outside that registry, and fights through two timed
 * attack goals chosen by a random roll. Synced data carries a spawn countdown, a transformation
 * flag, an armor layer, an aggro counter, a discard flag and a size scale, and all of them are
 * saved to and restored from NBT. attackID and attacktick form the attack state: the hurt-target
 * hook picks an ID, the matching priority-0 goal runs until attacktick reaches that attack's
 * length, and setAttackID broadcasts each change so client animations follow. On death it may
 * leave a separate shell entity behind and discard its own body at once.
 */
package net.peltevo.entity.custom.flooded;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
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
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PatrollingMob;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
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

public class FloodedGolemEntity extends PatrollingMob implements GeoEntity, SoundUtils {

    /**
     * Synced keys. Each one is registered with a default in m_8097_ and written and read under its
     * own NBT name in m_7380_ and m_7378_, so a new key needs all three places.
     */
    private static final EntityDataAccessor<Boolean> TRANSFORMED = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IS_ARMED = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DISCARD = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ARMOR_LAYER = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(FloodedGolemEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Size scaler that m_6518_ randomizes at spawn and dropShell copies axis by axis onto the
     * shell, so both bodies keep the same proportions.
     */
    public final StackScaler stackScaler = new StackScaler(1, 1, 1);
    /**
     * Ticks since the current attack began. The tick method increments it only while attackID is
     * nonzero, and setAttackID resets it to 0.
     */
    public int attacktick;
    /**
     * 0 means no attack is running; otherwise it holds ATTACK or PUNCH_ATTACK and selects both the
     * running goal and the animation.
     */
    public int attackID;
    /**
     * Set while the transform countdown runs. Both attack goals refuse to start while it is true.
     */
    public boolean isImmobile = false;
    public static final byte ATTACK = 1;
    public static final byte PUNCH_ATTACK = 2;
    /**
     * Lengths in ticks. Each attack goal keeps running while attacktick is below its length.
     */
    public static final int ATTACK_LENGTH = 23;
    public static final int PUNCH_ATTACK_LENGTH = 45;
    /**
     * Starting value of SPAWN_TIMER. The tick method plays sounds at 135 and 95, which are 5 and
     * 45 ticks into the countdown.
     */
    public static final int SPAWN_TICKS = 140;


    public FloodedGolemEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // A negative malus makes the pathfinder treat fire-damage nodes as blocked, while nodes
        // near fire only cost an extra 16.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0f);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.m_274367_(1.75F);
        this.f_21364_ = 30;
        this.blockBreaking = true;
        this.blockBreakingRangeDebuff = 0.8F;
        this.seekMovingSpeed = 1.0F;
        // Membership in FLOOD_FORMS is what targetPredicate and isFloodProjectile test, so every
        // instance joins as soon as it is built.
        EntityRegistry.FLOOD_FORMS.add(this);
    }


    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(SPAWN_TIMER, SPAWN_TICKS);
        this.f_19804_.m_135372_(TRANSFORMED, false);
        this.f_19804_.m_135372_(DISCARD, false);
        this.f_19804_.m_135372_(IS_ARMED, false);
        // The tick divides the configured armor by this layer, so it starts at 1 (full armor)
        // rather than 0.
        this.f_19804_.m_135372_(ARMOR_LAYER, 1);
        // Stays at 0 until m_6518_ adds a random amount at spawn.
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    /**
     * Health, damage and armor come from the server config when this builder runs; the other
     * values are fixed. The 0.23 speed matches getMovementSpeed, which the tick writes back into
     * the same attribute.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.flooded_golem_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.flooded_golem_damage.get())
                .m_22268_(Attributes.f_22282_, 0.75D)
                .m_22268_(Attributes.f_22283_, 1.85D)
                .m_22268_(Attributes.f_22278_, 5.25D)
                .m_22268_(Attributes.f_22285_, 8.00D)
                .m_22268_(Attributes.f_22284_, DawnOfTheFloodConfig.SERVER.flooded_golem_armor.get());
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("aggroTicks", this.getAggroTicks());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128379_("isArmed", this.isArmed());
        pCompound.m_128379_("transformed", this.isTransformed());
        pCompound.m_128379_("discard", this.shouldDiscard());
        pCompound.m_128405_("armorLayer", this.getArmorLayer());
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setIsArmed(pCompound.m_128471_("isArmed"));
        this.setTransformed(pCompound.m_128471_("transformed"));
        this.willDiscard(pCompound.m_128471_("discard"));
        this.setArmorLayer(pCompound.m_128451_("armorLayer"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The vanilla melee goal paths toward the target and calls m_7327_ when in reach. That
        // override only picks an attackID, so actual hits come from the two custom goals
        // registered at priority 0, which preempt this one.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        // Wandering is allowed only while there is no target, both to start and to continue, so it
        // never pulls the golem off a chase.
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
        // Catch-all target goal filtered by targetPredicate. Players and iron golems have their
        // own goals at higher priority.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));


        //mid-ranged
        this.f_21345_.m_25352_(0, new FloodedGolemMeleeAttackGoal(this));

        //long-ranged
        this.f_21345_.m_25352_(0, new FloodedGolemPunchAttackGoal(this));

        //support type
        this.f_21345_.m_25352_(1, new PatrollingMob.PatrolToLocation(this, this.seekMovingSpeed));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
        // Swings the main hand when the goal starts, then opens the door as the vanilla goal does.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
        });
    }

    /**
     * Shared by the catch-all target goal and sweep. Anything it rejects is never picked as a
     * general target and is never hit by the side sweep: registered forms, the ship entity, squid,
     * armor stands, fish, bats, and any entity whose m_20078_ value is in the config blacklist.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv)
                && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends for 7 ticks, and the branches are tested in order. The transform
        // animation wins while the countdown runs on a transformed golem. Idle, walk and target
        // states need attackID 0. Standing still while aggressive matches no branch, so CONTINUE
        // keeps whatever was playing. IDs 1 and 2 hold their last frame until the ID changes.
        controllers.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (this.getSpawnTimer() > 0 && this.isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("flooded.golem.transform"));
            }
            if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.golem.idle"));
            }
            if (event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.golem.walk"));
            }
            if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.golem.target"));
            }
            if (attackID == 1) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("flooded.golem.attack_target"));
            }
            if (attackID == 2) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("flooded.golem.attack"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Sends the ID negated as an entity event byte, so 2 goes out as -2 and 0 as 0. m_7822_
     * restores it with abs, and the negation keeps these bytes apart from the positive event IDs
     * handed to super.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        // Zero and negative bytes always belong to setAttackID. Example: -1 sets attackID 1 and
        // zeroes the counter on the receiving side.
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getAggroTicks() {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks) {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public boolean isTransformed() {
        return this.f_19804_.m_135370_(TRANSFORMED);
    }

    public void setTransformed(boolean value) {
        this.f_19804_.m_135381_(TRANSFORMED, value);
    }

    public boolean isArmed() {
        return this.f_19804_.m_135370_(IS_ARMED);
    }

    public void setIsArmed(boolean value) {
        this.f_19804_.m_135381_(IS_ARMED, value);
    }

    public boolean shouldDiscard() {
        return this.f_19804_.m_135370_(DISCARD);
    }

    public void willDiscard(boolean value) {
        this.f_19804_.m_135381_(DISCARD, value);
    }

    public int getArmorLayer() {
        return this.f_19804_.m_135370_(ARMOR_LAYER);
    }

    public void setArmorLayer(int layer) {
        this.f_19804_.m_135381_(ARMOR_LAYER, layer);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    public void randomizeScale(float pFactor) {
        // Adds nextFloat()/pFactor to the current scale instead of replacing it. With pFactor 3.25
        // and a roll of 0.65 the scale grows by 0.2, and one call always adds less than 1/pFactor.
        float scalingMul =  this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    @Override
    protected void m_8024_() {
        // Counts down once per server AI step and stops at 0. The tick relies on it settling at
        // exactly 0 to release isImmobile.
        if (this.getSpawnTimer() > 0) {
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        }
        super.m_8024_();
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // Runs on the server only, and only when no attack is active. nextInt(4) returns 1, 2 or 3
        // for ATTACK (3 in 4) and 0 for PUNCH_ATTACK (1 in 4). The ID is set directly without a
        // broadcast; the goal that starts on it calls setAttackID, which syncs it. No damage is
        // dealt here, and the result is always true.
        if (!this.m_9236_().f_46443_) {
            if (attackID == 0) {
                if (this.f_19796_.m_188503_(4) != 0) {
                    attackID = ATTACK;
                } else {
                    attackID = PUNCH_ATTACK;
                }
            }
        }
        return true;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        Entity attackTarget = this.m_5448_();
        // Block breaking toward the target happens only while alive, with line of sight, within 10
        // blocks, and with the config flag on. It is attempted on every call while these
        // conditions hold.
        if (this.m_6084_() && attackTarget != null && this.m_142582_(attackTarget) && this.m_20270_(attackTarget) <= 10.0F && DawnOfTheFloodConfig.SERVER.flooded_golem_breaks_blocks.get()) {
            // getPitch is fixed at 0.75, so this sound plays at pitch 0.30.
            SoundPacket soundPacket = new SoundPacket(SoundRegistry.ENTITY_FORM_IDLE.get(), SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_)-0.45F);
            BlockUtils.destroyBlocks(this.m_9236_(), this, 0.2F, this.getDestroySpeed(), 50, soundPacket);
        }
    }

    @Override
    public int getDestroySpeed() {
        // Also the hardness limit in destroySwingable: blocks with hardness from 0 up to just
        // below 3 qualify there.
        return 2;
    }

    public static boolean checkFloodedGolemRules(EntityType<? extends FloodedGolemEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Spawning needs a non-Peaceful world, both inherited static spawn checks, a gravemind in
        // world data, and the intel check against 8.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL
                && m_219009_(levelAccessor, pos, source)
                && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
                && worldDataUtils.doesGravemindExist()
                && worldDataUtils.isIntelBiggerThan(8);
    }

    /**
     * Deducted from the world score on death once the wave exceeds 4.
     */
    public int getSubtractionPoints() {return 1200;}

    @Override
    public float getPitch(RandomSource random) {
        // The random source is ignored, so every pitch here is derived from 0.75. For example,
        // steps play at 0.75 × 0.55 = 0.4125.
        return 0.75F;
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.FLOODED_GOLEM_IDLE.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.FLOODED_GOLEM_HIT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.FLOODED_GOLEM_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn)
    {
        super.m_7355_(pos, blockIn);
        // Plays the form's own step sound after the usual step handling.
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55F);
    }

    /**
     * True only when the direct source is a projectile and the responsible entity is registered in
     * FLOOD_FORMS. A projectile with no responsible entity counts as hostile.
     */
    public boolean isFloodProjectile(DamageSource pSource) {
        if (pSource.m_7640_() instanceof Projectile) {
            if (pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Layer 5, reached at 35% health, switches from the armor sound to the biomass sound. The
        // sound plays before the projectile check, so rejected allied shots are still heard.
        if (this.getArmorLayer() < 5) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_GOLEM_ARMOR_HIT.get(), SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_));
        } else {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_GOLEM_BIOMASS_HIT.get(), SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_));
        }
        // Projectiles fired by allied forms are refused before super, so they deal no damage.
        if (this.isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_GOLEM_BIOMASS_REVEAL.get(), SoundSource.HOSTILE, this.getVolume()+0.25F, this.getPitch(this.f_19796_)-0.25F);
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            // Example: score 3000 at wave 5 becomes 1800; at wave 4 or lower the score is left
            // alone.
            if (currentWave > 4) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        // A 1-in-5 roll drops a shell, but only while isArmed is false and the config allows it.
        // m_6153_ reads the DISCARD flag set here: true removes the body on the first death tick
        // so only the shell remains, and false keeps it for 30 ticks. Setting isArmed afterwards
        // stops a second shell.
        if (this.m_9236_().m_213780_().m_188503_(5) == 0 && !this.isArmed() && DawnOfTheFloodConfig.SERVER.unarmed_flooded_golem_spawn.get()) {
            this.dropShell(this);
            this.vanish();
            this.setIsArmed(true);
            this.willDiscard(true);
        } else {
            this.willDiscard(false);
        }
        // Vanilla death handling runs only after the discard flag is decided.
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // Death-tick counter. This override never calls super, so removal timing is decided
        // entirely here.
        ++this.f_20919_;
        if (this.f_20919_ == 1 && this.shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !this.shouldDiscard()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    private void dropShell(Entity entity) {
        // The shell takes this golem's position, rotations, head and body yaw, look direction and
        // custom name, so it appears to replace the golem in place.
        UnarmedFloodedGolemEntity unarmedFloodedGolemEntity = new UnarmedFloodedGolemEntity(EntityRegistry.UNARMED_FLOODED_GOLEM.get(), entity.m_9236_());
        unarmedFloodedGolemEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        unarmedFloodedGolemEntity.m_146926_(entity.m_146909_());
        unarmedFloodedGolemEntity.m_146922_(entity.m_146908_());
        unarmedFloodedGolemEntity.m_5618_(this.f_20883_);
        unarmedFloodedGolemEntity.m_5616_(this.f_20885_);
        unarmedFloodedGolemEntity.m_21563_().m_24964_(entity.m_20154_());
        unarmedFloodedGolemEntity.m_6593_(entity.m_7770_());

        //helps retain the axial and relative size of the stacked Flooded Golem
        unarmedFloodedGolemEntity.stackScaler.setpX(this.stackScaler.getpX());
        unarmedFloodedGolemEntity.stackScaler.setpY(this.stackScaler.getpY());
        unarmedFloodedGolemEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        unarmedFloodedGolemEntity.setStackScale(this.stackScale());
        // The shell is added as a new entity in the same level as the golem.
        entity.m_9236_().m_7967_(unarmedFloodedGolemEntity);
    }

    private void vanish() {
        // Particles are sent only from a server level, and the smoke effect is also skipped in
        // performance mode. Sounds and blood below run regardless of side.
        if (m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            // PerformanceEngine scales the base count of 35 before it is sent.
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_()+0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(6), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.65F);
        // Places blood at every block position inside the bounding box grown by 0.5, with corners
        // floored to block coordinates.
        AABB aabb = (this.m_20191_()).m_82400_(0.5D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            BlockUtils.generateBlood(m_9236_(), blockpos);
    }



    public double getMovementSpeed() {
        return 0.23D;
    }

    public DamageSource getDamage() {
        List<DamageSource> damageSources = List.of(
                DamageTypeRegistry.form_melee_damage1(this),
                DamageTypeRegistry.form_melee_damage2(this),
                DamageTypeRegistry.form_melee_damage3(this),
                DamageTypeRegistry.form_melee_damage4(this),
                DamageTypeRegistry.form_melee_damage5(this),
                DamageTypeRegistry.form_melee_damage6(this),
                DamageTypeRegistry.form_melee_damage7(this),
                DamageTypeRegistry.form_melee_damage8(this)
        );
        int length = damageSources.size();
        // Picks one of the eight sources uniformly with nextInt(8). The list is rebuilt on every
        // call.
        return damageSources.get(f_19796_.m_188503_(length));
    }

    private double getSweepingRange() {
        // How far the bounding box is grown on every side to find sweep victims.
        return 1.6021963705062867;
    }

    /**
     * Side damage for the finishing blow of both attacks. The main target is skipped because each
     * goal damages it separately.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_();
        AABB sweepingBox = boundingBox.m_82400_(getSweepingRange());
        List<Entity> entities = this.m_9236_().m_45933_(this, sweepingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (targetPredicate(livingEntity) && livingEntity != pEntity) {
                    // Damage falls off with distance, clamped at 1. With attack damage 20, a
                    // victim 2 blocks away takes 20 × 0.5 × 0.75 = 7.5, and one at 0.5 blocks
                    // takes 15.
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_)-0.45F);
                }
            }
        }
    }

    /**
     * Clears the blocks overlapping the slightly grown box, without drops. With moveBlocks true,
     * moveTrembleBlocks runs once for each block destroyed.
     */
    public void destroySwingable(boolean moveBlocks) {
        AABB aabb = (this.m_20191_()).m_82400_(0.35F);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            // && binds tighter than ||, so the "above the golem's y" condition applies only to the
            // hardness test. Blocks in the three vanilla tags or SWINGABLE break at any height.
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE) || (blockstate.m_60800_(this.m_9236_(), blockpos) >= 0 && blockstate.m_60800_(this.m_9236_(), blockpos) < (this.getDestroySpeed() + 1)) && blockpos.m_123342_() > this.m_20186_()) {
                this.m_9236_().m_46953_(blockpos, false, this);
                if (moveBlocks) {
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 3, this, 0.15F, 0.15F, 0.15F, false);
                }
            }
        }
    }

    /**
     * Three splash particles per call. The tick calls this on every tick of the transform
     * countdown.
     */
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_()+0.25D , this.m_20262_(0.25D), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    public boolean canRegenerate() {
        return !this.m_6060_();
    }



    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ground tremble while walking on land, once the walk animation speed is above 0.1.
        // cos(position × 0.8 − 1.5) is near 0 twice per cycle of about 7.85 position units, so a
        // shake and a thud land once per footfall while |wave| < 0.2.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F && DawnOfTheFloodConfig.SERVER.flooded_golem_tremble_walk.get()) {
            float wave = (float) Math.cos((this.f_267362_.m_267756_() * 0.8F) - 1.5F);
            if (Math.abs(wave) < 0.2) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.012F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12010_, SoundSource.HOSTILE, this.getVolume() * 1.25F, this.getPitch(this.f_19796_) * 0.75F);
            }
        }
        // Counts every tick spent with a target while the config option is on. Nothing in this
        // class resets it, and m_6785_ compares it against the configured limit.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.flooded_golem_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks()+1);
        }
        if (!this.m_9236_().f_46443_) {
            // Cleared on every server tick, so the effect cannot stay on the golem.
            this.m_21195_(MobEffects.f_19614_);
        }
        if (this.attackID == PUNCH_ATTACK) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        } else {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        if (isImmobile) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        } else {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // While a transformed golem's countdown runs, it is frozen in place and flagged immobile.
        if (this.getSpawnTimer() > 0 && this.isTransformed() && !isImmobile) {
            isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }
        // Released only when the countdown reads exactly 0, which m_8024_ guarantees by stopping
        // there.
        if (this.getSpawnTimer() == 0 && this.isTransformed() && isImmobile) {
            isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        if (this.getSpawnTimer() == 135 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_)-0.25F);
        }
        if (this.getSpawnTimer() == 95 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.FLOODED_GOLEM_ROAR.get(), this.m_5720_(), this.getVolume(), 1.0F);
            if (DawnOfTheFloodConfig.SERVER.flooded_golem_screen_shake.get())
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.19F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 50, 10);
        }
        // Splash particles for the whole transform.
        if (this.getSpawnTimer() > 0 && this.isTransformed()) {
            this.summonFloodParticle();
        }
        // The thresholds are checked from mildest to harshest, so the last one that matches wins.
        // Example: at 40% health the layer becomes 4. Healing does not lower the layer here.
        if (this.m_21223_() <= this.m_21233_() * 0.65F) {
            this.setArmorLayer(2);
        }
        if (this.m_21223_() <= this.m_21233_() * 0.55F) {
            this.setArmorLayer(3);
        }
        if (this.m_21223_() <= this.m_21233_() * 0.45F) {
            this.setArmorLayer(4);
        }
        if (this.m_21223_() <= this.m_21233_() * 0.35F) {
            this.setArmorLayer(5);
        }
        // Armor becomes the configured armor divided by the layer. Example: 20 armor at layer 4
        // gives 5.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(DawnOfTheFloodConfig.SERVER.flooded_golem_armor.get() / this.getArmorLayer());
        // During an attack the body yaw follows the head and stays on the target, and the attack
        // counter advances by one.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            attacktick += 1;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
            }
        }
        // Heals 2.5 with a 1-in-350 chance per tick, about once every 350 ticks. It only applies
        // when at least 2.5 below max, so the heal never goes past max health.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.flooded_golem_regeneration.get() && this.m_217043_().m_188503_(350) == 0 && this.m_21223_() < this.m_21233_() - 2.5) {
            this.m_5634_(2.5F);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Grows the synced size by less than 1/3.25 before the vanilla spawn setup, then
        // randomizes the per-axis scaler.
        this.randomizeScale(3.25F);
        this.stackScaler.randomizeScale(this.f_19796_, 2.2F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // Removable when farther than 16384 (128 squared), or while aggro ticks are still below
        // the configured limit. Once the limit is reached, only the distance check allows
        // despawning.
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.flooded_golem_aggro_ticks.get();
    }

    /**
     * Short attack. It starts only after m_7327_ has set ATTACK, keeps control for 23 ticks, and
     * then hands back to the normal goals by clearing the ID.
     */
    class FloodedGolemMeleeAttackGoal extends Goal {
        private final FloodedGolemEntity floodedGolemEntity;
        private LivingEntity attackTarget;

        public FloodedGolemMeleeAttackGoal(FloodedGolemEntity floodedGolemEntity) {
            // Claiming LOOK and MOVE keeps lower-priority movement goals from running during the
            // swing.
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.floodedGolemEntity = floodedGolemEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.floodedGolemEntity.m_5448_();
            // Caches the target for the tick. Starting is blocked during the transform freeze.
            return this.attackTarget != null && this.floodedGolemEntity.attackID == ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            // Re-setting the same ID zeroes the counter and syncs it to clients.
            this.floodedGolemEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clearing to 0 lets m_7327_ roll a new attack on the next reach check.
            this.floodedGolemEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.floodedGolemEntity.attacktick < ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 12) {
                // cos(yaw + 90°) and sin(yaw + 90°) equal −sin(yaw) and cos(yaw), the facing
                // direction, so this is a small forward lunge.
                float offsetX = (float) Math.cos(Math.toRadians(m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(m_146908_() + 90.0F));
                FloodedGolemEntity.this.m_5997_(offsetX * 0.1, 0.0, offsetZ * 0.1);
            }
            if (attacktick == 18) {
                float volume = 1.25F;
                float pitch = 0.15F;
                floodedGolemEntity.m_9236_().m_5594_(null, floodedGolemEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Hit frame, one tick before the 23-tick limit. The target within 3.5 blocks takes
            // 0.75 × attack damage, and bystanders get the sweep.
            if (attacktick == 22) {
                destroySwingable(false);
                sweep(this.attackTarget);
                if (m_20270_(this.attackTarget) <= 3.5F) {
                    this.attackTarget.m_6469_(getDamage() , (float) m_21133_(Attributes.f_22281_) * 0.75F);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player) {
                        // A surviving player who is blocking has the shield disabled.
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            // Navigation is stopped every tick so the golem stays put while swinging.
            this.floodedGolemEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Heavy attack. It starts only after the 1-in-4 roll sets PUNCH_ATTACK, runs for 45 ticks,
     * lunges harder and also moves nearby blocks.
     */
    class FloodedGolemPunchAttackGoal extends Goal {
        private final FloodedGolemEntity floodedGolemEntity;
        private LivingEntity attackTarget;

        public FloodedGolemPunchAttackGoal(FloodedGolemEntity floodedGolemEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.floodedGolemEntity = floodedGolemEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.floodedGolemEntity.m_5448_();
            return this.attackTarget != null && this.floodedGolemEntity.attackID == PUNCH_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.floodedGolemEntity.setAttackID(PUNCH_ATTACK);
            // Speed is zeroed when the punch starts and restored from getMovementSpeed when it
            // stops.
            Objects.requireNonNull(this.floodedGolemEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.floodedGolemEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.floodedGolemEntity.m_21051_(Attributes.f_22279_)).m_22100_(this.floodedGolemEntity.getMovementSpeed());
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.floodedGolemEntity.attacktick < PUNCH_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 15) {
                float offsetX = (float) Math.cos(Math.toRadians(m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(m_146908_() + 90.0F));
                // Same forward vector as the short attack, but four times the push.
                FloodedGolemEntity.this.m_5997_(offsetX * 0.4, 0.0, offsetZ * 0.4);
            }
            if (attacktick == 21) {
                float volume = 1.25F;
                float pitch = 0.15F;
                floodedGolemEntity.m_9236_().m_5594_(null, floodedGolemEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Hit frame. The target within 3.75 blocks is stunned for 60 ticks at amplifier 0 and
            // takes full attack damage; blocks break and the tremble effect runs.
            if (attacktick == 24) {
                destroySwingable(true);
                sweep(this.attackTarget);
                if (m_20270_(this.attackTarget) <= 3.75F) {
                    this.attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.STUNNED.get(), 60, 0));
                    this.attackTarget.m_6469_(getDamage() , (float) m_21133_(Attributes.f_22281_));
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player) {
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            this.floodedGolemEntity.m_21573_().m_26569_();
        }
    }
}
