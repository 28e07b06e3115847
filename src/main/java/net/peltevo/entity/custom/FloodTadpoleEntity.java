/*
 * Implements a water-bound Flood tadpole that swims, ages and later turns into a
 * PodInfectorEntity. Its age and stack scale live in synced entity data and are saved to and
 * loaded from NBT. Each server-side m_8119_ call raises the age until a config-driven threshold
 * calls turnToPod, which copies the tadpole's pose onto a new pod, emits particles and a sound,
 * spawns the pod and discards the tadpole. Movement goes through the m_7023_ override and
 * FloodTadpoleControl, which apply opposite 0.005 vertical nudges. Joining
 * EntityRegistry.FLOOD_FORMS lets m_6469_ ignore projectiles fired by any Flood form.
 */
package net.peltevo.entity.custom;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.drasara.projectiles.ProjectileEntity;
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
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.custom.special.IronAxeEntity;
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

public class FloodTadpoleEntity extends WaterAnimal implements GeoEntity, SoundUtils {

    /**
     * Synced counter raised by one on each server-side m_8119_ call and compared there against the
     * pod threshold; saved under "Age".
     */
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(FloodTadpoleEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced float that starts at 0 and changes only through setStackScale, either from
     * randomizeScale or from NBT. It is separate from stackScaler, which is randomized on its own
     * in m_6518_.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(FloodTadpoleEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Per-instance scaler randomized next to STACK_SCALE in m_6518_; m_7380_ does not write it, so
     * it is not part of the saved NBT.
     */
    public final StackScaler stackScaler = new StackScaler(1f, 1f, 1f);

    public FloodTadpoleEntity(EntityType<? extends WaterAnimal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 20.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -2.0F);
        this.f_21364_ = 0;
        this.f_21342_ = new FloodTadpoleControl(this);
        // The shared FLOOD_FORMS collection is what m_6469_ checks, so projectiles whose shooter
        // is any registered Flood form are ignored.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Both keys must be defined here before getAge or stackScale can read them, so a new
        // tadpole starts at age 0 and scale 0.
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0f);
    }
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("Age", this.getAge());
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // The keys read here must match the ones m_7380_ writes ("Age" and "stackScale"), or saved
        // values are not restored.
        this.setAge(pCompound.m_128451_("Age"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    // Air supply always reports the maximum, so the tadpole never runs out of air
    public int m_20146_() {
        return super.m_6062_();
    }

    /**
     * The Forge hook returns false for every fluid type, so no fluid can drown the tadpole.
     */
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    /**
     * Empty override: any air supply value passed in is dropped, which keeps air at the value
     * m_20146_ reports.
     */
    protected void m_6229_(int pAirSupply) {}

    public static AttributeSupplier.Builder createAttributes() {
        // Health comes from the server config each time the attribute builder is created, so
        // config changes apply only to builders made later.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.flood_tadpole_health.get())
                .m_22268_(Attributes.f_22282_, 0.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22283_, 0.5D);
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    public void randomizeScale(float pFactor) {
        // The random float is divided by pFactor and added on top of the current scale, so
        // repeated calls accumulate; for example, a draw of 0.55 with factor 2.75 adds 0.2.
        final float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    @Override
    protected PathNavigation m_6037_(Level pLevel) {
        return new WaterBoundPathNavigation(this, pLevel);
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // The custom movement runs only when both checks pass; otherwise the inherited behaviour
        // takes over.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(0.01F, pTravelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Velocity is damped by 10% after each move, so 0.2 becomes 0.18 and decays over the
            // following calls.
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
            if (this.m_5448_() == null) {
                // Without a target the tadpole sinks by 0.005. That is the same size as the upward
                // 0.005 FloodTadpoleControl adds inside the f_13131_ fluid.
                this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
            }
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    public static boolean checkFloodTadpoleSpawnRules(EntityType<? extends WaterAnimal> pWaterAnimal, ServerLevelAccessor levelAccessor, MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {
        int seaLevel = levelAccessor.m_5736_();
        // Allowed Y band runs from thirteen below seaLevel up to seaLevel inclusive; with seaLevel
        // 63 that is Y 50 to 63.
        int spawnMinY = seaLevel - 13;

        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();

        // All of these must hold: Y in the band, the fluid below matches f_13131_, the block above
        // is Blocks.f_49990_, and the world wave is 1, 2 or 3.
        return pPos.m_123342_() >= spawnMinY && pPos.m_123342_() <= seaLevel && levelAccessor.m_6425_(pPos.m_7495_()).m_205070_(FluidTags.f_13131_) && levelAccessor.m_8055_(pPos.m_7494_()).m_60713_(Blocks.f_49990_)
                && currentWave > 0 && currentWave < 4;
    }
    @Override
    public void m_8119_(){
        super.m_8119_();
        // Age and the pod conversion happen only where m_5776_() is false, so only one side ever
        // spawns the pod.
        if(this.m_9236_().m_5776_()){
            return;
        }
        this.setAge(this.getAge() + 1);
        // The random part is drawn again on every call, so the threshold changes from tick to
        // tick. With a config value of 2400 and a draw of 300, an age of 2700 or more triggers.
        final int finalTicks = DawnOfTheFloodConfig.SERVER.flood_tadpole_to_pod_infector_age.get() + this.f_19796_.m_188503_(600);
        if(this.getAge() >= finalTicks){
            this.turnToPod(this);
        }
    }
    private void turnToPod(Entity entity) {
        // The new pod is built in the tadpole's level and takes its position, rotations, body and
        // head yaw, custom name and look direction before it is added.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());

        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        podInfectorEntity.m_146926_(entity.m_146909_());
        podInfectorEntity.m_146922_(entity.m_146908_());
        podInfectorEntity.m_5618_(this.f_20883_);
        podInfectorEntity.m_5616_(this.f_20885_);
        podInfectorEntity.m_6593_(entity.m_7770_());
        podInfectorEntity.m_21563_().m_24964_(entity.m_20154_());

        // Particles are only sent from the server level; the tick calls this on the server only.
        if(entity.m_9236_() instanceof ServerLevel world){
            // The large smoke effect is skipped entirely in performance mode, while the two
            // particle bursts below only have their counts scaled through
            // PerformanceEngine.getParticleCount.
            if(!PerformanceEngine.hasPerformanceModeOn()){
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.1f).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }

            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), PerformanceEngine.getParticleCount(75), 0.2, 0.8, 0.4, ParticleUtils.getDownwardsMediumSpread(this.f_19796_));
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }

        // Volume is the SoundUtils volume plus 0.25, and the pitch is drawn from the tadpole's own
        // random source.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, this.getVolume() + 0.25F, this.getPitch(this.f_19796_));
        entity.m_9236_().m_7967_(podInfectorEntity);
        // The tadpole is discarded only after the pod has been added, so the pod takes its place
        // in the same call.
        entity.m_146870_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers are higher priority, so finding water and panicking come before swimming,
        // escaping vehicles, looking around and avoiding players.
        this.f_21345_.m_25352_(0, new TryFindWaterGoal(this));
        this.f_21345_.m_25352_(0, new PanicGoal(this, 1.65D));
        this.f_21345_.m_25352_(4, new FloodTadpoleSwimGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Players within 16 blocks are fled from with walk and sprint speed modifiers of 3.0; this
        // goal has the lowest priority in the set.
        this.f_21345_.m_25352_(9, new AvoidEntityGoal<>(this, Player.class,16.0f,3.0d,3.0d));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerTadpole){
        // The 7 is the transition time in ticks that GeckoLib uses when blending between the swim
        // and idle loops.
        controllerTadpole.add(new AnimationController<>(this, "controllerTadpole", 7, event -> {

            if (event.isMoving() && this.m_20069_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flood_tadpole.swim"));
            }

            // When it is still and m_5912_() is false, the idle loop plays at 1.2 times speed.
            if(!event.isMoving() && !this.m_5912_()){
                event.getController().setAnimationSpeed(1.2D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("flood_tadpole.idle"));
            }
            // Any other case (moving out of water, or still while m_5912_() is true) keeps
            // whatever animation is already playing.
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache(){
        return this.cache;
    }

    public boolean canSwim(){
        return true;
    }


    @Override
    protected SoundEvent m_5501_() {
        return SoundEvents.f_11938_;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Damage is refused for three direct sources: arrows whose m_19749_ is a PlayerFormEntity
        // or PillagerFormEntity, ProjectileEntity shots from any registered Flood form, and
        // IronAxeEntity. Everything else goes to the inherited handling.
        if(pSource.m_7640_() instanceof Arrow arrow){
            if(arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity){
                return false;
            }
        }
        if(pSource.m_7640_() instanceof ProjectileEntity projectile){
            // A null shooter skips the Flood check, so such projectiles still deal damage.
            if(projectile.getShooter() != null && EntityRegistry.FLOOD_FORMS.contains(projectile.getShooter())){
                return false;
            }
        }
        if(pSource.m_7640_() instanceof IronAxeEntity){
            return false;
        }

        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Both scales are randomized before the inherited spawn setup runs; STACK_SCALE adds a
        // draw divided by 2.75, and stackScaler gets its own draw with factor 2.
        this.randomizeScale(2.75f);
        this.stackScaler.randomizeScale(this.f_19796_, 2f);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Move control that adds lift inside f_13131_ fluid, blends speed toward the requested speed,
     * steers vertically toward the target and turns yaw by at most 90 degrees per call.
     */
    private static class FloodTadpoleControl extends MoveControl {
        private final FloodTadpoleEntity tadpoleEntity;

        FloodTadpoleControl(FloodTadpoleEntity pTadpole) {
            super(pTadpole);
            this.tadpoleEntity = pTadpole;
        }

        @Override
        public void m_8126_() {
            // This upward 0.005 cancels the downward 0.005 that m_7023_ adds when there is no
            // target.
            if (this.tadpoleEntity.m_204029_(FluidTags.f_13131_)) {
                this.tadpoleEntity.m_20256_(this.tadpoleEntity.m_20184_().m_82520_(0.0D, 0.005D, 0.0D));
            }

            // Steering happens only while a move is requested and m_26571_() on the navigation is
            // false; otherwise speed is set to 0.
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !this.tadpoleEntity.m_21573_().m_26571_()) {
                // The target is the requested f_24978_ times the attribute f_22279_. For example,
                // 2.0 times 0.3 gives 0.6, and a blend factor of 0.125 from speed 0 gives 0.075.
                float targetSpeed = (float)(this.f_24978_ * this.tadpoleEntity.m_21133_(Attributes.f_22279_));
                this.tadpoleEntity.m_7910_(Mth.m_14179_(0.125F, this.tadpoleEntity.m_6113_(), targetSpeed));
                double dx = this.f_24975_ - this.tadpoleEntity.m_20185_();
                double dy = this.f_24976_ - this.tadpoleEntity.m_20186_();
                double dz = this.f_24977_ - this.tadpoleEntity.m_20189_();
                // A non-zero dy also guarantees a non-zero distance, so the division below cannot
                // divide by zero.
                if (dy != 0.0D) {
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    // The vertical push is speed times the sine of the climb angle times 0.1;
                    // speed 0.6, dy 3 and distance 5 give 0.036.
                    this.tadpoleEntity.m_20256_(this.tadpoleEntity.m_20184_().m_82520_(0.0D, (double)this.tadpoleEntity.m_6113_() * (dy / distance) * 0.1D, 0.0D));
                }

                // Yaw is only updated when there is horizontal offset; the body yaw f_20883_ is
                // then set to match the head yaw.
                if (dx != 0.0D || dz != 0.0D) {
                    float targetYaw = (float)(Mth.m_14136_(dz, dx) * (double)(180F / (float)Math.PI)) - 90.0F;
                    this.tadpoleEntity.m_146922_(this.m_24991_(this.tadpoleEntity.m_146908_(), targetYaw, 90.0F));
                    this.tadpoleEntity.f_20883_ = this.tadpoleEntity.m_146908_();
                }
            } else {
                this.tadpoleEntity.m_7910_(0.0F);
            }
        }
    }
    /**
     * Random swimming goal that only starts when canSwim() allows it; canSwim always returns true
     * here, so the inherited start check decides.
     */
    private static class FloodTadpoleSwimGoal extends RandomSwimmingGoal {
        private final FloodTadpoleEntity floodTadpoleEntity;

        public FloodTadpoleSwimGoal(FloodTadpoleEntity floodTadpoleEntity) {
            // 2.0 is the swim speed modifier and 40 the interval passed to RandomSwimmingGoal.
            super(floodTadpoleEntity, 2.0D, 40);

            this.floodTadpoleEntity = floodTadpoleEntity;
        }

        @Override
        public boolean m_8036_() {
            return this.floodTadpoleEntity.canSwim() && super.m_8036_();
        }
    }
}
