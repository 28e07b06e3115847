/*
 * A hostile BaseForm mob, animated through GeckoLib, that fights either with a crossbow it may be
 * handed at spawn or with two timed melee swings. m_7327_ only picks an attackID. The inner attack
 * goal whose ID matches then starts, and setAttackID sends that ID to clients through m_7822_.
 * m_8119_ advances attacktick, and each goal acts at fixed counts of it. Two synced countdowns,
 * SPAWN_TIMER and ROAR_TIMER, are decremented in m_8024_, drive sounds, particles and immobility
 * in m_8119_, and are saved by name. On death the mob may leave a separate corpse entity and
 * discard itself at once.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.CrossbowMultishotGoal;
import net.peltevo.entity.ai.CrossbowRunGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadPillagerFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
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

@SuppressWarnings("deprecation")
public class PillagerFormEntity extends BaseForm implements GeoEntity, SoundUtils, RangedAttackMob, CrossbowAttackMob
{
    // syncedData:
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(PillagerFormEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Synced countdown set to ROAR_TIME when the spawn timer reaches 7. While it is positive each
     * m_8119_ call emits blood particles, and the value 46 plays the roar sound and the optional
     * screen shake.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(PillagerFormEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Written through m_6136_ by the strafe goal when charging starts and when the crossbow
     * becomes charged or the goal stops. isChargingCrossbow reads it back.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGING_CROSSBOW = SynchedEntityData.m_135353_(PillagerFormEntity.class, EntityDataSerializers.f_135035_);
    // animation cache:
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts m_8119_ calls only while attackID is non-zero, and restarts at 0 whenever an ID is
     * set on either side. The attack goals act when it equals 11, 13, 15, 17 or 19, and stop at 24
     * or 26.
     */
    public int attacktick;
    /**
     * 0 means no swing is in progress. ATTACK or FIST_ATTACK decides which inner goal may start
     * and which animation the controller plays. The server sets it through m_7327_ and
     * setAttackID, and clients through m_7822_.
     */
    public int attackID;
    /**
     * Set in m_8119_ while either timer or the explosion runs, and cleared once all three are
     * zero. While it is true, the two melee goals, the strafe goal, the leap goal and the parkour
     * goal cannot start.
     */
    public boolean isImmobile = false;

    // animation constants:
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    /**
     * Length of the roar countdown. Because the sound fires when the countdown reads 46, it is
     * heard 4 decrements after the roar begins.
     */
    public static final int ROAR_TIME = 50;

    /**
     * Clears the inherited combat and Sangheili flags and the aggro counter, so every new instance
     * starts from the same state.
     */
    public PillagerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
    {
        super(pEntityType, pLevel);
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0L;
    }
    /**
     * Registers the three synced values. The spawn timer defaults to 30, so a fresh mob begins
     * inside its spawn countdown rather than idle.
     */
    @Override
    public void m_8097_()
    {
        super.m_8097_();
        f_19804_.m_135372_(SPAWN_TIMER, 30);
        f_19804_.m_135372_(ROAR_TIMER, 0);
        f_19804_.m_135372_(IS_CHARGING_CROSSBOW, false);
    }

    /**
     * Attribute f_22279_ at 0.25 is the movement speed that m_8119_ zeroes and later restores.
     * f_22281_ comes from config and is the base amount that both melee goals and sweep scale.
     * Health also comes from config.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22283_, 1.1D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5.0d);
    }

    /**
     * Movement and attack goals go to f_21345_ and targeting goals to f_21346_. Priority 0 holds
     * the two custom swing goals and ParkourGoal.
     */
    @Override
    protected void m_8099_()
    {
        // Strafe goal with speed 0.8 and radius 15, giving 225 as the squared radius. Its extra
        // start check also needs a target farther than 3.5 by m_20270_, the mob out of the m_5842_
        // state, not immobile, and the config flag. Closer targets are therefore left to melee.
        this.f_21345_.m_25352_(1, new CrossbowAttackStrafeGoal<>(this, 0.8, 15.0f){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && m_5448_() != null && m_20270_(m_5448_()) > 3.5
                        && DawnOfTheFloodConfig.SERVER.pillager_form_use_crossbow.get();
            }
        });
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6f));
        // Strolling both starts and continues only while m_5448_ is null, so it stops as soon as a
        // target appears and never competes with pursuit.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8){
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // The general living-target goal is filtered through targetPredicate. Players and iron
        // golems get their own goals with no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true,this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        // Both custom swing goals sit at priority 0 but only start when attackID already matches
        // their kind, which m_7327_ sets.
        this.f_21345_.m_25352_(0, new PillagerFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new PillagerFormFistAttackGoal(this));
        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9));
        this.f_21345_.m_25352_(2, new CrossbowMultishotGoal<>(this, 1.0, 3.0f));
        this.f_21345_.m_25352_(1, new CrossbowRunGoal(this, 0.9));
        // The overriding tick does not call super and only sets the leaping flag. The animation
        // controller reads that flag to play the leap clip while airborne. Starting is blocked
        // while immobile or while either timer is running.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, (float) 0.5)
        {
            @Override
            public void m_8037_()
            {
                setLeaping(true);
            }
            @Override
            public boolean m_8036_()
            {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Fence gates, like doors below, are only opened in a ServerLevel whose world data reports
        // intel above 6.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true){

            @Override
            public boolean m_8036_()
            {
                return super.m_8036_() && m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        this.f_21345_.m_25352_(0, new ParkourGoal(this)
        {
            @Override
            public boolean m_8036_()
            {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        // The door goal also swings the main hand before the inherited start logic runs.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true){
            @Override
            public void m_8056_()
            {
                f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
            @Override
            public boolean m_8036_()
            {
                return super.m_8036_() && m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
    }
    /**
     * Negation of m_5842_, the same condition that selects the swim animation. It keeps the strafe
     * goal from starting while that condition holds.
     */
    public boolean noWater()
    {
        return !this.m_5842_();
    }
    /**
     * Splits the string from m_20675_ on dots and returns the second piece, so "a.b.c" gives "b".
     * A string with no dot has no index 1 and throws ArrayIndexOutOfBoundsException.
     * targetPredicate compares the result with a config list.
     */
    public static String getEntityModId(Entity entity)
    {
        String regex = "\\.";
        String complex;
        complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }
    /**
     * Excludes entries of FLOOD_FORMS, several entity classes, config-blacklisted m_20078_ values
     * and entities whose getEntityModId result is in the extra-damage list. sweep uses it too, so
     * any change affects both target choice and splash damage.
     */
    private boolean targetPredicate(LivingEntity liv)
    {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV)
    {
        // A single controller with transition length 7, whose checks run in order so the first
        // match wins: explosion, roar, transform, leap, swim, climb, death, then movement clips,
        // then attack clips. If the mob is still, m_5912_ is true and attackID is 0, nothing
        // matches and CONTINUE keeps the current clip.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if(getExplosionTicks() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.explode"));
            if(getRoarTimer() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.roar"));
            if(getSpawnTimer() > 0 && isTransformed())
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.transform"));
            if(isLeaping() && !m_20096_() && attackID == 0 && !isClimbing())
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.leap"));
            if(this.m_5842_() && !m_20096_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.swim"));
            if(isClimbing() && !m_20096_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("pillager.form.climb"));
            else if(m_21224_() || m_21223_() < 0.01)
                return event.setAndContinue(RawAnimation.begin().thenPlay("pillager.form.death"));
            else if(!event.isMoving() && !m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("pillager.form.idle"));
            else if(event.isMoving() && !m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("pillager.form.walk"));
            else if(event.isMoving() && m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("pillager.form.target"));
            // Attack clips play and hold their last frame until attackID changes back to 0 through
            // the goal's stop.
            if(this.attackID == ATTACK) {return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("pillager.form.attack"));}
            else if(this.attackID == FIST_ATTACK) {return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("pillager.form.fist.attack"));}
            return PlayState.CONTINUE;
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.cache;
    }

    /**
     * Restarts attacktick and broadcasts the negated ID through m_7605_. For example,
     * setAttackID(2) sends byte -2, which m_7822_ turns back into attackID 2, and setAttackID(0)
     * sends 0, which clears it. Negating keeps these apart from positive event IDs.
     */
    public void setAttackID(int id)
    {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }
    @Override
    public void m_7822_(byte id)
    {
        // Zero and negative bytes are attack IDs from setAttackID. Positive bytes pass to the
        // inherited handler unchanged.
        if (id <= 0)
        {
            attackID = Math.abs(id);
            attacktick = 0;
        }
        else super.m_7822_(id);
    }
    public int getSpawnTimer() { return this.f_19804_.m_135370_(SPAWN_TIMER); }

    public void setSpawnTimer(int ticks)
    {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }
    public int getRoarTimer() { return this.f_19804_.m_135370_(ROAR_TIMER); }

    public void setRoarTimer(int ticks)
    {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    /**
     * Each call lowers every positive timer by one and stops at zero. From the default 30, the
     * spawn timer reads 7 after 23 calls, which is when m_8119_ starts the roar.
     */
    @Override
    protected void m_8024_() {
        if(getSpawnTimer() > 0)
            setSpawnTimer(getSpawnTimer() - 1);
        if(getRoarTimer() > 0)
            setRoarTimer(getRoarTimer() - 1);
        super.m_8024_();
    }
    public void m_5847_()
    {
        this.f_20891_ = 0;
    }
    /**
     * Accepts only Items.f_42717_, the same item m_213945_ may put in the main hand.
     */
    @Override
    public boolean m_5886_(ProjectileWeaponItem pProjectileWeapon)
    {
        return pProjectileWeapon == Items.f_42717_;
    }
    public boolean isChargingCrossbow()
    {
        return this.f_19804_.m_135370_(IS_CHARGING_CROSSBOW);
    }
    @Override
    public void m_6136_(boolean pChargingCrossbow)
    {
        this.f_19804_.m_135381_(IS_CHARGING_CROSSBOW, pChargingCrossbow);
    }
    /**
     * Arrows get effect f_19614_ for 200. When the world's intel exceeds 1 they also get DECAY and
     * BLEEDING for 200 each. Other projectile types are passed on unchanged to m_32322_ along with
     * the given angle.
     */
    public void m_5811_(LivingEntity entity, ItemStack itemStack, Projectile projectile, float projectileAngle)
    {
        if(projectile instanceof Arrow)
        {
            ((Arrow)projectile).m_36870_(new MobEffectInstance(MobEffects.f_19614_, 200));
            if(entity.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1))
            {
                ((Arrow)projectile).m_36870_(new MobEffectInstance(EffectRegistry.DECAY.get(), 200));
                ((Arrow)projectile).m_36870_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 200));
            }
        }

        this.m_32322_(this, entity, projectile, projectileAngle, 1.5707964F);
    }
    /**
     * Sets the ground navigation flag, then runs the equipment and difficulty steps before super,
     * so super already sees the equipped item.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor groupData, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag)
    {
        ((GroundPathNavigation)m_21573_()).m_26477_(true);
        RandomSource randomsource = groupData.m_213780_();
        this.m_213945_(randomsource, pDifficulty);
        this.m_213946_(randomsource, pDifficulty);
        return super.m_6518_(groupData, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty)
    {
        // Draws from Math.random rather than pRandom. With the config flag on, 80% of spawns get
        // the item; the rest keep an empty hand, which the strafe goal's isHoldingCrossbow check
        // rejects, leaving melee only.
        if (!(Math.random() < 0.8) || !DawnOfTheFloodConfig.SERVER.pillager_form_use_crossbow.get())
            return;
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
    }

    @Override
    protected void m_213946_(RandomSource pRandom, DifficultyInstance pDifficulty)
    {
        // Returns early when m_5776_ is true; the ServerLevel cast below is reached only when it
        // is false.
        if(this.m_9236_().m_5776_())
            return;
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.m_9236_());
        // Scales the difficulty value by the world intel level and 0.3. For example, a difficulty
        // of 2.0 with intel 3 gives 1.8, which is passed to m_214095_.
        float randChance = pDifficulty.m_19056_() * worldDataUtils.getIntelLevel() * 0.3f;
        this.m_214095_(pRandom, randChance);
    }

    /**
     * Called by the strafe goal once the crossbow is ready and the target is in sight. The
     * velocity argument is not read; 2.05 goes to m_32336_ after both hands swing and f_20885_ is
     * set to 30.
     */
    @Override
    public void m_6504_(LivingEntity pTarget, float pVelocity)
    {
        this.m_6674_(InteractionHand.MAIN_HAND);
        this.m_6674_(InteractionHand.OFF_HAND);
        this.f_20885_ = 30f;
        this.m_32336_(this, 2.05f);
    }
    /**
     * Deals no damage itself and always returns true; damage comes later from the swing goals. On
     * the server, and only when no swing is in progress, it picks ATTACK unless m_188503_(4)
     * returns 0, in which case it picks FIST_ATTACK.
     */
    @Override
    public boolean m_7327_(Entity pEntity)
    {
        if (!this.m_9236_().f_46443_ && this.attackID == 0)
        {
            if (this.f_19796_.m_188503_(4) != 0) this.attackID = ATTACK;
            else this.attackID = FIST_ATTACK;
        }
        return true;
    }
    /**
     * The timers are stored under "spawnTimer" and "roarTimer", so a reloaded mob resumes its
     * transform and roar countdowns. m_7378_ below reads the same keys.
     */
    @Override
    public void m_7380_(CompoundTag nbt)
    {
        super.m_7380_(nbt);
        nbt.m_128405_("spawnTimer", getSpawnTimer());
        nbt.m_128405_("roarTimer", getRoarTimer());
    }

    @Override
    public void m_7378_(CompoundTag nbt)
    {
        super.m_7378_(nbt);
        setSpawnTimer(nbt.m_128451_("spawnTimer"));
        setRoarTimer(nbt.m_128451_("roarTimer"));
    }

    /**
     * Main swing: a forward push at 11, a sound at 13, and at 17 nearby swingable blocks broken, a
     * splash sweep and the direct hit. The LOOK and MOVE flags hold off other goals that claim
     * those flags for the duration of the swing.
     */
    class PillagerFormMeleeAttackGoal extends Goal
    {
        private final PillagerFormEntity pillagerFormEntity;
        private LivingEntity attackTarget;

        public PillagerFormMeleeAttackGoal(PillagerFormEntity pillagerFormEntity)
        {
            this.m_7021_(EnumSet.of(Flag.LOOK, Goal.Flag.MOVE));
            this.pillagerFormEntity = pillagerFormEntity;
        }

        @Override
        public boolean m_8036_()
        {
            // Stores the current target. The tick uses this stored reference at the hit count,
            // even if the mob's target changes mid-swing.
            this.attackTarget = pillagerFormEntity.m_5448_();
            return this.attackTarget != null && pillagerFormEntity.attackID == ATTACK && !PillagerFormEntity.this.isImmobile && pillagerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_()
        {
            pillagerFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_()
        {
            // Resetting to 0 broadcasts the clear to clients and lets m_7327_ choose a new swing.
            pillagerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_()
        {
            return true;
        }

        @Override
        public boolean m_8045_()
        {
            // attacktick is advanced by m_8119_, not by this goal, so the swing lasts 26 of those
            // updates before stopping.
            return pillagerFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_()
        {

            if (PillagerFormEntity.this.attacktick == 11)
            {
                // The push follows the yaw rotated by 90 degrees. With yaw 0, cos(90°) is 0 and
                // sin(90°) is 1, giving a push of (0, 0, 0.2).
                float dirX = (float) Math.cos(Math.toRadians(m_146908_() + 90));
                float dirZ = (float) Math.sin(Math.toRadians(m_146908_() + 90));
                PillagerFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if (PillagerFormEntity.this.attacktick == 13)
            {
                // Plays at volume 1.4 and pitch 0.45, offsetting the fixed 1.25 and 0.95.
                float volume = pillagerFormEntity.getVolume() + 0.15F;
                float pitch = pillagerFormEntity.getPitch(pillagerFormEntity.m_217043_()) - 0.5F;
                pillagerFormEntity.m_9236_().m_5594_(null, pillagerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (PillagerFormEntity.this.attacktick == 17)
            {
                PillagerFormEntity.this.destroySwingable();
                PillagerFormEntity.this.sweep(attackTarget);
                // The direct hit lands only if the stored target is within 3.0 at the hit count.
                // The sweep above spares that target, so it is never hit twice.
                if (PillagerFormEntity.this.m_20270_(attackTarget) <= 3.0F)
                    attackTarget.m_6469_(PillagerFormEntity.this.getDamage(), (float) PillagerFormEntity.this.m_21133_(Attributes.f_22281_));
            }
            PillagerFormEntity.this.m_21573_().m_26569_();
        }
    }
    /**
     * Heavier punch: it also snaps body yaw to head yaw with the push at 11, plays the sound at
     * 15, and at 19 hits for 1.3 times the attack value with knockback, then stops at 24. There is
     * no sweep.
     */
    class PillagerFormFistAttackGoal extends Goal
    {
        private final PillagerFormEntity pillagerFormEntity;
        private LivingEntity attackTarget;

        public PillagerFormFistAttackGoal(PillagerFormEntity pillagerFormEntity)
        {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.pillagerFormEntity = pillagerFormEntity;
        }

        @Override
        public boolean m_8036_()
        {
            this.attackTarget = pillagerFormEntity.m_5448_();
            return this.attackTarget != null && pillagerFormEntity.attackID == FIST_ATTACK && !PillagerFormEntity.this.isImmobile && pillagerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_()
        {
            pillagerFormEntity.setAttackID(FIST_ATTACK);
        }
        @Override
        public void m_8041_()
        {
            pillagerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }
        @Override
        public boolean m_183429_()
        {
            return true;
        }
        @Override
        public boolean m_8045_()
        {
            return pillagerFormEntity.attacktick < 24;
        }
        @Override
        public void m_8037_()
        {
            if (PillagerFormEntity.this.attacktick == 11)
            {
                PillagerFormEntity.this.f_20883_ = PillagerFormEntity.this.f_20885_;
                float dirX = (float) Math.cos(Math.toRadians(m_146908_() + 90));
                float dirZ = (float) Math.sin(Math.toRadians(m_146908_() + 90));
                PillagerFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if (PillagerFormEntity.this.attacktick == 15)
            {
                float volume = pillagerFormEntity.getVolume() + 0.15F;
                float pitch = pillagerFormEntity.getPitch(pillagerFormEntity.m_217043_()) - 0.5F;
                pillagerFormEntity.m_9236_().m_5594_(null, pillagerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (PillagerFormEntity.this.attacktick == 19)
            {
                PillagerFormEntity.this.destroySwingable();
                if (PillagerFormEntity.this.m_20270_(attackTarget) <= 3.0F)
                {
                    attackTarget.m_6469_(PillagerFormEntity.this.getDamage(), (float) PillagerFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
                    if (attackTarget.m_6084_())
                    {
                        // The offsets run from the target toward the mob. Together with strength
                        // 1.85 they are handed to m_147240_ on the target.
                        double dx = pillagerFormEntity.m_20185_() - attackTarget.m_20185_();
                        double dz = pillagerFormEntity.m_20189_() - attackTarget.m_20189_();
                        double strength = 1.85F;
                        attackTarget.m_147240_(strength, dx, dz);
                        // If the hit player passes m_21254_, m_36384_(true) is called on that
                        // player.
                        if(attackTarget instanceof Player player && player.m_21254_())
                            player.m_36384_(true);
                    }
                }
            }
            PillagerFormEntity.this.m_21573_().m_26569_();
        }
    }
    /**
     * Crossbow state machine cycling through UNCHARGED, CHARGING, CHARGED and READY_TO_ATTACK,
     * then back to UNCHARGED. Alongside it, movement approaches the target until it is in range
     * and has been seen for 20 updates, then strafes around it.
     */
    public class CrossbowAttackStrafeGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal
    {
        public static final UniformInt PATHFINDING_DELAY_RANGE = TimeUtil.m_145020_(1, 2);
        private final T mob;
        private CrossbowAttackStrafeGoal.CrossbowState crossbowState = CrossbowAttackStrafeGoal.CrossbowState.UNCHARGED;
        private final double speedModifier;
        private final float attackRadiusSqr;
        private int seeTime;
        private int attackDelay;
        private int updatePathDelay;

        private boolean strafingClockwise;
        private boolean strafingBackwards;
        private int strafingTime = -1;

        public CrossbowAttackStrafeGoal(T pMob, double pSpeedModifier, float pAttackRadius)
        {
            this.mob = pMob;
            this.speedModifier = pSpeedModifier;
            // Squared once here so it can be compared directly with squared distances; a radius of
            // 15 gives 225.
            this.attackRadiusSqr = pAttackRadius * pAttackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_()
        {
            return this.isValidTarget() && this.isHoldingCrossbow();
        }

        private boolean isHoldingCrossbow()
        {
            return this.mob.m_21093_((is) -> is.m_41720_() instanceof CrossbowItem);
        }

        @Override
        public boolean m_8045_()
        {
            // m_8036_ is the outer anonymous override, so continuing also re-checks the 3.5
            // distance, water, immobility and config conditions. Failing those, the goal still
            // continues while m_26571_ on the navigation is false.
            return this.isValidTarget() && (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingCrossbow();
        }

        private boolean isValidTarget()
        {
            return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
        }

        /**
         * Besides passing false to m_21561_ and null to m_6710_, it resets sight tracking. If an
         * item is in use, it releases it, clears the charging flag and marks the used crossbow
         * stack uncharged.
         */
        @Override
        public void m_8041_()
        {
            super.m_8041_();
            this.mob.m_21561_(false);
            this.mob.m_6710_(null);
            this.seeTime = 0;
            if (this.mob.m_6117_())
            {
                this.mob.m_5810_();
                ((CrossbowAttackMob)this.mob).m_6136_(false);
                CrossbowItem.m_40884_(this.mob.m_21211_(), false);
            }
        }

        @Override
        public boolean m_183429_()
        {
            return true;
        }

        @Override
        public void m_8037_()
        {
            LivingEntity target = this.mob.m_5448_();
            if (target != null)
            {
                boolean canSee = this.mob.m_21574_().m_148306_(target);
                // seeTime counts consecutive updates in sight as positive values and out of sight
                // as negative ones, restarting from 0 when visibility flips. For example, three
                // visible updates give 3, and losing sight then gives 0 and then -1.
                boolean wasSeen = this.seeTime > 0;
                if (canSee != wasSeen)
                {
                    this.seeTime = 0;
                }

                if (canSee)
                {
                    ++this.seeTime;
                }
                else
                {
                    --this.seeTime;
                }

                double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                // Within the radius (squared distance at most 225) and after 20 visible updates,
                // it stops pathing and counts strafing time. Otherwise it paths toward the target
                // and -1 switches strafing off.
                if (!(distSqr > (double)this.attackRadiusSqr) && this.seeTime >= 20)
                {
                    this.mob.m_21573_().m_26573_();
                    ++this.strafingTime;
                }
                else
                {
                    this.mob.m_21573_().m_5624_(target, this.speedModifier);
                    this.strafingTime = -1;
                }

                // Every 20 strafing updates, each direction flips independently when m_188501_
                // returns below 0.3.
                if (this.strafingTime >= 20)
                {
                    if (this.mob.m_217043_().m_188501_() < 0.3D)
                    {
                        this.strafingClockwise = !this.strafingClockwise;
                    }

                    if (this.mob.m_217043_().m_188501_() < 0.3D)
                    {
                        this.strafingBackwards = !this.strafingBackwards;
                    }

                    this.strafingTime = 0;
                }

                if (this.strafingTime > -1)
                {
                    // Beyond 0.75 of the squared radius (168.75, a distance near 13) it strafes
                    // forward. Under 0.25 (56.25, a distance of 7.5) it backs away. In between it
                    // keeps its last choice.
                    if (distSqr > (double)(this.attackRadiusSqr * 0.75F))
                    {
                        this.strafingBackwards = false;
                    }
                    else if (distSqr < (double)(this.attackRadiusSqr * 0.25F))
                    {
                        this.strafingBackwards = true;
                    }

                    this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
                    // If m_275832_ returns a Mob, that mob is turned toward the target as well.
                    Entity entity = this.mob.m_275832_();
                    if (entity instanceof Mob)
                    {
                        Mob mob = (Mob)entity;
                        mob.m_21391_(target, 30.0F, 30.0F);
                    }

                    this.mob.m_21391_(target, 30.0F, 30.0F);
                }
                else
                {
                    this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
                }

                double distToTargetSqr = this.mob.m_20280_(target);
                // The UNCHARGED branch begins charging only when this flag is false. Since
                // attackDelay is back to 0 by then, that means the target is within the radius and
                // has been seen for at least 5 updates.
                boolean shouldCharge = (distToTargetSqr > (double)this.attackRadiusSqr || this.seeTime < 5) && this.attackDelay == 0;
                this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
                if (this.crossbowState == CrossbowState.UNCHARGED)
                {
                    if (!shouldCharge)
                    {
                        this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
                        this.crossbowState = CrossbowState.CHARGING;
                        ((CrossbowAttackMob)this.mob).m_6136_(true);
                    }
                }
                else if (this.crossbowState == CrossbowState.CHARGING)
                {
                    if (!this.mob.m_6117_())
                    {
                        this.crossbowState = CrossbowState.UNCHARGED;
                    }

                    int chargeTicks = this.mob.m_21252_();
                    ItemStack crossbow = this.mob.m_21211_();
                    // Once the use count reaches the value CrossbowItem.m_40939_ gives for the
                    // stack, it releases the item, marks the state CHARGED and waits 20 plus
                    // m_188503_(20) updates.
                    if (chargeTicks >= CrossbowItem.m_40939_(crossbow))
                    {
                        this.mob.m_21253_();
                        this.crossbowState = CrossbowState.CHARGED;
                        this.attackDelay = 20 + this.mob.m_217043_().m_188503_(20);
                        ((CrossbowAttackMob)this.mob).m_6136_(false);
                    }
                }
                else if (this.crossbowState == CrossbowState.CHARGED)
                {
                    --this.attackDelay;
                    if (this.attackDelay == 0)
                    {
                        this.crossbowState = CrossbowState.READY_TO_ATTACK;
                    }
                }
                else if (this.crossbowState == CrossbowState.READY_TO_ATTACK && canSee)
                {
                    ((RangedAttackMob)this.mob).m_6504_(target, 1.0F);
                    // After firing, the crossbow in the hand found by getWeaponHoldingHand is
                    // marked uncharged, so the next cycle must charge again.
                    ItemStack heldCrossbow = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
                    CrossbowItem.m_40884_(heldCrossbow, false);
                    this.crossbowState = CrossbowState.UNCHARGED;
                }

            }
        }
        private boolean canRun()
        {
            return this.crossbowState == CrossbowState.UNCHARGED;
        }
        enum CrossbowState
        {
            UNCHARGED,
            CHARGING,
            CHARGED,
            READY_TO_ATTACK
        }
    }

    /**
     * Splash damage to living entities in the box grown by 1.85 that pass targetPredicate,
     * excluding the main target. Damage is attack × (1/max(dist, 1)) × 0.75, so attack 6 at
     * distance 2 deals 2.25. At distance 0.5 the clamp to 1 gives 4.5.
     */
    private void sweep(Entity pEntity)
    {
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for(Entity entity : entities)
            if(entity instanceof LivingEntity livingEntity)
                if(targetPredicate(livingEntity) && livingEntity != pEntity)
                {
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * ((1.0F / dist)) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35f);
                }
    }

    public void destroySwingable()
    {
        // Visits every integer position from the floor of the grown box's minimum corner to the
        // floor of its maximum corner, inclusive. Positions in any of the three vanilla tags or
        // SWINGABLE go to m_46953_ with false. Both swing goals call this at their hit count.
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
        {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE))
            {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }
    @Override
    public float getVolume()
    {
        // Fixed volume. The swing sounds add 0.15 and the roar adds 0.65 on top of it.
        return 1.25F;
    }

    @Override
    public float getPitch(RandomSource random)
    {
        return 0.95f;
    }

    /**
     * Runs only on a ServerLevel and sends 3 blood particles near the body for each m_8119_ call
     * while roaring.
     */
    private void summonFloodParticle()
    {
        if(this.m_9236_() instanceof ServerLevel server){
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // resets potential vanilla inflicted effects
        if(!m_9236_().f_46443_)
            m_21195_(MobEffects.f_19614_);
        // The explosion check runs first so that its immobility also holds back the release step
        // below until getExplosionTicks reaches 0.
        if(getExplosionTicks() > 0)
        {
            isImmobile = true;
            Objects.requireNonNull(m_21051_(Attributes.f_22279_)).m_22100_(0);
        }
        // && binds before ||, so a running spawn timer re-zeroes speed on every call, while a
        // running roar does so only when the mob is not already immobile.
        if(getSpawnTimer() > 0 || getRoarTimer() > 0 && !isImmobile)
        {
            isImmobile = true;
            // Movement speed is zeroed while a timer runs and put back from getMovementSpeed once
            // both timers and the explosion reach zero and the mob is immobile.
            Objects.requireNonNull(m_21051_(Attributes.f_22279_)).m_22100_(0);
        }
        if(getSpawnTimer() == 0 && getRoarTimer() == 0 && getExplosionTicks() == 0 && isImmobile)
        {
            isImmobile = false;
            Objects.requireNonNull(m_21051_(Attributes.f_22279_)).m_22100_(getMovementSpeed());
        }
        // With the default start of 30, the spawn sound plays 2 decrements in, and only for a
        // transformed mob.
        if(getSpawnTimer() == 28 && isTransformed())
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_));
        // The roar starts at most once per spawn countdown, since the roar timer must still be
        // zero at that moment.
        if(getSpawnTimer() == 7 && getRoarTimer() == 0 && isTransformed())
            setRoarTimer(ROAR_TIME);
        if(this.getRoarTimer() > 0)
            summonFloodParticle();
        if(this.getRoarTimer() == 46)
        {
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume() + 0.65f, this.getPitch(this.f_19796_));
            if(DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get())
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 35, 7);
        }
        // This is the only place attacktick grows, so the swing goals' timings depend on m_8119_
        // running. Body yaw and rotation are pinned to the head, which keeps turning toward the
        // target.
        if(attackID != 0)
        {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if(this.m_5448_() != null)
                this.m_21563_().m_24960_(this.m_5448_(), 30f, 90f);
        }
    }

    @Override
    public void m_6667_(DamageSource source)
    {
        // The corpse path needs m_188503_(8) to return 0, the mob not already reanimated, and the
        // config flag on. willDiscard records the choice for m_6153_, and setIsReanimated stops a
        // second corpse.
        if(m_9236_().m_213780_().m_188503_(8) == 0 && !isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get())
        {
            dropBody(this);
            vanish();
            setIsReanimated(true);
            willDiscard(true);
        } else {
            willDiscard(false);
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_()
    {
        // f_20919_ counts death updates. When discarding, m_146870_ removes the mob on the first
        // update so only the corpse remains. Otherwise removal with KILLED happens at 30.
        ++this.f_20919_;
        if(this.f_20919_ == 1 && shouldDiscard())
            this.m_146870_();
        else if(this.f_20919_ == 30 && !shouldDiscard())
            this.m_142687_(RemovalReason.KILLED);
    }

    /**
     * The spawned corpse copies the position, variant, main-hand stack, rotations, look target,
     * name visibility value and stack-scaler settings, so it matches the living mob.
     */
    private void dropBody(Entity entity)
    {
        DeadPillagerFormEntity deadPillagerFormEntity = new DeadPillagerFormEntity(EntityRegistry.DEAD_PILLAGER_FORM.get(), entity.m_9236_());
        deadPillagerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadPillagerFormEntity.setVariant(getVariant());
        deadPillagerFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadPillagerFormEntity.m_146926_(entity.m_146909_());
        deadPillagerFormEntity.m_146922_(entity.m_146908_());
        deadPillagerFormEntity.m_5618_(this.f_20883_);
        deadPillagerFormEntity.m_5616_(this.f_20885_);
        deadPillagerFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadPillagerFormEntity.m_6593_(entity.m_7770_());
        deadPillagerFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadPillagerFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadPillagerFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadPillagerFormEntity.setStackScale(this.stackScale());
        entity.m_9236_().m_7967_(deadPillagerFormEntity);
    }

    private void vanish()
    {
        if(this.m_9236_() instanceof ServerLevel world)
        {
            // The smoke effect is skipped in performance mode. The guts and vanilla particles
            // below are still sent, with counts passed through PerformanceEngine.getParticleCount.
            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1, 0.2, 0.1, 0.01);
        }
        this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25f, 0.95f);
        this.m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05f, 0.95f);
        // Blood is generated at every integer block position in the bounding box grown by 1.0.
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
    }
}
