/*
 * Defines a hostile mob that can cling to ceilings, fires spike projectiles in timed bursts at its
 * target, and sometimes enters a guard stance that cuts incoming damage when a living attacker
 * hits it. m_8119_ drives three timers: the guard countdown, the spew burst with its cooldown, and
 * a ceiling state machine that sets ON_CEILING after a condition holds for several calls. A change
 * of ON_CEILING makes switchNavigator swap the move control and navigator. m_6469_ starts guarding
 * and scales damage. The plain isGuarding and isSpewing fields are copied into the synced GUARDING
 * and SPEWING flags, which the animation controller reads. CeilingStrollGoal picks wander points
 * beneath the ceiling while clinging.
 */
package net.peltevo.entity.custom.pure;

import java.util.EnumSet;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.controls.CeilingMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.RangedFormSpikeEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RangedFormEntity extends PureForm implements GeoEntity, SoundUtils, RangedAttackMob {

    /**
     * Three synced flags, all registered as false in m_8097_; ON_CEILING is also saved under
     * "onCeiling", while GUARDING and SPEWING only mirror isGuarding and isSpewing for the
     * animation controller.
     */
    private static final EntityDataAccessor<Boolean> ON_CEILING = SynchedEntityData.m_135353_(RangedFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> GUARDING = SynchedEntityData.m_135353_(RangedFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SPEWING = SynchedEntityData.m_135353_(RangedFormEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Limit on the gap between the top of the bounding box and the ceiling found by getCeilingOf;
     * clinging gives up beyond it, and climbing is only tried from farther away than it.
     */
    private static final float MAX_DIST_TO_CEILING = 2.9F;
    /**
     * Steps from 0 to 5 by one per call while clinging and back while not; prevCeilingProgress
     * keeps the previous value so getCeilingProgress can interpolate.
     */
    private float ceilingProgress;
    private float prevCeilingProgress;
    private float distanceToCeiling;
    /**
     * While set, m_8119_ forces an upward velocity of 2 each call until the entity clings or no
     * sturdy block is left above.
     */
    private boolean goingUp;

    /**
     * Tick of the last ceiling step sound; ceiling step sounds need more than 6 ticks between
     * them.
     */
    private int lastStepTimestamp = -1;
    /**
     * Records which navigator switchNavigator installed, so m_8119_ swaps only when ON_CEILING
     * disagrees with it.
     */
    private boolean isUpsideDownNavigator = false;
    /**
     * Counted down each call; while positive it pushes the entity off the ceiling and blocks
     * climbing.
     */
    private int noCeilingCooldown = 0;
    /**
     * Counts consecutive calls in which a ceiling transition condition holds; the state flips once
     * it exceeds 5, that is on the sixth call.
     */
    private int changeCeilingStateTime = 0;
    /**
     * A shot leaves on every fifth counted tick, so a full burst of 200 fires 40 spikes before the
     * 100-tick cooldown starts.
     */
    private final int spewingTicks = 200; // 10 seconds
    private final int spewingCooldown = 100; // 5 seconds
    private final int guardTicks = 90; // 4.5 seconds
    /**
     * Counts calls spent guarding; m_6469_ reduces damage only while it is between 1 and 89.
     */
    public int guardTick = 0;
    public boolean isGuarding = false;
    public boolean isSpewing = false;
    /**
     * spewTick advances only on ticks when every spew condition holds, so an interrupted burst
     * resumes where it stopped instead of restarting.
     */
    private int spewCooldown = 0;
    private int spewTick = 0;

    public RangedFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        EntityRegistry.FLOOD_FORMS.add(this); //mark entity as flood entity so flood forms don't target it
        // Every new entity starts with ground movement; ON_CEILING begins false, so no swap is
        // needed until it clings.
        switchNavigator(false);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ON_CEILING, false);
        this.f_19804_.m_135372_(GUARDING, false);
        this.f_19804_.m_135372_(SPEWING, false);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // isGuarding is not saved, so a loaded entity is not guarding and f_22279_ gets the same
        // 0.17 that createAttributes uses instead of the 0 guarding sets. The navigator for a
        // restored ceiling state is swapped on the next m_8119_.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.17);
        this.setOnCeiling(pCompound.m_128471_("onCeiling"));
    }

    /**
     * Writes subclass entity data to NBT.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // The key must match the one m_7378_ reads.
        pCompound.m_128379_("onCeiling",onCeiling());
    }

    private void switchNavigator(boolean clinging) {
        // Move control and navigator are always replaced as a pair, and the flag is updated with
        // them so the check in m_8119_ stops swapping.
        if (clinging) {
            this.f_21342_ = new CeilingMovementControl(this);
            this.f_21344_ = createCeilingNavigator(m_9236_());
            this.isUpsideDownNavigator = true;
        } else {
            this.f_21342_ = new MoveControl(this);
            this.f_21344_ = new GroundPathNavigation(this, m_9236_());
            this.isUpsideDownNavigator = false;
        }
    }

    /**
     * Creates a navigator for the entity on the ceiling.
     * @param level the level to navigate in
     * @return Navigation
     */
    protected PathNavigation createCeilingNavigator(Level level) {
        // m_6342_ is overridden to count blocks passing m_60795_ upward from pos, stopping at
        // four. Since the random roll is 0 or 1, the result can only be true when the start block
        // itself fails m_60795_ (count 0) and the roll is 1; a count of 2 is false for either
        // roll.
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, level) {
            public boolean m_6342_(BlockPos pos) {
                int airAbove = 0;
                while (RangedFormEntity.this.m_9236_().m_8055_(pos).m_60795_() && airAbove < 3.9F) {
                    pos = pos.m_7494_();
                    airAbove++;
                }
                return airAbove < RangedFormEntity.this.m_217043_().m_188503_(2);
            }
        };
        flyingpathnavigation.m_26440_(false);
        flyingpathnavigation.m_7008_(false);
        return flyingpathnavigation;
    }

    /**
     * Health and ranged damage are read from the server config each time this builder is made; the
     * 0.17 value for f_22279_ is the one guarding later restores.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50f)
                .m_22268_(Attributes.f_22279_, 0.17)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.ranged_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.ranged_form_ranged_damage.get())
                .m_22268_(Attributes.f_22282_, 0.25)
                .m_22268_(Attributes.f_22283_, 2.0)
                .m_22268_(Attributes.f_22278_, 5.0)
                .m_22268_(Attributes.f_22284_, 5.0);
    }

    @Override
    protected void m_8099_() { // no attack goal needed, ranged attacks are handled in tick

        // Both stroll goals are wrapped to run only while m_5448_ is null, which is the value
        // m_8119_ uses as the spew target, so the entity stops wandering once it has a target. The
        // ceiling stroll at priority 3 is preferred over the ground stroll at 4.
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal( this, 0.5f));
        this.f_21345_.m_25352_(3, new RangedFormEntity.CeilingStrollGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }
            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D){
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
        // Players and the two hurt-by goals sit at priority 1 and iron golems at 2; any other
        // living entity is only picked at 3 and only if targetPredicate accepts it.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(new Class[]{BaseForm.class}));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(new Class[]{PodInfectorEntity.class}));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));

    }

    /**
     * Splits the m_20675_ string at dots and returns the second piece, so
     * "entity.examplemod.ghoul" gives "examplemod". The string needs at least one dot, or indexing
     * result[1] throws ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity){

        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];

    }

    /**
     * Rejects other flood forms, the listed entity types, anything whose m_20078_ is on the config
     * blacklist, and entities whose mod id from getEntityModId is on the extra-damage list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in order and the first match wins, with 8 ticks of transition. The shift
        // animation beats everything. Guarding beats spewing, and m_8119_ never has both set at
        // once because spewing requires not guarding. If m_5912_ is true and nothing else matches,
        // CONTINUE keeps whatever is playing.
        controllers.add((new AnimationController<>(this, "controllerRanged", 8, (event) -> {

            if (this.getTransformAnimTime() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("ranged.form.shift"));
            }

            if (this.f_19804_.m_135370_(GUARDING)) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("ranged.form.guard_pose"));
            }

            if (this.f_19804_.m_135370_(SPEWING)) { // only able when guard animation is finished
                return event.setAndContinue(RawAnimation.begin().thenLoop("ranged.form.shoot_continuous"));
            }

            if (!event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("ranged.form.idle"));
            }

            if (event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("ranged.form.walk"));
            }

            return PlayState.CONTINUE;

        })));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Reads the synced value, so the client renderer and the server logic see the same state.
     */
    public boolean onCeiling() {
        return this.f_19804_.m_135370_(ON_CEILING);
    }

    public void setOnCeiling(boolean onCeiling) {
        this.f_19804_.m_135381_(ON_CEILING, onCeiling);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {return SoundRegistry.STALKER_FORM_HURT.get();}
    @Override
    protected SoundEvent m_5592_() {return SoundRegistry.STALKER_FORM_DEATH.get();}
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.STALKER_FORM_IDLE.get();
    }
    // Sound when entity walks
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        // The default step sound from super still plays; this adds the mod's step sound at nine
        // tenths of the pitch from getPitch.
        this.m_5496_(SoundRegistry.STALKER_FORM_STEP.get(), 1.0F, this.getPitch(this.f_19796_) * 0.9F);
    }
    @Override
    public void m_6504_(LivingEntity livingEntity, float v) {

        // The spike is created from this entity; d0 and d2 are the horizontal offsets to the
        // target and d3 is their length. Adding d3 * 0.2 raises the aim with range, so a target 10
        // blocks away horizontally gets 2.0 added to the vertical component.
        RangedFormSpikeEntity rangedFormSpikeEntity = new RangedFormSpikeEntity(this.m_9236_(), this);

        double d0 = livingEntity.m_20185_() - this.m_20185_();
        // The aim point is one third of the target's height; the vertical gap is taken from the
        // spike's spawn height, including the ceiling offset applied below.
        double d1 = livingEntity.m_20227_(0.3333333333333333D) - (rangedFormSpikeEntity.m_20186_() + (this.onCeiling() ? -2D : 0));
        double d2 = livingEntity.m_20189_() - this.m_20189_();
        double d3 = Math.sqrt(d0 * d0 + d2 * d2);
        // Applies the same -2 that d1 assumed, so the aim calculation matches where the spike
        // actually spawns when clinging.
        rangedFormSpikeEntity.m_6034_(rangedFormSpikeEntity.m_20185_(), rangedFormSpikeEntity.m_20186_() + (this.onCeiling() ? -2D : 0), rangedFormSpikeEntity.m_20189_());
        // Speed is 1.6 and spread is 14 minus four times m_19028_ of the difficulty, so a value of
        // 2 gives a spread of 6.
        rangedFormSpikeEntity.m_6686_(d0, d1 + d3 * (double) 0.2F, d2, 1.6F, 14 - this.m_9236_().m_46791_().m_19028_() * 4);
        // With a random value r in [0, 1), the pitch 1 / (r * 0.4 + 0.8) falls between about 0.83
        // and 1.25.
        this.m_5496_(SoundRegistry.RANGED_FORM_SPEW.get(), 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(rangedFormSpikeEntity);

        // The smoke is skipped when performance mode is on; otherwise it spawns 0.25 out along
        // m_20208_ and m_20262_ and 0.25 below m_20188_.
        if (!PerformanceEngine.hasPerformanceModeOn()) {
            double x = this.m_20208_(0.25);
            double y = this.m_20188_() - 0.25;
            double z = this.m_20262_(0.25);
            AAALevel.addParticle(this.m_9236_(), true,
                    ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.5f).position(x, y, z));
        }

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // For 90 calls the body yaw is pinned to f_20885_ and f_22279_ is held at 0. On the call
        // where guardTick equals 90 the second branch ends the guard and restores 0.17, so a guard
        // spans 91 calls.
        if (this.isGuarding && this.guardTick < this.guardTicks) {// holds still and looks at the target if already targeting
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.guardTick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F,90.0F);
            }
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
        } else if (this.isGuarding && this.guardTick == this.guardTicks) {
            this.isGuarding = false;
            this.guardTick = 0;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.17);
        }

        // Spewer aka RangedAttack
        if (this.spewCooldown > 0) {
            this.spewCooldown--;
        }

        // Every condition must hold on the same tick: burst unfinished, no cooldown, target within
        // 32 by m_20270_, no transform animation, not guarding. The spike fires when spewTick
        // reaches 5, 10, and so on up to 200.
        if (this.spewTick < this.spewingTicks && this.spewCooldown == 0 && this.m_5448_() != null && this.m_20270_(this.m_5448_()) <= 32.0F
                && this.getTransformAnimTime() == 0 && !this.isGuarding) {

            LivingEntity target = this.m_5448_();

            this.isSpewing = true;
            this.m_21563_().m_148051_(target);
            this.spewTick++;
            this.m_21563_().m_24960_(target, 30.0F, 90.0F);
            if (this.spewTick % 5 == 0) this.m_6504_(target, 1F);

        } else if (this.spewTick == this.spewingTicks) {
            this.isSpewing = false;
            this.spewCooldown = this.spewingCooldown;
            this.spewTick = 0;
        } else {
            // A burst cut short, as when the target is lost, stops spewing until it can go on.
            this.isSpewing = false;
        }

        // The previous value is stored before stepping so interpolation always spans one step of
        // at most 1.
        this.prevCeilingProgress = this.ceilingProgress;
        if (this.onCeiling() && this.ceilingProgress < 5.0F) {
            this.ceilingProgress++;
        }
        if (!this.onCeiling() && this.ceilingProgress > 0.0F) {
            this.ceilingProgress--;
        }

        if (this.noCeilingCooldown > 0) {
            this.noCeilingCooldown--;
        }

        // Horizontal movement since the values in f_19854_ and f_19856_; the step sound needs more
        // than 0.1.
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // Play Step Sound
        if (this.onCeiling() && this.f_19863_ && horizontalDistance > 0.1f && this.f_19797_ - this.lastStepTimestamp > 6) {
            this.lastStepTimestamp = this.f_19797_;
            BlockState state = this.m_9236_().m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20191_().f_82292_ + 0.5, this.m_20189_()));
            this.m_5496_(state.m_60827_().m_56776_(),1,0.5f);
        }

        // Ceiling Movement Navigation
        if (!this.m_9236_().f_46443_){
            this.f_19804_.m_135381_(GUARDING, this.isGuarding);
            this.f_19804_.m_135381_(SPEWING, this.isSpewing);
            if (this.onCeiling() && !this.isUpsideDownNavigator) {
                this.switchNavigator(true);
            }
            if (!this.onCeiling() && this.isUpsideDownNavigator) {
                this.switchNavigator(false);
            }
        }

        this.distanceToCeiling = this.calculateDistanceToCeiling();
        // While clinging, m_20242_ is set and dropping off needs six straight calls of being too
        // far, failing m_6084_, or cooldown. The velocity update adds 0.13 upward and then scales
        // by 0.85, which settles near 0.737 upward ((v + 0.13) * 0.85 = v) and keeps the entity
        // pressed to the ceiling.
        if (this.onCeiling()) {
            this.m_20242_(true);
            if (this.distanceToCeiling > MAX_DIST_TO_CEILING || !this.m_6084_() || this.noCeilingCooldown>0) {
                this.changeCeilingStateTime++;
            } else {
                this.changeCeilingStateTime = 0;
            }
            if (this.changeCeilingStateTime > 5) {
                this.setOnCeiling(false);
                this.changeCeilingStateTime = 0;
            }
            this.m_20256_(this.m_20184_().m_82520_(0, 0.13, 0).m_82490_(0.85F));
            this.goingUp = false;
        } else {
            this.m_20242_(false);
            // The counter resets while the ceiling is 2.9 or more away and either f_19863_ is
            // unset or f_201939_ is set, or while the cooldown runs. Otherwise it counts, so six
            // calls near a ceiling make the entity cling, as do six calls with f_19863_ set and
            // f_201939_ unset at any distance.
            if ((this.distanceToCeiling >= MAX_DIST_TO_CEILING && (!this.f_19863_ || this.f_201939_)) || this.noCeilingCooldown>0) {
                this.changeCeilingStateTime = 0;
            } else {
                this.changeCeilingStateTime++;
            }

            if (this.changeCeilingStateTime > 5) {
                this.setOnCeiling(true);
                this.changeCeilingStateTime = 0;
            }

            if (this.goingUp && !hasBlockAbove()) {
                this.goingUp = false;
            }

            if (this.goingUp) {
                this.m_20256_(new Vec3(this.m_20184_().f_82479_, 2D, this.m_20184_().f_82481_));
            } else if (this.m_20096_() && this.noCeilingCooldown == 0 && this.m_6084_() && this.f_19796_.m_188503_(30) == 0 && this.distanceToCeiling > MAX_DIST_TO_CEILING) {
                if (this.hasBlockAbove()) {
                    this.goingUp = true;
                }
            }
        }


    }

    /**
     * Returns false at once when m_45527_ holds for the current block. Otherwise it scans upward
     * from eye height to the m_151558_ limit and reports the first block passing m_280296_.
     */
    private boolean hasBlockAbove() {
        if (!m_9236_().m_45527_(this.m_20183_())) {
            BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos(this.m_20185_(), this.m_20188_(), this.m_20189_());
            while (mutableBlockPos.m_123342_() < this.m_9236_().m_151558_()) {
                BlockState state = m_9236_().m_8055_(mutableBlockPos);
                if (state.m_280296_()) {
                    return true;
                }
                mutableBlockPos.m_122184_(0, 1, 0);
            }
        }
        return false;
    }

    /**
     * Interpolates between the last two steps and scales 0..5 to 0..1; prev 2, current 3 and
     * partialTick 0.5 give 2.5 * 0.2 = 0.5.
     */
    public float getCeilingProgress(float partialTick) {
        return (this.prevCeilingProgress + (this.ceilingProgress - this.prevCeilingProgress) * partialTick) * 0.2F;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {

        float newAmount = pAmount;

        // Only damage whose m_7639_ is a living entity can trigger or benefit from guarding; other
        // sources pass through unchanged.
        if (pSource.m_7639_() instanceof LivingEntity) {

            // rangedform guard mechanic
            if (!isGuarding && this.m_9236_().m_213780_().m_188503_(5) == 0) {
                this.isGuarding = true;
            }

            if (this.guardTick > 0 && this.guardTick < this.guardTicks) {
                // During guard ticks 1 to 89 a hit of 10 becomes 0.5.
                newAmount = newAmount/20; // divided damage by 20 when guarding
            }
        }

        return super.m_6469_(pSource, newAmount);
    }

    /**
     * Subtracts f_82292_ of the bounding box from the ceiling block's y; a box top of 65.8 under a
     * ceiling block at 68 gives 2.2, which is within MAX_DIST_TO_CEILING. With no ceiling, the
     * search stops at the m_151558_ height, giving a large distance.
     */
    private float calculateDistanceToCeiling() {
        BlockPos ceiling = getCeilingOf(this.m_20183_());
        return  (float) (ceiling.m_123342_() - this.m_20191_().f_82292_);
    }

    /**
     * @return Goes up from usPos until a block with a sturdy bottom face is found and returns its position. Also stops if max build height is reached.
     */
    public BlockPos getCeilingOf(BlockPos usPos) {
        // If the starting block already has a sturdy bottom face it is returned unchanged; the
        // height check ends the walk at the m_151558_ limit even when nothing qualifies.
        while (!m_9236_().m_8055_(usPos).m_60783_(this.m_9236_(),usPos, Direction.DOWN) && usPos.m_123342_() < m_9236_().m_151558_()) {
            usPos = usPos.m_7494_();
        }
        return usPos;
    }

    /**
     * A non-static inner class that wanders with speed 1.0 and interval 10 and claims only the
     * MOVE flag. Its m_8056_ uses whichever navigator switchNavigator last installed, so clinging
     * entities path with the ceiling navigator.
     */
    class CeilingStrollGoal extends RandomStrollGoal {
        private final RangedFormEntity rangedFormEntity;

        public CeilingStrollGoal(RangedFormEntity rangedFormEntity) {
            super(rangedFormEntity, 1.0D, 10);
            this.rangedFormEntity = rangedFormEntity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Nullable
        @Override
        protected Vec3 m_7037_() {
            if (rangedFormEntity.onCeiling()) {
                // find random position on ceiling
                int distance = 16;
                for (int i = 0; i < (distance-1); i++) {
                    // Offsets of nextInt(32) - 16 give x and z in -16..15, and the sample starts 5
                    // blocks below the entity. The target is the block just under the ceiling
                    // found above that point, centred by m_82512_.
                    BlockPos randPos = rangedFormEntity.m_20183_().m_7918_(rangedFormEntity.m_217043_().m_188503_(distance * 2) - distance, -5
                            , rangedFormEntity.m_217043_().m_188503_(distance * 2) - distance);
                    BlockPos lowestPos = rangedFormEntity.getCeilingOf(randPos).m_7495_();
                    return Vec3.m_82512_(lowestPos);
                }
            } else {
                return super.m_7037_();
            }
            return null;
        }

        @Override
        public boolean m_8036_() {
            return super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Beyond the usual checks, a 1 in 100 roll each call ends the stroll early.
            return super.m_8045_() && RangedFormEntity.this.f_19796_.m_188503_(100) != 0;
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Clears the stored destination when the goal stops.
            this.f_25726_ = 0;
            this.f_25727_ = 0;
            this.f_25728_ = 0;
        }

        @Override
        public void m_8056_() {
            // Replaces the superclass start and sends the navigator to the stored coordinates at
            // speed f_25729_.
            this.f_25725_.m_21573_().m_26519_(this.f_25726_, this.f_25727_, this.f_25728_, this.f_25729_);
        }
    }


}
