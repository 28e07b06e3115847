/*
 * A flying Flood monster that hunts non-Flood creatures, grabs nearby targets to carry them
 * upward, drops bomb sacks from range, and bursts in an acid explosion when killed or badly hurt.
 * Synced data holds the explosion countdown, aggro time, a scale value and the sack variant, and
 * each is saved to and read from NBT under matching keys. The per-tick method drives both the bomb
 * and explosion cycles: it sets attackID, which the inner drop-bombs goal picks up and times with
 * attacktick, and it starts EXPLOSION_TIMER, which the AI-step override counts down until burst
 * fires. The constructor adds each instance to EntityRegistry.FLOOD_FORMS, which targeting,
 * projectile filtering and the burst consult to spare other Flood forms.
 */
package net.peltevo.entity.custom.biomass;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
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
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.controls.ArialControl;
import net.peltevo.entity.custom.base.PillagerFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;
import net.peltevo.entity.custom.special.BomberSackEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.entity.custom.special.WastelanderSackEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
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

public class BomberFormEntity extends Monster implements GeoEntity, RangedAttackMob {
    /**
     * Set on spawn with a 1-in-30 chance; decides whether m_6504_ spawns a WastelanderSackEntity
     * or a BomberSackEntity.
     */
    private static final EntityDataAccessor<Boolean> WASTELANDER_VARIANT = SynchedEntityData.m_135353_(BomberFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Counts ticks spent with a target while aggro despawning is enabled in config; m_6785_
     * compares it with the configured limit.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(BomberFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Explosion countdown: set to EXPLOSION_ANIM_TIMER at low health and lowered by one in
     * m_8024_, and burst runs when it reads 1. Any value above 0 selects the explode animation and
     * emits blood particles.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TIMER = SynchedEntityData.m_135353_(BomberFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at 0 and is only raised by randomizeScale in this class; persisted under
     * "stackScale".
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(BomberFormEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Value stored in attackID while the bomb drop runs; the animation controller and
     * BomberFormDropBombsGoal both test for it.
     */
    public static final byte DROP_BOMBS_ATTACK = 1;
    /**
     * Ticks between the low-health trigger and burst; starting at 16, burst fires after 15
     * decrements, when the timer reads 1.
     */
    public static final int EXPLOSION_ANIM_TIMER = 16;
    /**
     * The drop-bombs goal keeps running while attacktick is below this, so the sequence spans
     * ticks 0 to 34, with the push at 8 and the sack at 19.
     */
    public static final int DROP_BOMBS_ATTACK_LENGTH = 35;
    /**
     * Counts down one per tick in m_8119_ and is reset to 300 each time a bomb drop is armed, so
     * drops are at least 300 ticks apart.
     */
    private int throwBombsCooldownTicks = 0;
    /**
     * Counts m_8024_ calls while a passenger is carried; at 200 it resets and the passenger is let
     * go. It is not reset when the passenger leaves any other way, so the count carries over to
     * the next grab.
     */
    private float flyGrabTime = 0F;

    /**
     * attackID 0 means no attack; attacktick rises by one each tick in m_8119_ while attackID is
     * non-zero and is reset to 0 by setAttackID and m_7822_.
     */
    public int attacktick, attackID;
    /**
     * Written as the base value of the f_22279_ attribute when the explosion countdown starts,
     * holding that attribute at zero.
     */
    public final double noSpeed = 0;
    /**
     * Keeps the low-health check from re-arming the countdown; it is not written to NBT.
     */
    private boolean hasExploded = false;
    /**
     * Number of PodInfectorEntity instances spawned by burst, read through getPodCount.
     */
    public int podCount = 16;

    public BomberFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Swaps in ArialControl and flying path navigation so the mob moves through the air rather
        // than walking.
        this.f_21342_ = new ArialControl(this, 20, true);
        this.f_21344_ = new FlyingPathNavigation(this, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 32F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -3.2F);
        this.f_21364_ = 25;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        // Each key read by the getters below gets its default here: no countdown, no aggro, scale
        // 0 and the regular variant.
        super.m_8097_();
        this.f_19804_.m_135372_(EXPLOSION_TIMER, 0);
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
        this.f_19804_.m_135372_(WASTELANDER_VARIANT, false);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Keys must match those read in m_7378_; loading goes through the setters so the values
        // land back in synced data.
        super.m_7380_(nbt);
        nbt.m_128405_("explosionTimer", getExplosionTimer());
        nbt.m_128405_("aggroTicks", getAggroTicks());
        nbt.m_128350_("stackScale", stackScale());
        nbt.m_128379_("wastelanderVariant", isWastelanderVariant());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        setExplosionTimer(nbt.m_128451_("explosionTimer"));
        setAggroTicks(nbt.m_128451_("aggroTicks"));
        setStackScale(nbt.m_128457_("stackScale"));
        setWastelanderVariant(nbt.m_128471_("wastelanderVariant"));
    }

    //////////////////////////////////////
    ///////// Synched Data /////////////
    ////////////////////////////////////
    public int getExplosionTimer() {
        return this.f_19804_.m_135370_(EXPLOSION_TIMER);
    }

    public void setExplosionTimer(int ticks) {
        this.f_19804_.m_135381_(EXPLOSION_TIMER, ticks);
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
     * Adds rather than replaces: a random float is divided by pFactor and added to the current
     * scale, so repeated calls accumulate. With pFactor 2.5, a draw of 0.5 adds 0.2.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        setStackScale(stackScale() + scalingMul);
    }

    public boolean isWastelanderVariant() {
        return this.f_19804_.m_135370_(WASTELANDER_VARIANT);
    }

    public void setWastelanderVariant(boolean wastelanderVariant) {
        this.f_19804_.m_135381_(WASTELANDER_VARIANT, wastelanderVariant);
    }

    //////////////////////////////////////
    ///////// Attributes /////////
    ////////////////////////////////////
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    // Air supply always reads as full
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health and damage are read from the server config when this builder is created; the
        // other values are fixed.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.bomber_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.bomber_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22280_, 1.25D)
                .m_22268_(Attributes.f_22284_, 2f);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(4, new CustomMeleeAttackGoal(this, 1.5D, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Melee reach squared is 9 plus the target's width squared; a target of width 0.6
                // gives 9.36, about three blocks plus the target's size.
                return 3 * 3 + entity.m_20205_() * entity.m_20205_();
            }
        });
        // Priority 0 puts floating and bomb dropping ahead of grabbing (3) and melee (4) in the
        // goal selector.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new BomberFormDropBombsGoal(this));
        this.f_21345_.m_25352_(3, new BomberFormGrabTargetGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Players come first, then iron golems, then any living entity passing targetPredicate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Rejects Flood forms, CovenantOrsShipEntity, squid, armor stands, fish, bats and any
        // entity whose m_20078_ value is in the config blacklist.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    public static boolean checkBomberFormRules(EntityType<? extends BomberFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Spawning needs a non-peaceful world, both inherited checks, an existing gravemind in the
        // world data, and a position that ProtoGravemind counts as inside a blightland, with 100
        // passed.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL
                && m_219009_(levelAccessor, pos, source)
                && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
                && worldDataUtils.doesGravemindExist()
                && ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 100);
    }

    //////////////////////////////////////
    ///////// Animations /////////////
    ////////////////////////////////////
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Branches are checked in order, so a running explosion overrides every other animation,
        // and the bomb throw plays only once the idle, fly and target branches fail because
        // attackID is non-zero. When standing still with m_5912_ true and no attack, no branch
        // matches and the current animation continues.
        AnimationController<BomberFormEntity> controller = new AnimationController<>(this, "controllerboom", 7, event -> {
            if (this.getExplosionTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("bomber_form.explode"));
            } else if (!event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("bomber_form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("bomber_form.fly"));
            } else if (event.isMoving() && this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("bomber_form.target"));
            } else if (attackID == DROP_BOMBS_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("bomber_form.throw_bomb"));
            }
            return PlayState.CONTINUE;
        });
        controllerV.add(controller);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        super.m_19956_(passenger, moveFunction);
        // After the default placement, the passenger is moved to this mob's x and z and half a
        // block below its y, so a grabbed target hangs underneath.
        passenger.m_6034_(this.m_20185_(), this.m_20186_() -0.5, this.m_20189_());
    }

    public void setAttackID(int id) {
        // The negated id is sent as a byte, and m_7822_ treats any byte at or below zero as an
        // attack id, taking its absolute value; positive bytes go to super. DROP_BOMBS_ATTACK goes
        // out as -1 and is read back as 1, while 0 stays 0 and clears the attack.
        attackID = id;
        attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    //////////////////////////////////////
    ///////// Sounds /////////////
    ////////////////////////////////////
    protected float m_6121_() {
        return 1.25F;
    }

    public float m_6100_() {
        // Pitch is 1 minus up to 0.5 at random, floored at 0.8; a draw of 0.6 gives 0.7, which is
        // raised to 0.8.
        return Math.max(0.8F, 1.0F - this.f_19796_.m_188501_() * 0.5F);
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundRegistry.CARRIER_FORM_HURT.get();
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        super.m_7355_(pPos, pState);
        // Adds a second step sound at half volume (0.625), with the pitch raised by 0.25, on top
        // of the inherited step handling.
        this.m_5496_(SoundRegistry.CARRIER_FORM_STEP.get(), this.m_6121_() / 2, this.m_6100_() + 0.25f);
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.POD_INFECTOR_IDLE.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.BOMBER_FORM_IDLE.get();
    }

    //////////////////////////////////////
    ///////// Damage Handling /////////
    ////////////////////////////////////
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Prevent Player Form and Pillager Form from damaging Flood Forms
        if (pSource.m_7640_() instanceof Arrow arrow && (arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity)) return false;

        // Prevent Projectiles originating from flood forms from damaging other flood forms
        if (pSource.m_7640_() instanceof ProjectileEntity projectile && (projectile.getShooter() != null && EntityRegistry.FLOOD_FORMS.contains(projectile.getShooter()))) {
            return false;
        }

        // Prevent Iron Axe Entity from damaging Flood Forms
        if (pSource.m_7640_() instanceof IronAxeEntity) return false;

        // Runs only after the Flood-source filters above, so rejected hits never shake off a
        // carried target; the 1-in-5 roll happens before the damage itself is processed.
        if (this.m_217043_().m_188503_(5) == 0) {
            this.m_20153_();  // Sometimes drop a carried target
        }
        return super.m_6469_(pSource, pAmount);
    }

    //////////////////////////////////////
    ///////// Misc Functions /////////////
    ////////////////////////////////////

    public int getPodCount() {
        return podCount;
    }

    private void spawnLingeringCloud() {
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        // Duration is recomputed from its current value as floor(value / 3 * 1.2); for example,
        // 600 becomes 240.
        cloud.m_19734_(Mth.m_14107_(((double) cloud.m_19748_() / 3) * 1.2));
        // The per-tick change is a negated cloud value divided by that new duration, so the change
        // is spread evenly across the cloud's lifetime.
        cloud.m_19738_(-cloud.m_19743_() / (float) cloud.m_19748_());
        // The cloud carries the same three effects that burst applies directly, each for 400 ticks
        // at amplifier 1.
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 400, 1));
        cloud.m_19716_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 400, 1));
        cloud.m_19716_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 400, 1));
        this.m_9236_().m_7967_(cloud);
    }

    private void vanish() {
        // Acts only when f_46443_ is false; f_20890_ is raised before m_146870_ is called.
        if (!this.m_9236_().f_46443_) {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    public boolean canRegenerate() {
        // Regeneration in m_8119_ is blocked whenever m_6060_ is true.
        return !m_6060_();
    }

    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // Three blood splashes near the body; m_8119_ calls this every tick while the
            // countdown is running.
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    private void spawnPods() {
        // Spawns one pod per call at this mob's current position; burst calls it podCount times.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), this.m_9236_());
        podInfectorEntity.m_6027_(m_20185_(), m_20186_(), m_20189_());
        this.m_9236_().m_7967_(podInfectorEntity);
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // 16384 is 128 squared. Despawning is allowed beyond that value or while aggro ticks are
        // below the configured limit; once the limit is reached, only the distance condition
        // remains.
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.bomber_form_aggro_ticks.get();
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // Rolls 1 in 30 for the wastelander variant, then raises the scale by a random float
        // divided by 2.5, before the inherited spawn setup.
        if (pLevel.m_213780_().m_188503_(30) == 0) this.setWastelanderVariant(true);
        randomizeScale(2.5F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    private void burst() {
        // Gathers the other entities inside this mob's bounding box grown by 6 on each side.
        AABB boundingBox = this.m_20191_().m_82400_(6);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            // Flood forms are skipped; every other living entity gets the three 400-tick effects,
            // a push, damage and blood.
            if (entity instanceof LivingEntity livingEntity && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                livingEntity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 400, 1), livingEntity);
                livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 400, 1), livingEntity);
                livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 400, 1), livingEntity);
                livingEntity.f_20883_ = livingEntity.f_20885_;
                float dist = this.m_20270_(livingEntity);
                // The push points along yaw + 90 degrees; with yaw 0, cos 90 is 0 and sin 90 is 1,
                // so entities are pushed toward +Z at strength 5 before scaling.
                float pushX = (float) Math.cos(Math.toRadians(this.m_146908_() + 90)) * 5;
                float pushZ = (float) Math.sin(Math.toRadians(this.m_146908_() + 90)) * 5;
                float res = (float) Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_();
                // Victims whose f_22278_ attribute exceeds 3 have their push scaled by 1/(value +
                // 0.1), so 4 gives about 0.244; at 3 or below the push is unscaled. requireNonNull
                // throws if the victim has no such attribute.
                float resistance = res > 3 ? 1f / (res + 0.1f) : 1f;
                // The horizontal push is also multiplied by a random factor, by 2 and by 1/dist,
                // so nearer entities are thrown harder; the vertical lift is only random × 0.8 ×
                // resistance.
                livingEntity.m_5997_(
                        pushX * resistance * this.f_19796_.m_188501_() *2D * (1f / dist),
                        0.8d * this.f_19796_.m_188501_() * resistance,
                        pushZ * this.f_19796_.m_188501_() * resistance *2D * (1f / dist));
                // Damage is 4π × configured damage × π/dist, i.e. 4π² × config / dist. With config
                // 10 and dist 2 that is about 197.4, and at dist 4 about 98.7.
                livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), (float) (4f * (float) Math.PI * DawnOfTheFloodConfig.SERVER.bomber_form_explosion_damage.get().floatValue() * (Math.PI / dist)));
                // Runs once per affected entity and covers the blocks in this mob's own box grown
                // by 1, not the victim's.
                AABB aabb = this.m_20191_().m_82400_(1.0D);
                for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_),
                        Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                    BlockUtils.generateBlood(m_9236_(), blockpos);
                }
            }
        }
        // The steps from here run once per burst regardless of victims: trembling blocks within 5,
        // optional screen shake over a PerformanceEngine-scaled radius of 16, the lingering cloud,
        // removal and pods.
        BlockUtils.moveTrembleBlocks(this.m_9236_(),5, this,0.2,0.35,0.2, false);

        if (DawnOfTheFloodConfig.SERVER.bomber_form_screen_shake.get()) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine
                            .getShakeRadius(16),
                    0.25f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 8, 5);
        }
        spawnLingeringCloud();
        // vanish runs before the pods are spawned, and spawnPods still reads this mob's position,
        // so all pods appear where it stood.
        vanish();
        for (int i = 0; i < this.getPodCount(); i++)
            spawnPods();

        if (this.m_9236_() instanceof ServerLevel server) {
            // The smoke effect is skipped in performance mode, and the particle counts below pass
            // through PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getCarrierExplosionSmoke().clone().scale(1f).position(this.m_20182_()));

            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    this.m_20185_(),
                    this.m_20186_() + 1,
                    this.m_20189_(),
                    PerformanceEngine.getParticleCount(85), 0.2, 0.8, 0.4, 0.15);

            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));

            server.m_8767_(ParticleTypes.f_123747_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(9), 0.1, 0.2, 0.1, 0.01);

        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.CARRIER_FORM_EXPLOSION.get(), SoundSource.HOSTILE, this.m_6121_(), this.m_6100_());
    }

    /**
     * Taken off the world score on the m_6667_ path, and only while a gravemind exists.
     */
    public int getSubtractionPoints() {
        return 500;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // burst runs after the death handling below. The low-health countdown in m_8119_ calls
        // burst directly and does not pass through here, so the score deduction applies only on
        // this path.
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);

            int currentScore = worldDataUtils.getScore();
            if (worldDataUtils.doesGravemindExist()) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());

            }
        }
        super.m_6667_(source);
        this.burst();
    }

    public int getDestroySpeed() {
        return 2;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        Entity attackTarget = m_5448_();
        // Block breaking needs all of these: the mob alive, a target for which m_142582_ is true,
        // the target within 15 blocks, and the config switch. The sound packet and getDestroySpeed
        // are handed to BlockUtils.destroyBlocks.
        if (this.m_6084_() && attackTarget != null && m_142582_(attackTarget) && m_20270_(attackTarget) <= 15 && DawnOfTheFloodConfig.SERVER.bomber_form_breaks_blocks.get()) {
            SoundPacket soundPacket = new SoundPacket(SoundEvents.f_271165_, SoundSource.HOSTILE, m_6121_(), m_6100_());
            BlockUtils.destroyBlocks(this.m_9236_(), this, 0.2f, getDestroySpeed(),40, soundPacket);
        }

    }

    @Override
    protected void m_8024_() {
        // Countdown step for EXPLOSION_TIMER; it stops at 0.
        if (getExplosionTimer() > 0) {
            setExplosionTimer(getExplosionTimer() - 1);
        }
        // While a passenger is carried, each call adds 0.03 upward velocity, lifting the grabbed
        // target; after 200 calls the count resets and the passenger is released.
        if (this.m_20160_()) {
            this.m_20256_(this.m_20184_().m_82520_(0, 0.03, 0));
            if(flyGrabTime < 200){
                flyGrabTime+=1;
            }else {
                flyGrabTime = 0;
                this.m_20153_();
            }
        }
        // Every 20 ticks, with no target and off the ground, an upward speed above 4 is cut by
        // 0.2.
        if (this.f_19797_ % 20 == 0 && this.m_5448_() == null && !this.m_20096_() && this.m_20184_().m_7098_() > 4) {
            this.m_20256_(this.m_20184_().m_82520_(0, -0.2, 0));
        }
        super.m_8024_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (throwBombsCooldownTicks > 0) throwBombsCooldownTicks--;
        // Arms a bomb drop only when the config allows it, the cooldown is 0 and the target is 2
        // to 25 blocks away inclusive; BomberFormDropBombsGoal then notices attackID and starts
        // the sequence.
        if (DawnOfTheFloodConfig.SERVER.bomber_form_throw_bombs.get() && throwBombsCooldownTicks == 0 && this.m_5448_() != null && MathReferences.betweenInclusive(this.m_20270_(this.m_5448_()), 2F, 25f)) {
            throwBombsCooldownTicks = 300;
            attackID = DROP_BOMBS_ATTACK;
        }
        // Counts only while a target exists and aggro despawn is on; nothing in this class lowers
        // the count.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.bomber_form_aggro_despawn.get()) setAggroTicks(getAggroTicks() + 1);
        if (!this.m_9236_().f_46443_) {
            // On the server, strips f_19614_ from itself every tick; the cloud and burst apply
            // that same effect.
            this.m_21195_(MobEffects.f_19614_);
        }
        // Starts the countdown once health is at or below 35% of max (a max of 40 gives 14). Speed
        // is zeroed, and hasExploded prevents a second start.
        if (this.m_21223_() <= (this.m_21233_() * 0.35f) && !hasExploded && getExplosionTimer() == 0) {
            setExplosionTimer(EXPLOSION_ANIM_TIMER);
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(noSpeed);
            hasExploded = true;
        }
        // burst fires when the countdown reaches 1, 15 decrements after the start; the m_6667_
        // path calls burst separately.
        if (getExplosionTimer() == 1) {
            burst();
        }
        if (getExplosionTimer() > 0) {
            summonFloodParticle();
        }
        // While an attack runs, the body and yaw follow the head and attacktick advances; the
        // drop-bombs goal times its steps off this counter, so it relies on this tick running.
        if (attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            attacktick += 1;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
        // On about one tick in 200, heals 2 if more than 2 health is missing, the config allows it
        // and canRegenerate holds.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.bomber_form_regeneration.get() && this.m_217043_().m_188503_(200) == 0 && this.m_21223_() < this.m_21233_() - 2.0) {
            this.m_5634_(2F);
        }
    }

    @Override
    public void m_6504_(LivingEntity livingEntity, float v) {
        // Both the target and the float are ignored; the sack spawns at this mob's own position.
        if (isWastelanderVariant()) {
            WastelanderSackEntity wastelanderSackEntity = new WastelanderSackEntity(this.m_9236_());
            wastelanderSackEntity.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            this.m_9236_().m_7967_(wastelanderSackEntity);
        } else {
            BomberSackEntity bomberSackEntity = new BomberSackEntity(this.m_9236_());
            bomberSackEntity.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            this.m_9236_().m_7967_(bomberSackEntity);
        }
    }

    // Lifts the target by making it ride this entity
    private class BomberFormGrabTargetGoal extends Goal {
        private final BomberFormEntity bomberForm;

        public BomberFormGrabTargetGoal(BomberFormEntity bomberForm) {
            this.bomberForm = bomberForm;
        }

        public boolean m_8036_() {
            // Passes 1 time in 15 per check, and only with the config enabled, a target and no
            // current passenger.
            return DawnOfTheFloodConfig.SERVER.bomber_form_lift_target.get() && bomberForm.m_5448_() != null && !bomberForm.m_20160_() && bomberForm.m_217043_().m_188503_(15) == 0;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            if (bomberForm.m_5448_() != null) {
                // The target must be closer than 3 blocks; it then starts riding this mob, and
                // m_8024_ and m_19956_ take over lifting and positioning it.
                if (bomberForm.m_20270_(bomberForm.m_5448_()) < 3) {
                    bomberForm.m_5448_().m_20329_(bomberForm);
                }
            }
        }
    }

    private class BomberFormDropBombsGoal extends Goal {
        private final BomberFormEntity bomberFormEntity;
        private LivingEntity attackTarget;

        public BomberFormDropBombsGoal(BomberFormEntity bomberFormEntity) {
            super();
            // Claims LOOK and MOVE so that goals needing those controls are held off during the
            // drop.
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.bomberFormEntity = bomberFormEntity;
        }

        public boolean m_8036_() {
            // Stores the target for the goal's duration; this passes only after m_8119_ has armed
            // attackID.
            attackTarget = this.bomberFormEntity.m_5448_();
            return attackTarget != null && bomberFormEntity.attackID == DROP_BOMBS_ATTACK;
        }

        @Override
        public void m_8056_() {
            // Restarts attacktick at 0 and sends attackID out through setAttackID.
            this.bomberFormEntity.setAttackID(DROP_BOMBS_ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clears attackID, which stops the throw animation and the head-locking in m_8119_;
            // setAttackID also resets attacktick.
            bomberFormEntity.setAttackID(0);
            attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // Ends once attacktick, counted in m_8119_, reaches 35.
            return bomberFormEntity.attacktick < DROP_BOMBS_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // At tick 8, a small nudge of 0.1 along yaw + 90 degrees; at tick 19, the sack is
            // released, with the target stored by m_8036_ passed in.
            if (BomberFormEntity.this.attacktick == 8) {
                BomberFormEntity.this.f_20883_ = BomberFormEntity.this.f_20885_;
                float pushX = (float) Math.cos(Math.toRadians(BomberFormEntity.this.m_146908_() + 90));
                float pushZ = (float) Math.sin(Math.toRadians(BomberFormEntity.this.m_146908_() + 90));
                BomberFormEntity.this.m_5997_(pushX * 0.1, 0.0D, pushZ * 0.1);
            }
            if (BomberFormEntity.this.attacktick == 19) {
                ((RangedAttackMob) bomberFormEntity).m_6504_(attackTarget, 1f);
            }
        }
    }
}
