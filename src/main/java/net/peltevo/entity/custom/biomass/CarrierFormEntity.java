/*
 * Defines a hostile mob that walks toward targets and, once it is close to its target or down to
 * half health, runs a synced countdown and then bursts: it poisons and knocks back nearby
 * non-flood living entities, leaves an effect cloud and spawns pod infectors. Each instance adds
 * itself to the shared EntityRegistry.FLOOD_FORMS collection, and targeting, projectile immunity
 * and the burst all use that collection to skip allied forms. Wave number and intel level from the
 * per-world WorldDataUtils registry decide spawn eligibility, pod count, damage and extra effects.
 * Three synced values (explosion timer, aggro ticks and stack scale) are saved to and restored
 * from NBT, and they drive the animation and the m_6785_ check.
 */
package net.peltevo.entity.custom.biomass;

import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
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
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * getVolume and getPitch return a fixed 1.85 volume and 0.75 pitch, which the step, explosion and
 * m_6100_ sounds reuse.
 */
public class CarrierFormEntity extends Monster implements GeoEntity, SoundUtils, Flammable {

    /**
     * Synced count of ticks spent with a target. m_8119_ raises it only while the aggro-despawn
     * config flag is on, and m_6785_ compares it against carrier_form_aggro_ticks.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(CarrierFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced countdown. It is set to EXPLOSION_ANIM_TIMER when the burst is armed, lowered in
     * m_8024_, and read by the animation controller, so clients play the explode animation while
     * it is above zero.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TIMER = SynchedEntityData.m_135353_(CarrierFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced float that starts at 0F and that randomizeScale adds to; it is persisted under the
     * key stackScale.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(CarrierFormEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Starting value of the countdown; burst fires when the countdown reads 1, not 0.
     */
    public static final int EXPLOSION_ANIM_TIMER = 21;
    /**
     * Base value written to the f_22279_ attribute when the countdown is armed.
     */
    final public double noSpeed = 0;
    /**
     * Latch that stops the countdown from being re-armed on later ticks once proximity or low
     * health has triggered it. It is a plain field and is not written to NBT.
     */
    private boolean isClose = false;

    /**
     * Number of pods a burst spawns. changePodCount sets it from the current wave just before the
     * spawn loop uses it.
     */
    public int podCount;
    public CarrierFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE,16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE,-1.0F);
        this.m_274367_(0.5F);
        this.f_21364_ = 0;
        // Joining the shared FLOOD_FORMS collection is what makes targetPredicate,
        // isFloodProjectile and burst treat this mob as an ally.
        EntityRegistry.FLOOD_FORMS.add(this);

    }

    @Override
    public void m_8097_()
    {
        super.m_8097_();
        // Starting values are 0, 0 and 0F, so a new mob has no countdown, no aggro time and no
        // added scale until m_6518_ randomizes it.
        this.f_19804_.m_135372_(EXPLOSION_TIMER,0);
        this.f_19804_.m_135372_(AGGRO_TICKS,0);
        this.f_19804_.m_135372_(STACK_SCALE,0F);

    }

    @Override
    public void m_7380_(CompoundTag nbt)
    {
        super.m_7380_(nbt);
        // These keys must match the ones read back in m_7378_.
        nbt.m_128405_("explosionTimer",this.getExplosionTimer());
        nbt.m_128405_("aggroTicks",this.getAggroTicks());
        nbt.m_128350_("stackScale",this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag nbt)
    {
        super.m_7378_(nbt);
        // CompoundTag returns 0 for a missing key, so a tag without these entries loads the mob
        // with no countdown, no aggro time and no scale.
        this.setExplosionTimer(nbt.m_128451_("explosionTimer"));
        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
        this.setStackScale(nbt.m_128457_("stackScale"));
    }
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health and attack damage come from the server config and are read whenever this builder
        // is called.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.carrier_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.carrier_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15)
                .m_22268_(Attributes.f_22278_, 0.35)
                .m_22268_(Attributes.f_22284_, 5.0);
    }
    // Air supply always reads as full, so this form never runs out of air
    @Override
    public int m_20146_()
    {
        return super.m_6062_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 makes melee the most preferred behaviour. The reach override squares the
        // target's width and adds 1.8, so a target 0.6 wide gives 1.8 + 0.36 = 2.16.
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2D, false){

            protected double getAttackReachSqr(LivingEntity entity) {
                return 1.8 + entity.m_20205_() * entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        // Wandering may start or continue only while m_5448_() of the owning mob returns null, so
        // strolling stops as soon as a target is picked.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8)
        {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && f_25725_.m_5448_() == null;
            }
            @Override
            public boolean m_8045_() {
                return super.m_8045_() && f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Generic living targets are filtered through targetPredicate and sit at priority 3,
        // behind the Player and IronGolem target goals.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    public static String getEntityModId(Entity entity) {
        // regex to separate the different parts of the name given in m_6095_().m_20675_()
        // will appear as Entity Mob ID | namespace: modid | ModName
        String regex = "\\.";
        // For an id shaped like entity.examplemod.thing, splitting on the literal dot gives three
        // parts, and index 1 (examplemod) is returned.
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    private boolean targetPredicate(LivingEntity liv)
    {
        // An entity is a valid target only if it is not a registered flood form, not one of the
        // listed types, its m_20078_() value is not in the config blacklist, and its mod id is not
        // in infectionModsThatTakeExtraDamageList.
        return
                !(EntityRegistry.FLOOD_FORMS.contains(liv)) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }
    public static boolean checkCarrierFormRules(EntityType<? extends CarrierFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source)
    {
        // The wave count comes from the per-world data registry of the level returned by
        // m_6018_().
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        //spawn only outside peaceful, when dark enough, when regular mob spawn rules allow it and after wave 2
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && currentWave > 2;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // The transition length is 7. Branches are checked in order, so a running countdown
        // overrides the movement state.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if(this.getExplosionTimer() > 0){
                return event.setAndContinue(RawAnimation.begin().thenPlay("carrier.form.explode2"));
            }
            else if(!event.isMoving() && !this.m_5912_())
            {
                return event.setAndContinue(RawAnimation.begin().thenLoop("carrier.form.idle"));
            }
            else if(event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("carrier.form.walk"));
            } else if (event.isMoving() && this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("carrier.form.target"));
            }
            // Reached when the mob stands still while m_5912_() is true; CONTINUE keeps whichever
            // animation was set last.
            return PlayState.CONTINUE;
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return cache;
    }

    public int getExplosionTimer()
    {
        // These values are synced entity data, so values the server sets are also readable by the
        // client-side animation controller.
        return this.f_19804_.m_135370_(EXPLOSION_TIMER);
    }
    public void setExplosionTimer(int ticks)
    {
        this.f_19804_.m_135381_(EXPLOSION_TIMER,ticks);
    }

    public int getAggroTicks()
    {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks)
    {
        this.f_19804_.m_135381_(AGGRO_TICKS,ticks);
    }

    public float stackScale()
    {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale)
    {
        this.f_19804_.m_135381_(STACK_SCALE,pScale);
    }

    public void randomizeScale(float pFactor)
    {
        // Adds a random draw divided by pFactor to the current scale rather than replacing it.
        // With a draw of 0.5 and pFactor 2.5, the scale rises by 0.2. Repeated calls accumulate.
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale((float) (this.stackScale() + scalingMul));
    }
    @Override
    public float getVolume() {
        return 1.85F;
    }
    @Override
    public float getPitch(RandomSource random) {
        return 0.75F;
    }
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.CARRIER_FORM_HURT.get();
    }
    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState)
    {
        super.m_7355_(pPos,pState);
        // The step sound plays at half the base volume (0.925) and at the base pitch plus 0.25
        // (1.0).
        this.m_5496_(SoundRegistry.CARRIER_FORM_STEP.get(), this.getVolume()/2.0F, this.getPitch(this.f_19796_) + 0.25F);
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.POD_INFECTOR_IDLE.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.CARRIER_FORM_IDLE.get();
    }

    public boolean isFloodProjectile(DamageSource pSource) {
        // True only when m_7640_() is a Projectile and m_7639_() is non-null and in FLOOD_FORMS.
        // The null check runs before the collection lookup.
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Projectiles fired by flood forms stop here: the method returns false and never reaches
        // the superclass, so such hits deal no damage.
        if (isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public float m_6100_()
    {
        return this.getPitch(this.f_19796_);
    }

    public void changePodCount()
    {
        // Runs only on the server. On a client, podCount keeps its previous value, which is 0 for
        // a new instance.
        if ( this.m_9236_() instanceof ServerLevel world)
        {
            // Wave 4 gives 5 pods, wave 5 gives 7, waves 6 and 7 give 9, and every other wave,
            // including 3 and 8, gives 3.
            switch (WorldDataUtils.getWorldDataRegistry(world).getWave())
            {
                case 4 -> this.podCount = 5;
                case 5 -> this.podCount = 7;
                case 6,7 -> this.podCount = 9;
                default -> this.podCount = 3;
            }
        }
    }
    public int getPodCount()
    {
        return this.podCount;
    }
    public float getExtraDamage()
    {
        if ( this.m_9236_() instanceof ServerLevel world)
        {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Burst damage multiplier: 1.5 once intel is above 5, otherwise 1.0. Off the server it
            // is always 1.0.
            if (worldDataUtils.isIntelBiggerThan(5))
            {
                return 1.5f;
            }
        }
        return 1.0F;
    }
    private void spawnLingeringCloud()
    {
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        // The value is floor(m_19748_() / 3 * 1.2), so it depends on the 6 set just above:
        // floor(2.4) = 2.
        cloud.m_19734_(Mth.m_14107_((double) cloud.m_19748_() / 3.0D * 1.2D));
        // Computed from values set by the setters above, so these calls must stay in this order.
        cloud.m_19738_(-cloud.m_19743_() / (float) cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 400, 1));
        if (this.m_9236_() instanceof ServerLevel world)
        {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Above intel 3, the cloud also carries three registry effects, each lasting 400 ticks
            // at amplifier 1.
            if (worldDataUtils.isIntelBiggerThan(3))
            {
                cloud.m_19716_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 400, 1));
                cloud.m_19716_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 400, 1));
                cloud.m_19716_(new MobEffectInstance(EffectRegistry.DECAY.get(), 400, 1));
            }
        }
        this.m_9236_().m_7967_(cloud);
    }
    private void vanish()
    {
        // Skipped on the client. f_20890_ is set before m_146870_() is called.
        if (!this.m_9236_().f_46443_)
        {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }
    private void burst() {
        //damaging and knockback
        AABB boundingBox = this.m_20191_().m_82400_(6.5);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && !(EntityRegistry.FLOOD_FORMS.contains(livingEntity))) {
                // Every non-flood living entity in range gets the base effect, and two more are
                // added once intel is above 4.
                livingEntity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 400, 1), livingEntity);
                if (this.m_9236_() instanceof ServerLevel world)
                {
                    WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
                    if (worldDataUtils.isIntelBiggerThan(4))
                    {
                        livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 400, 1), livingEntity);
                        livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.DECAY.get(), 400, 1), livingEntity);
                    }
                }
                livingEntity.f_20883_ = livingEntity.f_20885_;
                float dist = this.m_20270_(livingEntity);

                // The horizontal push comes from this mob's m_146908_() angle plus 90 degrees, at
                // length 5, so every entity is pushed along the same direction rather than away
                // from the centre.
                float f1 = (float) Math.cos(Math.toRadians(this.m_146908_() + 90.0F)) * 5.0F;
                float f2 = (float) Math.sin(Math.toRadians(this.m_146908_() + 90.0F)) * 5.0F;
                float res = (float) Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_();
                // A value of 3 or less leaves the push unchanged. Above 3 the push is scaled down;
                // for example, 4 gives 1 / 4.1 ≈ 0.24.
                float resistance = res > 3.0F ? 1.0F / (res + 0.1F) : 1.0F;
                // The horizontal parts are scaled by a random draw, by 2 and by 1/dist, so nearer
                // entities are pushed harder. The vertical part does not depend on distance.
                livingEntity.m_5997_(f1 * resistance * this.f_19796_.m_188501_() * 2.0D * (1.0F/dist),0.8 * this.f_19796_.m_188501_() * resistance,f2 * this.f_19796_.m_188501_() * resistance * 2.0D * (1.0F/dist));

                // Damage is PI * 4 * extra * config * (PI / dist). At dist 2 with both multipliers
                // at 1 it is 2π² ≈ 19.7, and at dist 4 it is about 9.9.
                livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), (float) (Mth.PI * Math.pow(2,2) * getExtraDamage() * DawnOfTheFloodConfig.SERVER.carrier_form_explosion_damage.get().floatValue() * (Math.PI / dist)));
                // Blood is placed around this mob, not the victim, and this block runs once for
                // each affected entity.
                AABB aabb = this.m_20191_().m_82400_(1.0D);
                for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                    BlockUtils.generateBlood(this.m_9236_(), blockpos);
                }
            }
        }

        // The world effects from here on run once per burst, after every entity in range has been
        // handled.
        BlockUtils.moveTrembleBlocks(this.m_9236_(), 5, this, 0.2, 0.35, 0.2, false);

        if (DawnOfTheFloodConfig.SERVER.carrier_form_screen_shake.get()) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.25F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 8, 5);
        }

        // The cloud, the removal and the pods all use this mob's current position. changePodCount
        // must run before the loop so the count matches the current wave.
        spawnLingeringCloud();
        this.vanish();
        changePodCount();
        for (int i = 0; i < this.getPodCount(); i++)
        {
            spawnPods(this);
        }

        if (this.m_9236_() instanceof ServerLevel server) {
            // The smoke effect is skipped in performance mode, and the particle counts below are
            // passed through PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getCarrierExplosionSmoke().clone().scale(1.0F).position(this.m_20182_()));
            }
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), PerformanceEngine.getParticleCount(85), 0.2D, 0.8D, 0.4D, 0.15D);

            server.m_8767_(ParticleRegistry.GUTS.get(),this.m_20208_(0.5D),this.m_20187_() + 0.35,this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35),0.1D,0.2D,0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            server.m_8767_(ParticleTypes.f_123747_,this.m_20208_(0.25D),this.m_20187_() + 0.25,this.m_20262_(0.25D), PerformanceEngine.getParticleCount(9),0.1D,0.2D,0.1D, 0.01);
        }

        // The explosion sound plays from this mob's block position at the base volume 1.85 and the
        // base pitch 0.75.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.CARRIER_FORM_EXPLOSION.get(), SoundSource.HOSTILE, this.getVolume(),this.getPitch(this.f_19796_));
    }

    public int getSubtractionPoints()
    {
        return 200;
    }

    /**
     * From wave 3 on subtracts getSubtractionPoints() from the world score, runs normal death
     * handling, then bursts.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel world)
        {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if (currentWave > 2)
            {
                // The score has no lower bound here: a score of 150 becomes -50.
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }

        super.m_6667_(source);
        // burst runs after the superclass death handling, so the explosion, cloud and pods follow
        // any death, not only one reached through the countdown.
        burst();
    }

    @Override
    protected void m_8024_()
    {
        if (this.getExplosionTimer() > 0)
        {
            // Lowers the countdown by one per call while it is positive, before the superclass
            // work, and stops it at 0.
            this.setExplosionTimer(this.getExplosionTimer() - 1);
        }
        super.m_8024_();
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Aggro time grows only while there is a target and the config flag is on. Nothing in this
        // class lowers it, so it keeps counting across targets.
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.carrier_form_aggro_despawn.get())
        {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        if (!this.m_9236_().f_46443_)
        {
            // Clears, on every server tick, the same effect that the cloud and burst apply, so
            // that effect does not stay on this mob.
            this.m_21195_(MobEffects.f_19614_);
        }
        if (this.m_5448_() != null) {
            float dist = this.m_20270_(this.m_5448_());
            // Arms the countdown once the mob is within 2.2 blocks of its target; isClose then
            // blocks re-arming.
            if (dist <= 2.2F && !isClose) {
                this.setExplosionTimer(EXPLOSION_ANIM_TIMER);
                this.m_21051_(Attributes.f_22279_).m_22100_(noSpeed);
                isClose = true;
            }
        }
        // Second trigger: at or below half health, provided the countdown is not armed and not
        // running. For example, 10 of 20 health arms it.
        if((this.m_21223_() <= this.m_21233_()/2.0F) && !isClose && this.getExplosionTimer() == 0)
        {
            this.setExplosionTimer(EXPLOSION_ANIM_TIMER);
            this.m_21051_(Attributes.f_22279_).m_22100_(noSpeed);
            isClose = true;
        }
        // Because the burst fires at 1 rather than 0, this check runs while the countdown is still
        // active.
        if (this.getExplosionTimer() == 1)
        {
            burst();
        }
        if (this.getExplosionTimer() > 0) {
            // Emits splash particles on each tick of the countdown.
            summonFloodParticle();
        }
        // Heals 1 point when canRegenerate is true, regeneration is enabled in the config,
        // m_188503_(300) returns 0, and health is more than 1 below the maximum.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.carrier_form_regeneration.get() && this.m_217043_().m_188503_(300) == 0 && this.m_21223_() < this.m_21233_() - 1.0)
        {
            this.m_5634_(1.0F);
        }
    }
    public boolean canRegenerate()
    {
        return !this.m_6060_();
    }
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // Three particles per call, a count that is not passed through PerformanceEngine.
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D),this.m_20187_() + 0.25,this.m_20262_(0.25D), 3,0.1D,0.2D,0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    private void spawnPods(Entity entity) {
        // Each pod is placed at the given entity's position and added to that entity's level.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer)
    {
        // The distance argument is compared with 16384, which is 128 squared. Otherwise the result
        // is true only while aggro ticks are below carrier_form_aggro_ticks; with a limit of 600,
        // it turns false at tick 600.
        return pDistanceToClosestPlayer > 128.0 * 128.0 || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.carrier_form_aggro_ticks.get();
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // The scale is randomized before the superclass handling, adding a random draw divided by
        // 2.5.
        this.randomizeScale(2.5F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }
}
