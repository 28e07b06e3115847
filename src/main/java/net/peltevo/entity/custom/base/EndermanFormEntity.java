/*
 * Drives a hostile enderman-like flood mob that fights, teleports and finally bursts. Synched
 * counters for aggro, explosion and transformation are saved to and loaded from NBT and read by
 * the GeckoLib animation predicate. They are counted down in the server AI step and acted on each
 * tick. When health falls to 8 or less, the explosion countdown starts and ends in burst(), which
 * damages and poisons nearby non-flood creatures, spawns a lingering cloud and pod infectors, and
 * removes the mob. Being hurt can trigger random teleports, and while it has a target it may blink
 * toward that target and pull nearby flood allies along.
 */
package net.peltevo.entity.custom.base;

import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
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
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PatrollingMob;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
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
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EndermanFormEntity extends PatrollingMob implements GeoEntity, SoundUtils {
    //Synched Entity Data for saving and loading
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Each counter below is kept in synched entity data, so the client-side animation predicate
     * sees the same values that the server counts down.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TICKS = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TRANSFORM_TICKS = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> TRANSFORM_SPAWNED = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Extra size added on top of the base scale, starting at 0 and randomized once in the spawn
     * finalization step.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135029_);

    //Geckolib cache
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    //Scaling
    public final StackScaler stackScaler = new StackScaler(1.09f,1.09f,1.09f);

    //Animations
    private static final int EXPLOSION_TICK = 40;

    //Attribute values
    public final double noSpeed = 0.0;
    /**
     * Divisor passed to the StackScaler in the spawn finalization step; a larger value gives a
     * smaller random spread.
     */
    public final float randFactor = 2.5f;



    /**
     * Raises the pathfinding cost of fire-danger cells to 16 and gives fire-damage cells -1, so
     * paths avoid them. It also sets a step height of 2.5 blocks and an experience reward of 10,
     * and adds the new instance to FLOOD_FORMS. That set is what targeting, burst and projectile
     * checks use to tell allies apart.
     */
    public EndermanFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.m_274367_(2.5F);
        this.f_21364_ = 10;
        this.blockBreakingRangeDebuff = 1.2f;
        this.seekMovingSpeed = 1.2f;
        EntityRegistry.FLOOD_FORMS.add(this);
    }


    //No fall damage
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returning false here means falling never deals damage, regardless of distance or
        // multiplier.
        return false;
    }


    //Synched Entity Data for saving and loading
    @Override
    public void m_8097_() {
        // Registers defaults for every synched key; all of them must be defined here before any
        // getter or setter below can read or write them.
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(EXPLOSION_TICKS, 0);
        // Transformation starts at 40, so a freshly transform-spawned mob counts down from 40 and
        // tick() plays its spawn sounds when the counter reads 38.
        this.f_19804_.m_135372_(TRANSFORM_TICKS, 40);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0f);
        this.f_19804_.m_135372_(TRANSFORM_SPAWNED, false);
    }
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // These keys must match the ones read back in the load method below; a missing key reads
        // as 0 or false, so older saves restart the transformation timer at 0.
        nbt.m_128405_("aggroTicks", this.getAggroTicks());
        nbt.m_128405_("explosionTicks", this.getExplosionTicks());
        nbt.m_128405_("transformTicks", this.getTransformTicks());
        nbt.m_128350_("stackScale", this.stackScale());
        nbt.m_128379_("transformSpawned", this.isTransformSpawned());
    }
    @Override
    public void m_7378_(CompoundTag nbt) {
        // Loading goes through the setters so restored values are pushed into synched data and
        // reach clients.
        super.m_7378_(nbt);
        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
        this.setExplosionTicks(nbt.m_128451_("explosionTicks"));
        this.setTransformTicks(nbt.m_128451_("transformTicks"));
        this.setStackScale(nbt.m_128457_("stackScale"));
        this.setTransformSpawned(nbt.m_128471_("transformSpawned"));
    }

    //Overcoming water weakness
    public boolean hasOvercomeWaterWeakness(){
        // On a server world, the weakness is overcome once the world intel exceeds 4. On either
        // side it is also overcome when the config disables water sensitivity. On the client only
        // the config part can make this true.
        return (m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(4)) ||  !DawnOfTheFloodConfig.SERVER.enderman_form_sensible_to_water.get();
    }
    @Override
    public boolean m_6126_() {
        // Water sensitivity is simply the inverse of the check above, so it switches off at
        // runtime as world intel grows.
        return !hasOvercomeWaterWeakness();
    }
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // Together with the air supply override below, this keeps the mob from drowning in any
        // fluid.
        return false;
    }


    //Enderman Packet Purposes
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client creates the entity through the modded entity
        // type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    public static AttributeSupplier.Builder createAttributes() {
        // Follow range is 64 blocks, base speed 0.5, knockback resistance 0.25 and armor 5. Health
        // and attack damage come from the server config, so they are read when this builder is
        // evaluated.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 64.0D).m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.enderman_form_health.get()).m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.enderman_form_damage.get()).m_22268_(Attributes.f_22282_, 0.35).m_22268_(Attributes.f_22278_, 0.25f).m_22268_(Attributes.f_22284_, 5f);
    }
    public int m_20146_() {
        // Reports the maximum air value as the current air, so the air meter never drains.
        return super.m_6062_();
    }


    //Goal adding
    @Override
    protected void m_8099_() {
        // Goal priorities follow vanilla ordering, where a lower number wins when goals compete
        // for the same controls.
        super.m_8099_();

        //Attack Goals
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2, false) {
            protected double getAttackReachSqr(LivingEntity entity) {
                // Squared reach is 2 plus the target's width squared; for a target 0.6 wide that
                // gives 2.36, roughly 1.54 blocks.
                return 2.0 + entity.m_20205_() * entity.m_20205_();
            }
        });


        //Movement Goals
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        // Both start and continue checks require no target, so wandering stops as soon as a target
        // is acquired.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            public boolean m_8036_() {
                return super.m_8036_() && EndermanFormEntity.this.m_5448_() == null;
            }
            public boolean m_8045_() {
                return super.m_8045_() && EndermanFormEntity.this.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D, 0.0F) {
            public boolean m_8036_() {
                // Water-avoiding wandering only starts while the water weakness is still active;
                // afterward only the plain stroll above remains.
                return super.m_8036_() && !EndermanFormEntity.this.hasOvercomeWaterWeakness();
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));


        //Targeting
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        // Players (1) outrank iron golems (2), which outrank any living entity passing
        // targetPredicate (3). Retaliation against an attacker also runs at priority 1.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));


        //Vehicles
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));

    }



    //Targeting blacklist
    // Extracts the mod ID from the entity type's description id
    public static String getEntityModId(Entity entity) {
        // Description ids have the form "entity.namespace.path", so splitting on dots and taking
        // index 1 yields the namespace. For example, "entity.minecraft.zombie" gives "minecraft".
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];

    }
    private boolean targetPredicate(LivingEntity liv) {
        // Excludes other flood forms, the ship entity, squid, armor stands, fish and bats. It also
        // excludes any entity type in the config blacklist and any entity whose namespace appears
        // in the infection mod list.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) &&
                //Entities from the listed infection mods are not targeted:
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }



    //Spawn rules
    public static boolean checkEndermanFormRules(EntityType<? extends EndermanFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        // Spawning requires all of these at once: the world is not peaceful, it is dark enough,
        // the generic mob spawn rules pass, the world wave is at least 3, and the world's enderman
        // tick counter is exactly 0.
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        return (
                levelAccessor.m_46791_() != Difficulty.PEACEFUL &&
                m_219009_(levelAccessor, pos, source) &&
                m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) &&
                currentWave > 2 &&
                worldDataUtils.getEndermanTicks() == 0
        );
    }



    //Geckolib Animating
    protected <E extends GeoAnimatable> PlayState predicate1(AnimationState<E> tAnimationState) {
        // Branch order matters because the first three cases cover idle, walking and moving while
        // aggressive. The death and transform clips below are therefore only reached while the mob
        // is standing still and aggressive.
        if (!tAnimationState.isMoving() && !this.m_5912_()) {
            return tAnimationState.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.idle"));
        }
        if (tAnimationState.isMoving() && !this.m_5912_()) {
            tAnimationState.getController().setAnimationSpeed(1.50D);
            return tAnimationState.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.walk"));
        }
        if (tAnimationState.isMoving() && this.m_5912_()) {
            tAnimationState.getController().setAnimationSpeed(1.25D);
            return tAnimationState.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.target"));
        }
        // Death is checked before transform, so a mob that is both exploding and transforming
        // shows the death clip.
        if (this.getExplosionTicks() > 0) {
            return tAnimationState.setAndContinue(RawAnimation.begin().thenPlay("enderman.form.death"));
        }
        if (this.isTransformSpawned() && this.getTransformTicks() > 0) {
            return tAnimationState.setAndContinue(RawAnimation.begin().thenPlay("enderman.form.transform"));
        }
        return PlayState.CONTINUE;
    }
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // One controller blends between clips over 7 ticks.
        controllers.add(new AnimationController<>(this, "controller1", 7, this::predicate1));
    }
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


    //Synched entity data ticks methods, returned in the animation methods
    public int getAggroTicks() {
        // Thin accessors over synched data; the setters mark values dirty so changes are sent to
        // tracking clients.
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }
    public void setAggroTicks(final int ticks) {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }
    public int getExplosionTicks() {
        return this.f_19804_.m_135370_(EXPLOSION_TICKS);
    }
    public void setExplosionTicks(final int ticks) {
        this.f_19804_.m_135381_(EXPLOSION_TICKS, ticks);
    }
    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(final float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }
    public int getTransformTicks() {
        return this.f_19804_.m_135370_(TRANSFORM_TICKS);
    }
    public void setTransformTicks(final int ticks) {
        this.f_19804_.m_135381_(TRANSFORM_TICKS, ticks);
    }
    public boolean isTransformSpawned() {
        return this.f_19804_.m_135370_(TRANSFORM_SPAWNED);
    }
    public void setTransformSpawned(final boolean transformSpawned) {
        this.f_19804_.m_135381_(TRANSFORM_SPAWNED, transformSpawned);
    }

    //Scaling related methods
    public void randomizeScale(final float pFactor) {
        // Adds a random value in [0, 1/pFactor); with the factor 3 used at spawn, a scale of 0
        // becomes something between 0 and about 0.33.
        final float scalingMul = this.f_19796_.m_188501_()/pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }




    //Sounds
    @Override
    public float getVolume() {
        // Shared volume and fixed pitch used by the step, spawn and burst sounds.
        return 1.85f;
    }


    @Override
    public float getPitch(RandomSource random) {
        return 0.75f;
    }
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundRegistry.FLOOD_ENDERMAN_HURT.get();
    }
    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        super.m_7355_(pPos, pState);
        // Plays the custom step sound on top of the default one, at half volume (0.925) and pitch
        // 1.0.
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2.0f, this.getPitch(this.f_19796_) + 0.25f);
    }
    protected SoundEvent m_5592_() {
        return SoundRegistry.FLOOD_ENDERMAN_DEATH.get();
    }
    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.FLOOD_ENDERMAN_IDLE.get();
    }




    //Burst behaviour
    private void spawnLingeringCloud() {
        // The cloud starts with radius 1.5, loses 0.5 of radius each time it applies its poison,
        // and waits 6 ticks before it becomes active.
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // The duration is cut to 40 percent of the cloud's current duration, using (duration / 3)
        // * 1.2, rounded down.
        cloud.m_19734_(Mth.m_14107_(cloud.m_19748_() / 3.0 * 1.2));
        // A negative per-tick radius change equal to radius divided by duration makes the radius
        // shrink to zero just as the duration runs out.
        cloud.m_19738_(-cloud.m_19743_()/cloud.m_19748_());
        this.m_9236_().m_7967_(cloud);
    }
    private void spawnPods(Entity entity) {
        // Places a pod infector at the given entity's position and copies that entity's remaining
        // fire onto it. It also grants the infector a 500-tick effect from the mod's registry.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 500, 0));
    }
    private void vanishFully() {
        // Removal happens only on the server, where the dead flag is set and the entity is
        // discarded without the normal death path, so die() and its score penalty are not
        // triggered.
        if (!this.m_9236_().f_46443_) {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }
    public void burst(int podCount, float volume, float pitch) {
        // Affects every entity within a box grown 3 blocks on each side; flood forms are skipped
        // for both poison and damage.
        final AABB boundingBox = this.m_20191_().m_82400_(3.0d);
        final List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                if (!livingEntity.m_21023_(MobEffects.f_19614_)) {
                    // Poison lasts 100 to 199 ticks and is only applied when the target is not
                    // already poisoned, so an existing poison is never refreshed.
                    int pDuration = 100 + this.f_19796_.m_188503_(100);
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, pDuration, 0));
                }
                float dist = this.m_20270_(livingEntity);
                // Damage is attack damage times a factor built from MathUtils.arcfloat of the
                // distance. That result is multiplied by pi plus a Gaussian sample, so the same
                // distance can give different damage.
                float arclen = (float)(MathUtils.arcfloat(dist) * (3.1415927F + this.f_19796_.m_188583_()));
                livingEntity.m_6469_(DamageTypeRegistry.enderman_explosion_damage(this), (float)(this.m_21133_(Attributes.f_22281_) * arclen));
            }
            AABB aabb = this.m_20191_().m_82400_(1.0);
            for (BlockPos blockPos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                BlockUtils.generateBlood(this.m_9236_(), blockPos);
            }
        }

        // The cloud is spawned before removal while the position is still valid; the pods and
        // effects that follow also use the stored position.
        this.spawnLingeringCloud();
        this.vanishFully();

        // Each pod is spawned at this mob's position; tick() calls burst with 3 pods.
        for (int i = 0; i < podCount; ++i) {
            this.spawnPods(this);
        }
        // Shake strength scales 0.07 by the configured factor, and the radius comes from
        // PerformanceEngine, so performance settings can shrink it.
        if (DawnOfTheFloodConfig.SERVER.enderman_form_screen_shake.get()) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(5), 0.07f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 9);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BASE_FORM_EXPLODE.get(), SoundSource.HOSTILE, volume + 0.25f, pitch);
        // Particles are sent from the server only. The heavier smoke effect is skipped in
        // performance mode, while the guts and remains counts go through PerformanceEngine.
        if (this.m_9236_() instanceof ServerLevel server) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.45f).position(this.m_20182_()));
            }
            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5d), this.m_20187_() + 0.35d, this.m_20262_(0.65d), PerformanceEngine.getParticleCount(10), 0.1d, 0.2d, 0.1d, ParticleUtils.getDownwardsSmallSpread(this.f_19796_) * 0.65d);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), this.m_20208_(0.5d), this.m_20187_() + 0.35d, this.m_20262_(0.65d), PerformanceEngine.getParticleCount(45), 0.1d, 0.2d, 0.1d, ParticleUtils.getDownwardsLargeSpread(this.f_19796_) * 0.85d);
        }
    }

    //Logic
    @Override
    protected void m_8024_() {
        // Both counters only move down and stop at 0; tick() reacts to the values they reach here.
        if (this.getExplosionTicks() > 0) {
            this.setExplosionTicks(this.getExplosionTicks() - 1);
        }
        if (this.getTransformTicks() > 0) {
            this.setTransformTicks(this.getTransformTicks() - 1);
        }
        super.m_8024_();
    }
    public boolean isFloodProjectile(DamageSource pSource) {
        // A hit counts as friendly fire only when the direct source is a projectile and the
        // causing entity is registered as a flood form.
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
            return true;
        }
        return false;
    }
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Friendly projectiles are ignored completely, including the teleport reactions below.
        if (this.isFloodProjectile(pSource)) {
            return false;
        }
        // Any hit with a causing entity has a 90 percent chance to trigger a short blink. This
        // happens before the invulnerability check, so even hits that are then rejected can move
        // the mob.
        if (pSource.m_7639_() != null && Math.random() <= 0.9 && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) {
            this.shortTp();
        }
        // The invulnerability set during the explosion countdown makes the mob ignore damage from
        // this point on.
        if (this.m_6673_(pSource)) {
            return false;
        }
        boolean isThrownPotion = pSource.m_7640_() instanceof ThrownPotion;
        if (pSource.m_269533_(DamageTypeTags.f_268524_) && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) {
            this.shortTp();
        }
        // Damage carrying the tag above, and thrown potions, never go through normal damage here:
        // the mob tries to teleport away instead.
        if (pSource.m_269533_(DamageTypeTags.f_268524_) || isThrownPotion) {
            boolean potionHurt = isThrownPotion && this.hurtWithCleanWater(pSource, (ThrownPotion) pSource.m_7640_(), pAmount);
            // Makes up to 64 teleport attempts and reports the hit as taken on the first success.
            // If every attempt fails or teleporting is disabled, only a clean-water potion result
            // counts.
            for (int i = 0; i < 64; ++i) {
                if (DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get() && this.teleport()) {
                    return true;
                }
            }
            return potionHurt;
        }
        // Normal damage is applied first, so the follow-up teleport below cannot prevent it.
        boolean handled = super.m_6469_(pSource, pAmount);
        // On the server, damage without a living cause (such as fire or falling blocks) has a 7 in
        // 8 chance of a long random teleport.
        if (!this.m_9236_().m_5776_() && !(pSource.m_7639_() instanceof LivingEntity) && this.f_19796_.m_188503_(8) != 0 && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) {
            this.teleport();
        }

        return handled;
    }
    public int getSubtractionPoints() {
        // Score removed from the world when this mob dies after wave 2.
        return 800;
    }
    @Override
    public void m_8107_() {
        // Client-only ambient effect: three vanilla particles per tick near the body, drifting
        // downward with horizontal speed between -1 and 1.
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 3; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123760_, this.m_20208_(0.75d), this.m_20187_() + 0.25d, this.m_20262_(0.75d), (this.f_19796_.m_188500_() - 0.5d) * 2.0d, -this.f_19796_.m_188500_(), (this.f_19796_.m_188500_() - 0.5d) * 2.0d);
            }
        }
        super.m_8107_();
    }
    @Override
    public void m_6667_(DamageSource source) {
        // The score penalty applies only on server worlds and only after wave 2, matching the
        // waves in which the spawn rules allow this mob.
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if (currentWave > 2) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        super.m_6667_(source);
    }
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25d), this.m_20187_() + 0.25d, this.m_20262_(0.25d), 3, 0.1d, 0.2d, 0.1d, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }
    /**
     * Latches once the explosion is armed, so the countdown is set only once and not reset every
     * tick while health stays low.
     */
    private boolean isClose = false;
    /**
     * Tracks whether movement speed is currently zeroed for the transformation, so speed is
     * changed only on entering and leaving that phase.
     */
    private boolean isImmobile = false;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // At 8 health or less the mob stops moving, becomes invulnerable and starts the 40-tick
        // explosion countdown.
        if (this.m_21223_() <= 8) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);
            if (!isClose) {
                this.setExplosionTicks(EXPLOSION_TICK);
                this.m_20331_(true);
                this.isClose = true;
            }
        }

        if (this.isTransformSpawned() && this.getTransformTicks() > 0 && !this.isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);
        }
        // Once the transformation counter reaches 0, speed is restored to 0.45.
        if (this.isTransformSpawned() && this.getTransformTicks() == 0 && this.isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.45);
        }
        // Bursting on the value 1 rather than 0 fires it exactly once, since the countdown passes
        // 1 only once and then rests at 0.
        if (this.getExplosionTicks() == 1) {
            this.burst(3, this.getVolume(), this.getPitch(this.f_19796_));
        }
        if (this.isTransformSpawned() && this.getTransformTicks() > 0) {
            this.summonFloodParticle();
        }
        // The value 38 is reached once, shortly after a transformation counter starts at its
        // default 40, so the spawn and roar sounds play once.
        if (this.isTransformSpawned() && this.getTransformTicks() == 38) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.35f);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENDERMAN_FORM_ROAR.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_));
        }

        // While targeting, not transforming and not exploding, each tick has a 1 in N chance to
        // blink toward the target, where N is the configured tp chance. It then faces the target
        // and may bring an ally along.
        if (this.m_5448_() != null && this.getTransformTicks() == 0 && this.m_217043_().m_188503_(DawnOfTheFloodConfig.SERVER.enderman_form_tp_chance.get()) == 0 && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get() && this.m_5448_() != null && this.getExplosionTicks() == 0) {
            this.teleportTowards(this.m_5448_());
            this.m_6710_(this.m_5448_());
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), (float)30, (float)90);
            }
            if (DawnOfTheFloodConfig.SERVER.enderman_form_reinforcements.get() && this.m_5448_() != null) {
                // With 3 in 4 odds an ally is brought to within 1 block of this mob; otherwise it
                // is placed 0 to 1 block from the target along x and z.
                if (this.m_217043_().m_188503_(4) != 0) {
                    final double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0;
                    final double y = this.m_20186_();
                    final double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0;
                    this.teleportAlly(x, y, z);
                } else {
                    final double x = this.m_5448_().m_20185_() + this.f_19796_.m_188500_();
                    final double y = this.m_5448_().m_20186_();
                    final double z = this.m_5448_().m_20189_() + this.f_19796_.m_188500_();
                    this.teleportAlly(x, y, z);
                }
                this.m_6710_(this.m_5448_());
            }

        }

        // Aggro ticks only grow while a target exists and the config option is on; the despawn
        // check below compares them to a configured limit.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.enderman_form_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }

        //Poison immunity
        if (!this.m_9236_().f_46443_) {
            // Poison is stripped every server tick, so this mob is unaffected by its own burst
            // cloud.
            this.m_21195_(MobEffects.f_19614_);
        }

        // Heals 1.5 with a 1 in 240 chance per tick, only when not on fire and at least 1.5 below
        // max health, so healing never overshoots the maximum.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.enderman_form_regeneration.get() && this.m_217043_().m_188503_(240) == 0 && this.m_21223_() < this.m_21233_() - 1.5) {
            this.m_5634_(1.5f);
        }
    }


    //Teleportation method
    protected boolean teleport() {
        // Picks a spot up to 32 blocks away on each horizontal axis, with a vertical offset from
        // -32 to 31.
        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 64.0;
            double y = this.m_20186_() + (this.f_19796_.m_188503_(64) - 32);
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 64.0;
            return this.teleport(x, y, z);
        } else {
            return false;
        }
    }
    public void teleportAlly(final double x, final double y, final double z) {
        // Allies are moved off server worlds, and on a server only once its linking mass exceeds
        // 2.
        if (!(this.m_9236_() instanceof ServerLevel world) || WorldDataUtils.getWorldDataRegistry(world).isLinkingMassBiggerThan(2)) {
            final AABB boundingBox = this.m_20191_().m_82400_(100.0d);
            final List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
            if (!entities.isEmpty()) {
                for (int i = 0; i < 1; ++i) {
                    // Picks exactly one random entity within 100 blocks; if it is not one of the
                    // listed flood types, nothing is moved this time.
                    final int randomIndex = this.m_217043_().m_188503_(entities.size());
                    final Entity entity = entities.get(randomIndex);
                    if (entity instanceof LivingEntity livingEntity && (livingEntity instanceof BaseForm || livingEntity instanceof PodInfectorEntity || livingEntity instanceof FloodedGolemEntity || livingEntity instanceof CarrierFormEntity || livingEntity instanceof FloodedCreeperEntity) && this.m_5448_() != null) {
                        // The chosen ally is placed directly at the coordinates without a landing
                        // search, then marked aggressive.
                        livingEntity.m_6021_(x, y, z);
                        ((Monster) livingEntity).m_21561_(true);
                        if (!this.m_20067_()) {
                            // The first sound plays at this mob's previous-tick position, not at
                            // the ally's.
                            livingEntity.m_9236_().m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundRegistry.ENDERMAN_FORM_TP.get(), SoundSource.HOSTILE, 2f, 1.0f);
                            livingEntity.m_5496_(SoundRegistry.ENDERMAN_FORM_TP.get(), 1.0F, 1.0F);
                        }
                    }
                }
            }
        }
    }
    protected boolean shortTp() {
        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            // Short blink: up to 12 blocks horizontally on each axis and from -12 to 47 blocks
            // vertically.
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 24.0;
            double y = this.m_20186_() + (this.f_19796_.m_188503_(60) - 12);
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 24.0;
            return this.teleport(x, y, z);
        } else {
            return false;
        }
    }
    private boolean teleportTowards(Entity pTarget) {
        // The normalized vector points from the target's eyes to this mob's mid-height.
        // Subtracting 16 times it moves the destination 16 blocks toward and past the target, with
        // up to 4 blocks of horizontal jitter and -8 to 7 blocks vertically.
        Vec3 offset = new Vec3(this.m_20185_() - pTarget.m_20185_(), this.m_20227_(0.5) - pTarget.m_20188_(), this.m_20189_() - pTarget.m_20189_());
        offset = offset.m_82541_();
        double d0 = 16.0D;
        double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 8.0 - offset.f_82479_ * d0;
        double y = this.m_20186_() + (this.f_19796_.m_188503_(16) - 8) - offset.f_82480_ * d0;
        double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 8.0 - offset.f_82481_ * d0;
        return this.teleport(x, y, z);
    }
    private boolean teleport(final double pX, final double pY, final double pZ) {
        // No teleport of any kind is allowed while the transformation counter is still running.
        if (this.getTransformTicks() > 0) {
            return false;
        }
        // Marks the mob aggressive before even knowing whether the teleport will succeed.
        this.m_21561_(true);
        final BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(pX, pY, pZ);
        // Scans down from the requested spot until a block passes the solidity check or the
        // world's minimum build height is reached. The mob therefore lands on the first such block
        // below the point.
        while (mutablePos.m_123342_() > this.m_9236_().m_141937_() && !this.m_9236_().m_8055_(mutablePos).m_280555_()) {
            mutablePos.m_122173_(Direction.DOWN);
        }
        final BlockState state = this.m_9236_().m_8055_(mutablePos);
        final boolean isSolid = state.m_280555_();
        final boolean isWater = state.m_60819_().m_205070_(FluidTags.f_13131_);
        // Destinations whose block holds water are rejected, as are columns that reached the
        // bottom without finding a solid block.
        if (isSolid && !isWater) {
            // Other mods can cancel the Forge ender teleport event or change its destination; the
            // changed coordinates are the ones used.
            final EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, pX, pY, pZ);
            if (event.isCanceled()) {
                return false;
            }
            final Vec3 from = this.m_20182_();
            // The final random-teleport call can still fail, for example when no clear landing
            // spot exists, and that result is returned.
            final boolean moved = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
            if (moved) {
                this.m_9236_().m_214171_(GameEvent.f_238175_, from, GameEvent.Context.m_223717_(this));
                if (!this.m_20067_()) {
                    // One sound plays at the old position, the other follows the mob to its new
                    // position.
                    this.m_9236_().m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundRegistry.ENDERMAN_FORM_TP.get(), SoundSource.HOSTILE, 2f, 1.0f);
                    this.m_5496_(SoundRegistry.ENDERMAN_FORM_TP.get(), 1.0F, 1.0F);
                }
            }
            return moved;
        }
        return false;
    }
    private boolean hurtWithCleanWater(DamageSource pSource, ThrownPotion pPotion, float pAmount) {
        // A potion hurts this mob only if it is the plain water potion with no extra effects and
        // the water weakness is still active. In that case the hit goes straight to the normal
        // damage path.
        final ItemStack stack = pPotion.m_7846_();
        final Potion potion = PotionUtils.m_43579_(stack);
        final List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        final boolean isCleanWater = potion == Potions.f_43599_ && effects.isEmpty() && !this.hasOvercomeWaterWeakness();
        return isCleanWater && super.m_6469_(pSource, pAmount);
    }
    public boolean canRegenerate() {
        // Regeneration is blocked only while burning.
        return !this.m_6060_();
    }
    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // 16384 is 128 squared, so this returns true beyond 128 blocks from the nearest player, or
        // whenever the aggro ticks are still below the configured limit.
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.enderman_form_aggro_ticks.get();
    }


    @javax.annotation.Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // Randomizes the StackScaler with factor 2.5 and adds 0 to 0.33 to the synched scale
        // before the default spawn setup runs.
        this.stackScaler.randomizeScale(this.f_19796_, this.randFactor);
        this.randomizeScale(3.0f);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }
}
