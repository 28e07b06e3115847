/*
 * Drives a hostile mob that chases its targets, sometimes leaps at them, and blows itself apart in
 * a burst that hurts every nearby living entity outside EntityRegistry.FLOOD_FORMS. Three synced
 * values carry its state: AGGRO_TICKS feeds the despawn test, EXPLOSION_TICKS is the fuse, and
 * STACK_SCALE is randomized once at spawn. Either the wall breach check in m_8107_ or low health
 * near a target in m_8119_ can light the fuse; m_8024_ counts it down, and m_8119_ calls burst
 * when it reads 1. The fields jumpID, jumpTicks and jumpCooldown are shared by m_8119_, the inner
 * FloodedCreeperJumpGoal, the animation controller and the entity event handler.
 */
package net.peltevo.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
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
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathhaxUtils;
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

public class FloodedCreeperEntity extends Monster implements GeoEntity, SoundUtils {
    /**
     * Counts ticks spent with a target while flooded_creeper_aggro_despawn is on; m_6785_ compares
     * it against flooded_creeper_aggro_ticks.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Fuse counter: 0 means unlit and EXPLOSION_TICK means just lit. The animation controller
     * plays the explode clip whenever the counter is above 0.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TICKS = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at 0 and changes only through randomizeScale or loading; it is saved under
     * "stackScale".
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Fuse length. m_8024_ removes one per call and burst fires when the counter reads 1, so the
     * burst comes 34 decrements after lighting.
     */
    private static final int EXPLOSION_TICK = 35;
    /**
     * Written into the f_22279_ attribute, which createAttributes starts at 0.3, once the fuse is
     * lit or the breach check passes.
     */
    public final double noSpeed = 0;
    /**
     * Divisor for randomizeScale: a random draw of 0.65 adds 0.65 / 3.25 = 0.2 to STACK_SCALE.
     */
    public final float randFactor = 3.25f;
    /**
     * Latch that makes ignition (sound, fuse, m_20331_(true)) run once, although both ignition
     * checks can pass on many ticks. No shown code clears it, and it is not saved.
     */
    private boolean isClose = false;

    /**
     * The start_leap clip plays only while jumpTicks is below this and m_20096_() holds.
     */
    private static final int JUMP_ANIMATION_LENGTH = 19;
    /**
     * Ticks since the last setJumpID call. m_8119_ raises it only while jumpID is 1, and the
     * goal's m_8037_ times each leap phase from it.
     */
    public int jumpTicks;
    /**
     * 1 while a leap runs and 0 otherwise. It is set through setJumpID, so clients receive it
     * through m_7822_.
     */
    public int jumpID;
    /**
     * Held at 300 while a leap runs and counted down afterwards; the jump goal may start only when
     * it is 0.
     */
    public int jumpCooldown;

    public static final byte IS_JUMPING = 0x1;

    public FloodedCreeperEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 32.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -3.2F);
        // The climbing control and navigation are chosen here, once per construction, so a creeper
        // built while flooded_creeper_climb is off keeps the defaults.
        if (DawnOfTheFloodConfig.SERVER.flooded_creeper_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        m_274367_(1.5F);
        f_21364_ = 25;
        // Joining FLOOD_FORMS is what makes targetPredicate, burst, the projectile check in
        // m_6469_ and the breach rally in m_8107_ treat this entity as an ally.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    // Nullifies any fall damage calculation
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    public void m_8097_() {
        // super runs first, then the three synced values are registered with zero defaults; every
        // getter and setter below reads or writes these entries.
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(EXPLOSION_TICKS, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0f);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Saves all three synced values, so a reloaded creeper keeps its aggro count, any fuse in
        // progress and its scale.
        super.m_7380_(nbt);
        nbt.m_128405_("aggroTicks", this.getAggroTicks());
        nbt.m_128405_("explosionTicks", this.getExplosionTicks());
        nbt.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        // Reads back the keys written by m_7380_. The jump fields and isClose are not stored, so
        // after a reload they start at their defaults.
        super.m_7378_(nbt);
        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
        this.setExplosionTicks(nbt.m_128451_("explosionTicks"));
        this.setStackScale(nbt.m_128457_("stackScale"));
    }

    public boolean canDrownInFluidType(FluidType type) {
        // Returns false for every fluid type.
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health and damage come from server config when this builder runs, and the rest are fixed
        // values. The f_22281_ value taken from flooded_creeper_damage also multiplies the damage
        // in burst.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.flooded_creeper_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.flooded_creeper_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22278_, 0.1D)
                .m_22268_(Attributes.f_22283_, 3.5f)
                .m_22268_(Attributes.f_22284_, 2F);
    }

    @Override
    public int m_20146_() {
        // Answers with super.m_6062_() rather than the parent's own m_20146_().
        return super.m_6062_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Reach is 2 plus the target's m_20205_() squared. A target with 0.6 gives 2.36,
                // which as a squared reach is about 1.54 blocks.
                return (2.0D + entity.m_20205_() * entity.m_20205_());
            }
        });
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        // Wandering starts and continues only while there is no target, so it never runs alongside
        // a chase.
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
        // Target priorities: players and revenge at 1, iron golems at 2, then any living entity
        // that passes targetPredicate at 3.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21345_.m_25352_(0, new FloodedCreeperJumpGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class)); // If the player hurts the creeper it will target them
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Rejects other flood forms, CovenantOrsShipEntity, squid, armor stands, fish, bats, and
        // any entity whose m_20078_() value is in the server blacklist. Everything else may be
        // picked by the priority 3 target goal.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    public static boolean checkFloodedCreeperRules(EntityType<? extends FloodedCreeperEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // A spawn needs all three conditions: a difficulty other than peaceful, the m_217057_
        // check, and a gravemind recorded in world data. The world data lookup on the line above
        // runs even when the difficulty alone would fail.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.doesGravemindExist();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            // Checks run in order and the first match wins. An active fuse overrides everything;
            // the idle, walk and target loops need jumpTicks at 0; the two leap clips need jumpID
            // 1. A state that matches none, such as standing still while m_5912_() holds, returns
            // CONTINUE and leaves the current clip playing.
            if (this.getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("flooded.creeper.explode"));
            }
            if (!event.isMoving() && !this.m_5912_() && jumpTicks == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.idle"));
            }
            if (event.isMoving() && !this.m_5912_() && jumpTicks == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.walk"));
            }
            if (event.isMoving() && this.m_5912_() && jumpTicks == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.target"));
            }
            // After the first increment in m_8119_, jumpTicks is no longer 0, so the loops above
            // stop matching. These two then take over: start_leap on the ground for the first 19
            // ticks, and active_leap in the air.
            if (jumpID == 1 && this.m_20096_() && jumpTicks < JUMP_ANIMATION_LENGTH) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("flooded.creeper.start_leap"));
            }
            if (jumpID == 1 && !this.m_20096_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.active_leap"));
            }
            return PlayState.CONTINUE;
        }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public void setJumpID(int id) {
        // Resets jumpTicks and sends -id as the entity event byte. m_7822_ turns any byte of 0 or
        // below back into a jump id, so setJumpID(1) sends -1 and the receiver stores 1. Negating
        // keeps these bytes apart from positive event ids, which go to super.
        this.jumpID = id;
        this.jumpTicks = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        // Byte 0 comes from setJumpID(0): jumpID becomes 0 and jumpTicks resets, which ends the
        // leap clips.
        if (id <= 0) {
            this.jumpID = Math.abs(id);
            this.jumpTicks = 0;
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

    public int getExplosionTicks() {
        return this.f_19804_.m_135370_(EXPLOSION_TICKS);
    }

    public void setExplosionTicks(int ticks) {
        this.f_19804_.m_135381_(EXPLOSION_TICKS, ticks);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    public void randomizeScale(float pFactor) {
        // Adds to the current value instead of replacing it, so each call grows STACK_SCALE
        // further. From the synced default of 0, the single call at spawn leaves the draw divided
        // by pFactor.
        float scalingMul = this.f_19796_.m_188501_()/pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    @Override
    public float getVolume() {
        // Fixed values that ignore the random source. burst plays at 1.85 + 0.25, and footsteps
        // play at half this, 0.925, with pitch 0.75 + 0.25 = 1.0.
        return 1.85F;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.75F;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.FLOODED_CREEPER_HURT.get();
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        super.m_7355_(pPos, pState);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2F, this.getPitch(this.f_19796_) + 0.25f);
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.FLOODED_CREEPER_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    public int getDestroySpeed() {
        // Both block filters compare against this plus 1, which is 4.
        return 3;
    }

    public void destroySwingable(boolean moveBlocks) {
        // Visits every block position in the m_82400_(3) box around this entity, with the bounds
        // passed through Mth.m_14107_. A block that carries one of the four tags is removed
        // whatever its m_60800_ value or height. An untagged block must pass the same strength and
        // height test that the breach count in m_8107_ uses.
        AABB aabb = this.m_20191_().m_82400_(3);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (!blockstate.m_204336_(BlockTags.f_13104_) && !blockstate.m_204336_(BlockTags.f_13073_) && !blockstate.m_204336_(BlockTags.f_13035_) && !blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE) &&
                    (blockstate.m_60800_(this.m_9236_(), blockpos) < 0.0f || !(blockstate.m_60800_(this.m_9236_(), blockpos) - 0.25f < (float) (this.getDestroySpeed() + 1)) || !(blockpos.m_123342_() > this.m_20186_()))) {
                continue;
            }

            m_9236_().m_46953_(blockpos, false, this);

            // moveTrembleBlocks runs once for each removed block, not once per call, so ten broken
            // blocks mean ten calls.
            if (moveBlocks)
                BlockUtils.moveTrembleBlocks(this.m_9236_(), 4, this, 0.35f, 0.25, 0.35f, false);
        }
    }

    private void spawnLingeringCloud() {
        // Places a cloud at this entity's position with fixed settings and one f_19614_ effect of
        // 100 ticks.
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // m_19734_ receives 0.4 of the current m_19748_() value: 600 would give 600 / 3.0 * 1.2 =
        // 240.
        cloud.m_19734_(Mth.m_14107_(cloud.m_19748_() / 3.0 * 1.2));
        // m_19738_ gets the negated ratio of m_19743_() to m_19748_(); a ratio of 1.5 to 240 gives
        // -0.00625.
        cloud.m_19738_(-cloud.m_19743_() / (float) cloud.m_19748_());
        this.m_9236_().m_7967_(cloud);
    }

    private void vanishFully() {
        if (!this.m_9236_().f_46443_) {
            // Mark this entity as dead and remove it from the world
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    private void spawnPods(Entity entity) {
        // Builds one PodInfectorEntity at the given entity's position in that entity's level and
        // adds it. It then copies entity.m_20094_() onto the pod and gives it FROM_THE_SOURCE for
        // 500 ticks. Every call uses the same spot, so the three pods from burst start stacked.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 500, 0));
    }

    public void burst(float volume, float pitch) {
        // Blocks are broken first, with tremble movement, before any entity is hurt.
        destroySwingable(true);
        AABB boundingBox = this.m_20191_().m_82400_(3.5D);
        // Collects the entities in the m_82400_(3.5) box around this entity, excluding the creeper
        // itself.
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                // One duration, 100 plus an m_188503_(100) value, is shared by all three effects
                // on this victim, so they end together.
                int pDuration = 100 + this.f_19796_.m_188503_(100);
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, pDuration, 0));
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.CORROSION.get(), pDuration, 0));
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), pDuration, 0));
                // Scales the damage by the distance to the target
                float dist = this.m_20270_(livingEntity);
                // Final damage is m_21133_(f_22281_) * arcfloat(dist) * (configured explosion
                // damage + an m_188583_ draw). With arcfloat giving 0.5, config 4, a draw of 0.2
                // and the attribute at 6, that is 0.5 * 4.2 * 6 = 12.6.
                float arclen = (float) ((MathUtils.arcfloat(dist) * (DawnOfTheFloodConfig.SERVER.flooded_creeper_explosion_damage.get() + this.f_19796_.m_188583_())));
                livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), (float) (this.m_21133_(Attributes.f_22281_) * arclen));
            }

            // This block loop sits inside the entity loop, so blood is laid once for each nearby
            // entity of any kind, and not at all when the list is empty.
            AABB aabb = this.m_20191_().m_82400_(1);

            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                BlockUtils.generateBlood(this.m_9236_(), blockpos);
            }
        }

        // Runs in this order: cloud, removal, pods, then shake, sound and particles. The later
        // steps still read this entity's level and position after vanishFully.
        spawnLingeringCloud();
        vanishFully();
        // Spawns 3 pods around
        for (int i = 0; i < 3; i++)
            spawnPods(this);

        // The shake needs the config option and the PerformanceEngine check with 8.0; its strength
        // scales with screenShakeFactor.
        if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get() && PerformanceEngine.canPerformShake(this, m_9236_(), 8.0)) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(5), 0.07F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 9);
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BASE_FORM_EXPLODE.get(), SoundSource.HOSTILE, volume + 0.25f, pitch);

        if (this.m_9236_() instanceof ServerLevel server) {
            // The smoke effect is skipped in performance mode. The guts and remains particles are
            // always sent, with counts from getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.45f).position(this.m_20182_()));
            }
            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(10), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_) * 0.65);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(45), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsLargeSpread(this.f_19796_) * 0.85);
        }
    }

    private void playIgniteSound() {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_CREEPER_IGNITE.get(), SoundSource.HOSTILE, 1.25f, 1f);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        Entity attackTarget = this.m_5448_();

        // The breach check needs a target within 8, the config option, f_267362_.m_267731_() below
        // 0.2 and an m_188503_(15) roll of 0.
        if (attackTarget != null && this.m_20270_(attackTarget) <= 8.0F && DawnOfTheFloodConfig.SERVER.flooded_creeper_wall_breach_ability.get() && f_267362_.m_267731_() < 0.2f && this.m_217043_().m_188503_(15) == 0) {
            int detectedBlocks = 0;
            // The scan box runs corner to corner between this entity and its target. A creeper at
            // (0, 64, 0) and a target at (3, 66, -2) give x 0..3, y 64..66 and z -2..0, which is
            // 36 positions.
            double minX = Math.min(this.m_20185_(), attackTarget.m_20185_());
            double minY = Math.min(this.m_20186_(), attackTarget.m_20186_());
            double minZ = Math.min(this.m_20189_(), attackTarget.m_20189_());
            double maxX = Math.max(this.m_20185_(), attackTarget.m_20185_());
            double maxY = Math.max(this.m_20186_(), attackTarget.m_20186_());
            double maxZ = Math.max(this.m_20189_(), attackTarget.m_20189_());

            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(minX), Mth.m_14107_(minY), Mth.m_14107_(minZ), Mth.m_14107_(maxX), Mth.m_14107_(maxY), Mth.m_14107_(maxZ))) {
                BlockState blockstate = this.m_9236_().m_8055_(blockpos);
                // A block counts if it carries any of the four tags. It also counts if its
                // m_60800_ value is 0 or more and, minus 0.25, below getDestroySpeed() + 1 (4, so
                // values under 4.25) and it sits strictly above this entity's Y. For example, 3.0
                // above the feet counts, while 5.0 or -1 (unbreakable) does not.
                if (!blockstate.m_204336_(BlockTags.f_13104_) && !blockstate.m_204336_(BlockTags.f_13073_) && !blockstate.m_204336_(BlockTags.f_13035_) && !blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE) &&
                        (blockstate.m_60800_(this.m_9236_(), blockpos) < 0.0f || !(blockstate.m_60800_(this.m_9236_(), blockpos) - 0.25f < (float) (this.getDestroySpeed() + 1)) || !(blockpos.m_123342_() > this.m_20186_()))) {
                    continue;
                }

                detectedBlocks++;
            }

            // Three or more counted blocks between the two make the creeper ignite and send nearby
            // allies aside.
            if (detectedBlocks >= 3) {
                // The box grows by 2π, about 6.28, and only other mobs in FLOOD_FORMS are moved.
                List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_((float) (2 * Math.PI)));
                for (Entity entity : entities) {
                    if (entity instanceof Mob mob && (EntityRegistry.FLOOD_FORMS.contains(mob) && this != mob)) {
                        // The (int) casts drop the fraction toward zero, so an x of -2.7 becomes
                        // -2. The block 5 along negative z from the ally is tested: if it fails
                        // m_60804_, the ally is sent 5 that way, otherwise 5 along positive z,
                        // with 1.5 passed as the speed.
                        BlockPos blockPos = BlockUtils.posFromCoords((int) mob.m_20185_(), (int) mob.m_20186_(), (int) mob.m_20189_() - 5);

                        if (!this.m_9236_().m_8055_(blockPos).m_60804_(this.m_9236_(), blockPos)) {
                            mob.m_21573_().m_26519_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_() - 5, 1.5);
                        } else {
                            mob.m_21573_().m_26519_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_() + 5, 1.5);
                        }
                    }
                }

                // Speed is zeroed every time this branch passes, even after the fuse is lit; only
                // the steps below are guarded by isClose.
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);

                if (!isClose) {
                    this.playIgniteSound();
                    this.setExplosionTicks(EXPLOSION_TICK);
                    this.m_20331_(true);
                    isClose = true;
                }
            }
        }
    }

    @Override
    protected void m_8024_() {
        // Decrements before super and stops at 0. Starting from EXPLOSION_TICK (35), the counter
        // reads 1 after 34 calls, and that is the tick burst fires.
        if (this.getExplosionTicks() > 0) {
            this.setExplosionTicks(this.getExplosionTicks() - 1);
        }
        super.m_8024_();
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        //noinspection ConstantConditions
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

    public int getSubtractionPoints() {
        // Score taken from the world when this creeper dies while a gravemind exists.
        return 600;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Only a server level adjusts the score, and it does so before super runs. No floor is
        // applied here, so a score of 400 becomes -200.
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            if (worldDataUtils.doesGravemindExist()) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        super.m_6667_(source);
    }

    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // Three blood splash particles, sent only on the server; the leap goal sends them at
            // each phase.
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The cooldown counts down, and while a leap runs it is put back to 300 whenever it
        // reaches 0. The first leap tick sets 300, so a new leap can start no sooner than 300
        // ticks later, and only once the old leap has ended.
        if (this.jumpCooldown > 0) {
            this.jumpCooldown--;
        }
        if (this.jumpCooldown == 0 && jumpID == 1) {
            this.jumpCooldown = 300;
        }
        // Second ignition route: health at or below 8 with the target within 4 (2.0F * 2) zeroes
        // speed and lights the fuse once.
        if (this.m_21223_() <= 8.0F && this.m_5448_() != null && (this.m_20270_(this.m_5448_()) <= 2.0F * 2)) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);
            if (!isClose) {
                this.playIgniteSound();
                this.setExplosionTicks(EXPLOSION_TICK);
                this.m_20331_(true);
                isClose = true;
            }
        }
        // Checks 1 rather than 0 because 0 is also the unlit state.
        if (this.getExplosionTicks() == 1) {
            this.burst(this.getVolume(), this.getPitch(this.f_19796_));
        }
        // Counts up on every tick with a target while aggro despawn is on; once the count reaches
        // the configured limit, m_6785_ allows despawning only on the distance test.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.flooded_creeper_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        if (!this.m_9236_().f_46443_) {
            // On the server, f_19614_ is removed from this creeper every tick; it is the same
            // effect its cloud and burst give out.
            this.m_21195_(MobEffects.f_19614_);
        }
        // During a leap, the body rotation and yaw follow the head each tick, jumpTicks advances,
        // and the head tracks the target. The goal's phases read this counter.
        if (this.jumpID == 1) {
            f_20883_ = f_20885_;
            m_146922_(f_20883_);
            jumpTicks++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // 16384 is 128 squared. Despawn is allowed when the value passed in exceeds it, or while
        // AGGRO_TICKS is under flooded_creeper_aggro_ticks. With a limit of 600, a creeper that
        // has chased for 600 ticks stays unless it is beyond that distance.
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.flooded_creeper_aggro_ticks.get();
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // The scale is randomized once here, before the parent's m_6518_ runs.
        this.randomizeScale(this.randFactor);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Leap: starts on a roll when a target is 5 to 20 away and nothing sits in the four blocks
     * above. It aims for ticks 0 to 3, gets a push at tick 4, launches at tick 6, and ends on
     * landing.
     */
    class FloodedCreeperJumpGoal extends Goal {
        private final FloodedCreeperEntity floodedCreeperEntity;
        private LivingEntity attackTarget;

        public FloodedCreeperJumpGoal(FloodedCreeperEntity floodedCreeperEntity) {
            // Claims JUMP, LOOK and MOVE, so other goals that need those flags are held off during
            // a leap.
            this.m_7021_(EnumSet.of(Flag.JUMP, Flag.LOOK, Flag.MOVE));
            this.floodedCreeperEntity = floodedCreeperEntity;
        }

        public boolean m_8036_() {
            boolean hasCeilingAbove = false;
            BlockPos entityPos = floodedCreeperEntity.m_20183_();
            // Any block 1 to 4 above the feet that fails m_60795_ counts as a ceiling and prevents
            // the leap.
            for (int y = 1; y <= 4; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!floodedCreeperEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }
            this.attackTarget = floodedCreeperEntity.m_5448_();
            // Starts only when all of these hold: a target exists, no leap is running, m_20096_()
            // holds, an m_188503_(2) roll gives 0, the cooldown is 0, the target is 5 to 20 away
            // inclusive, f_19862_ is false, and there is no ceiling.
            return attackTarget != null && floodedCreeperEntity.jumpID == 0 && FloodedCreeperEntity.this.m_20096_() && FloodedCreeperEntity.this.f_19796_.m_188503_(2) == 0 && FloodedCreeperEntity.this.jumpCooldown == 0 && MathhaxUtils.betweenInclusive(FloodedCreeperEntity.this.m_20270_(attackTarget), 5.0F, 20.0F) && !FloodedCreeperEntity.this.f_19862_ && !hasCeilingAbove;
        }

        @Override
        public void m_8056_() {
            // setJumpID(1) broadcasts the start, so clients play the leap clips.
            floodedCreeperEntity.setJumpID(1);
        }

        @Override
        public void m_8041_() {
            // m_8037_ also calls this on landing; resetting jumpID to 0 makes m_8045_ fail on the
            // next check.
            floodedCreeperEntity.setJumpID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // A leap that never lands ends after 300 ticks.
            return floodedCreeperEntity.jumpTicks < 300 && floodedCreeperEntity.jumpID == 1;
        }

        @Override
        public void m_8037_() {
            // Ticks 0 to 3: aim the look at the target's middle height and spray particles.
            if (FloodedCreeperEntity.this.jumpTicks < 4 && attackTarget != null) {
                floodedCreeperEntity.summonFloodParticle();
                floodedCreeperEntity.m_21563_().m_24950_(attackTarget.m_20185_(), attackTarget.m_20186_() + attackTarget.m_20206_()/2f, attackTarget.m_20189_(), 90.0F, 90.0F);
            }
            if (FloodedCreeperEntity.this.jumpTicks == 4) {
                floodedCreeperEntity.summonFloodParticle();
                // Tick 4: a 0.35 push at yaw + 90°. At yaw 0 this gives cos 90° = 0 and sin 90° =
                // 1, so the push is (0, 0, 0.35).
                float f1 = (float) Math.cos(Math.toRadians(FloodedCreeperEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(FloodedCreeperEntity.this.m_146908_() + 90.0F));
                FloodedCreeperEntity.this.m_5997_(f1 * 0.35D, 0.0D, f2 * 0.35D);
            }
            if (attackTarget != null && FloodedCreeperEntity.this.jumpTicks == 6) {
                floodedCreeperEntity.summonFloodParticle();
                // Tick 6: the velocity is replaced, not added to, with 15% of the horizontal gap
                // plus 0.85 upward. A target 10 blocks away on x gives an x speed of 1.5.
                FloodedCreeperEntity.this.m_20334_((attackTarget.m_20185_() - FloodedCreeperEntity.this.m_20185_()) * 0.15D, 0.85D, (attackTarget.m_20189_() - FloodedCreeperEntity.this.m_20189_()) * 0.15D);
            }
            // Touching ground after tick 6 ends the leap here, with particles and a screen shake.
            if (FloodedCreeperEntity.this.jumpTicks > 6 && FloodedCreeperEntity.this.m_20096_()) {
                floodedCreeperEntity.summonFloodParticle();
                ScreenShakeUtils.ScreenShake(FloodedCreeperEntity.this.m_9236_(), FloodedCreeperEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.04F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                this.m_8041_();
            }

            // Called on every tick of the goal, after the phase checks, including the landing
            // tick.
            FloodedCreeperEntity.this.m_21573_().m_26569_();
        }
    }
}
