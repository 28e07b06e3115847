/*
 * A water-bound mob that raises a synced age counter on each server tick and, once the age passes
 * a configured base plus a random bonus, replaces itself with a PodInfectorEntity at the same
 * spot, with particles and a sound. Age and stack scale live in synced entity data and are saved
 * under "Age" and "stackScale". The stack scale gets a random increment at spawn, alongside a
 * separate StackScaler. A custom move control and swim goal drive underwater movement, and damage
 * is refused when its m_7640_ entity is a Projectile and its m_7639_ entity is in
 * EntityRegistry.FLOOD_FORMS.
 */
package net.peltevo.entity.custom.biomass;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TryFindWaterGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FloodTadpoleEntity extends WaterAnimal implements GeoEntity, SoundUtils, Flammable {
    /**
     * Counted up on the server only; clients receive the value through the synced data.
     */
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(FloodTadpoleEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at 0.0 and is raised by randomizeScale when the mob is spawned.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(FloodTadpoleEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Kept apart from STACK_SCALE: it is not synced or written to NBT here, and it is only
     * randomized in m_6518_.
     */
    public final StackScaler stackScaler = new StackScaler(1,1,1);
    /**
     * Passing -1 for DAMAGE_FIRE keeps paths out of those cells, and 16 makes paths near fire
     * costly. Each instance, client-side ones included, is added to FLOOD_FORMS, the set
     * isFloodProjectile checks.
     */
    public FloodTadpoleEntity(EntityType<? extends WaterAnimal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.f_21364_ = 0;
        this.f_21342_ = new FloodTadpoleEntity.FloodTadpoleControl(this);
        EntityRegistry.FLOOD_FORMS.add(this);
    }
    @Override
    public void m_8097_() {
        // super runs first so the parent's entries exist before AGE and STACK_SCALE are added with
        // defaults 0 and 0.0.
        super.m_8097_();
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // These keys must match the ones read in m_7378_, or a reloaded tadpole loses its progress
        // toward conversion.
        pCompound.m_128405_("Age", this.getAge());
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setAge(pCompound.m_128451_("Age"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    public int m_20146_() {
        // Reports the parent's m_6062_ value rather than a value of its own.
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    protected void m_6229_(int pAirSupply) {}
    public static AttributeSupplier.Builder createAttributes() {
        // Health is read from the server config each time this builder is made. Every other value
        // is a fixed constant.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22276_,((double) DawnOfTheFloodConfig.SERVER.flood_tadpole_health.get())).m_22268_(Attributes.f_22282_, 0.0D).m_22268_(Attributes.f_22278_,0D).m_22268_(Attributes.f_22284_, 0D).m_22268_(Attributes.f_22283_, 0.5);
    }
    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }
    public void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }
    public float stackScale() {return this.f_19804_.m_135370_(STACK_SCALE);}
    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }
    /**
     * Adds a random draw divided by pFactor on top of the current scale, so repeated calls
     * accumulate. For example, a draw of 0.55 with factor 2.75 adds 0.2.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }
    protected PathNavigation m_6037_(Level pLevel) {
        return new WaterBoundPathNavigation(this, pLevel);
    }
    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // In water, input is applied at 0.01, the entity moves, and its velocity is kept at 90%
        // each tick, so 0.1 becomes 0.09.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(0.01F, pTravelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
            // With no target it sinks 0.005 per tick, which offsets the 0.005 lift the move
            // control adds in water.
            if (this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
            }
        } else {
            super.m_7023_(pTravelVector);
        }
    }
    // Spawns in water up to 13 blocks below sea level, only during waves 1 to 3.
    public static boolean checkFloodTadpoleSpawnRules(EntityType<? extends WaterAnimal> pWaterAnimal, ServerLevelAccessor levelAccessor, MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {
        int seaLevel = levelAccessor.m_5736_();
        int minY = seaLevel - 13;
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        // For example, at sea level 63 only y from 50 to 63 qualifies. The block below must carry
        // the water fluid tag and the block above must be Blocks.f_49990_.
        return  pPos.m_123342_() >= minY && pPos.m_123342_() <= seaLevel
                && levelAccessor.m_6425_(pPos.m_7495_()).m_205070_(FluidTags.f_13131_)
                && levelAccessor.m_8055_(pPos.m_7494_()).m_60713_(Blocks.f_49990_)
                && currentWave > 0 && currentWave < 4;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Keeping age and conversion on the server means only one pod infector is created, and
        // clients see the age through sync.
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.setAge(getAge()+1);
        // The random bonus is redrawn every tick, so conversion happens on the first tick whose
        // draw does not exceed the current age minus the configured base; e.g. base 6000 converts
        // on some tick from 6000 to 6599 by chance, and by 6599 at the latest.
        int finalTicks =  DawnOfTheFloodConfig.SERVER.flood_tadpole_to_pod_infector_age.get() + this.f_19796_.m_188503_(600);
        // A threshold rather than equality means an age past the window converts at once, and an
        // age loaded from NBT below the base keeps counting toward it.
        if (getAge() >= (finalTicks)) {
            // turnToPod discards this entity, so the conversion cannot run again on later ticks.
            turnToPod(this);
        }
    }
    /**
     * Copies position, both rotation angles, this tadpole's f_20883_ and f_20885_, the m_7770_
     * value and the look direction onto the new pod infector. It then plays effects and adds the
     * new entity to the level before discarding the old one.
     */
    private void turnToPod(Entity entity) {
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        podInfectorEntity.m_146926_(entity.m_146909_());
        podInfectorEntity.m_146922_(entity.m_146908_());
        podInfectorEntity.m_5618_(this.f_20883_);
        podInfectorEntity.m_5616_(this.f_20885_);
        podInfectorEntity.m_6593_(entity.m_7770_());
        podInfectorEntity.m_21563_().m_24964_(entity.m_20154_());
        // Particle packets need a server level; the tick calls this on the server only.
        if (entity.m_9236_() instanceof ServerLevel world) {
            // Performance mode skips only the smoke effect. The blood and guts bursts are always
            // sent, with their counts passed through PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.10F)
                        .position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 1,
                    this.m_20189_(), PerformanceEngine.getParticleCount(75), 0.2D, 0.8D, 0.4D, ParticleUtils.getDownwardsMediumSpread(this.f_19796_));
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65),
                    PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
        // The sound is played 0.25 louder than getVolume(), with a randomized pitch.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, this.getVolume() + 0.25F, this.getPitch(this.f_19796_));
        // The replacement is added before m_146870_ so there is never a tick with neither entity
        // present.
        entity.m_9236_().m_7967_(podInfectorEntity);
        entity.m_146870_();
    }
    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: water-seeking and panic at speed 1.65 come first, then
        // swimming and vehicle escape at 4, looking around at 8, and avoiding players within 16
        // blocks at 9.
        this.f_21345_.m_25352_(0, new TryFindWaterGoal(this));
        this.f_21345_.m_25352_(0, new PanicGoal(this, 1.65));
        this.f_21345_.m_25352_(4, new FloodTadpoleSwimGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // This goal sits in the target selector with PodInfectorEntity.class passed to m_26044_.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(9, new AvoidEntityGoal(this, Player.class, 16, 3, 3));
    }
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerTadpole) {
        // Blends over 7 ticks. A swim loop plays while moving in water, and an idle loop at speed
        // 1.2 plays when still and m_5912_ is false. Any other state returns CONTINUE and keeps
        // the current animation.
        controllerTadpole.add(new AnimationController<>(this, "controllerTadpole",
                7, event -> {
            if (event.isMoving() && this.m_20069_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flood_tadpole.swim"));
            } else if (!event.isMoving() && !this.m_5912_()) {
                event.getController().setAnimationSpeed(1.2D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("flood_tadpole.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected SoundEvent m_5501_(){
        return SoundEvents.f_11938_;
    }

    /**
     * Returns true only when all three checks pass. A null m_7639_ entity yields false.
     */
    public boolean isFloodProjectile(DamageSource pSource) {
        if(pSource.m_7640_() instanceof Projectile) {
            if(pSource.m_7639_() != null) {
                if(EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Returning false before super means such a hit applies no damage and none of the parent's
        // hurt handling.
        if(isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Called at spawn setup, before super. From the default 0.0 the synced scale ends below
        // 1/2.75, about 0.36, and the StackScaler is randomized separately with factor 2.
        this.randomizeScale(2.75F);
        this.stackScaler.randomizeScale(f_19796_, 2F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Replaces the default move control so the tadpole gains 0.005 lift per tick in water and
     * steers toward its move target in three dimensions.
     */
    private static class FloodTadpoleControl extends MoveControl {
        private final FloodTadpoleEntity tadpoleEntity;

        FloodTadpoleControl(FloodTadpoleEntity pTadpole) {
            super(pTadpole);
            this.tadpoleEntity = pTadpole;
        }

        @Override
        public void m_8126_() {
            if (this.tadpoleEntity.m_204029_(FluidTags.f_13131_)) {
                this.tadpoleEntity.m_20256_(this.tadpoleEntity.m_20184_().m_82520_(0.0D, 0.005D, 0.0D));
            }
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !this.tadpoleEntity.m_21573_().m_26571_()) {
                // Target speed is the speed modifier times the f_22279_ attribute, 0.3 from
                // createAttributes. Each tick the current speed moves an eighth of the way there,
                // so from 0 with modifier 1 it goes to 0.0375.
                float f = (float)(this.f_24978_ * this.tadpoleEntity.m_21133_(Attributes.f_22279_));
                this.tadpoleEntity.m_7910_(Mth.m_14179_(0.125F, this.tadpoleEntity.m_6113_(), f));
                double d0 = this.f_24975_ - this.tadpoleEntity.m_20185_();
                double d1 = this.f_24976_ - this.tadpoleEntity.m_20186_();
                double d2 = this.f_24977_ - this.tadpoleEntity.m_20189_();
                if (d1 != 0.0D) {
                    // Vertical push scales with the vertical share of the distance. For example,
                    // dx 4, dy 3, dz 0 gives distance 5, so at speed 0.0375 the push is 0.0375 ×
                    // 0.6 × 0.1 = 0.00225.
                    double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                    this.tadpoleEntity.m_20256_(this.tadpoleEntity.m_20184_().m_82520_(0.0D, (double)this.tadpoleEntity.m_6113_() * (d1 / d3) * 0.1D, 0.0D));
                }
                if (d0 != 0.0D || d2 != 0.0D) {
                    // The atan2 angle is turned into degrees and offset by 90. Yaw then turns
                    // toward it by at most 90 degrees per tick, and body yaw follows.
                    float f1 = (float)(Mth.m_14136_(d2, d0) * (double)(180F / (float)Math.PI)) - 90.0F;
                    this.tadpoleEntity.m_146922_(this.m_24991_(this.tadpoleEntity.m_146908_(), f1, 90.0F));
                    this.tadpoleEntity.f_20883_ = this.tadpoleEntity.m_146908_();
                }
            } else {
                // Without an active move, speed is set to zero so the entity drifts only under
                // travel damping.
                this.tadpoleEntity.m_7910_(0.0F);
            }
        }
    }
    /**
     * Always true, so the swim goal's own check alone decides whether swimming starts.
     */
    public boolean canSwim(){
        return true;
    }
    private static class FloodTadpoleSwimGoal extends RandomSwimmingGoal {
        private final FloodTadpoleEntity floodTadpoleEntity;
        public FloodTadpoleSwimGoal(FloodTadpoleEntity floodTadpoleEntity) {
            // Speed modifier 2 and interval 40 are passed to RandomSwimmingGoal.
            super(floodTadpoleEntity, 2, 40);
            this.floodTadpoleEntity = floodTadpoleEntity;
        }
        @Override
        public boolean m_8036_() {
            return this.floodTadpoleEntity.canSwim() && super.m_8036_();
        }
    }
}
