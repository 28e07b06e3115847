/*
 * Defines a hostile mob that fights with a sweeping swing, a heavier fist blow and thrown debuff
 * potions, and when it has no target throws potions at nearby allied forms. Two synced timers
 * drive its opening: the spawn timer counts down from 30, a roar is started partway through, and
 * while either runs the mob is made immobile with zero movement speed. Attacks work through the
 * shared attackID and attacktick fields: m_7327_ or the tick picks an id, the inner goal with that
 * id starts and broadcasts it, the tick counts attacktick up, and the goal fires its effects at
 * fixed counts before resetting the id to 0. The animation controller reads the same fields and
 * timers to choose a clip, and on death a one-in-eight roll can swap the body for a corpse entity.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadWitchFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.PotionRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.RangedBuff;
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
 * GeckoLib animated form that also acts as a ranged buffer (performRangedBuff) and a ranged
 * attacker (m_6504_); the inner goals reach its private members through the enclosing instance.
 */
public class WitchFormEntity extends BaseForm implements GeoEntity, SoundUtils, RangedBuff, RangedAttackMob {
    /**
     * Synced countdown set to 30 in m_8097_, lowered once per m_8024_ call and saved under
     * "spawnTimer"; while above 0 the mob stays immobile.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(WitchFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced roar countdown, set to ROAR_TIME by the tick when the spawn timer reads 7; the tick
     * keys the roar sound and particles to its value.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(WitchFormEntity.class, EntityDataSerializers.f_135028_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began. setAttackID and the client event handler reset it, the
     * tick adds one while attackID is not 0, and the attack goals act when it equals set counts.
     */
    public int attacktick;
    /**
     * Current attack: 0 none, 1 swing, 2 fist, 3 potion throw. The animation controller and the
     * three attack goals compare it against these literal values.
     */
    public int attackID;
    /**
     * Set while the spawn timer, roar timer or explosion ticks run; it blocks the attack goals,
     * leaps, parkour and potion use.
     */
    public boolean isImmobile = false;
    /**
     * Ticks left before the next debuff throw may be chosen; refilled from the
     * negative_potion_cooldown config value.
     */
    private int throwPotionCooldownTicks = 0;
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    public static final byte THROW_DEBUFF_POTION = 3;
    /**
     * Roar length in ticks; the roar sound and shake fire when the timer reads 46, four ticks
     * after it starts.
     */
    public static final int ROAR_TIME = 50;
    /**
     * Potion last thrown at an ally by performRangedBuff; null until the first throw. While the
     * mob has no target the tick puts a splash potion of it in the main hand.
     */
    private Potion potion = null;

    /**
     * Starts outside combat with no aggro ticks; the flags belong to BaseForm.
     */
    public WitchFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        isCombat = false;
        isSangheili = false;
        aggroTicks = 0;
    }

    /**
     * Registers both synced timers after the parent's data; the spawn timer starts at 30, so a new
     * entity begins immobile.
     */
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
    }

    /**
     * Health and damage are read from the server config each time this builder is made, so they
     * follow the config loaded at that moment.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return (LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22276_, (Double) DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, (Double) DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15)
                .m_22268_(Attributes.f_22283_, 1.1)
                .m_22268_(Attributes.f_22278_, 0.35)
                .m_22268_(Attributes.f_22284_, 5.0));
    }

    /**
     * Lower numbers win conflicts in the goal selector, so the three attack goals and parkour at
     * priority 0 take the move and look flags ahead of strolling and buffing.
     */
    protected void m_8099_() {
        // Uses a potion when health is under half, the mob is out of water, potions are enabled
        // and the world's intel value is above 1. For example, with 20 max health it triggers
        // below 10.
        this.f_21345_.m_25352_(1, new UseItemGoal<>(this, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43587_), SoundEvents.f_12551_, (entity) -> (this.m_21223_() < (this.m_21233_() / 2.0F) && noWater() && DawnOfTheFloodConfig.SERVER.use_potions.get().booleanValue()) && (this.m_9236_() instanceof ServerLevel world && (WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1) && !this.isImmobile))) {
        });
        // Uses a second potion only when m_6060_ holds, the last damage source equals the one from
        // m_269291_().m_269387_(), the mob lacks effect f_19607_ and it is out of water and
        // mobile.
        this.f_21345_.m_25352_(1, new UseItemGoal<>(this, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43611_), SoundEvents.f_12551_, (entity) -> (this.m_6060_() && this.m_21225_() != null && noWater() && this.m_21225_() == this.m_269291_().m_269387_() && !this.m_21023_(MobEffects.f_19607_) && DawnOfTheFloodConfig.SERVER.use_potions.get().booleanValue() && !this.isImmobile)));
        // Min and max intervals both come from buff_potion_cooldown, so throws are evenly spaced.
        // The predicate keeps other witch forms out as partners, and radius 3 scales that spacing.
        this.f_21345_.m_25352_(4, new BuffAlliesGoal(this, BaseForm.class, 0.95D, DawnOfTheFloodConfig.SERVER.buff_potion_cooldown.get().intValue(), DawnOfTheFloodConfig.SERVER.buff_potion_cooldown.get().intValue(), 3.0F, (livingEntity) -> (!(livingEntity instanceof WitchFormEntity))) {
            public boolean m_8036_() {
                // Adds to the base check: out of water, potions enabled, m_21188_ is null, intel
                // above 1 and not immobile.
                return (super.m_8036_() && WitchFormEntity.this.noWater() && DawnOfTheFloodConfig.SERVER.use_potions.get().booleanValue() && this.mob.m_21188_() == null && this.mob.m_9236_() instanceof ServerLevel world && (WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1) && !WitchFormEntity.this.isImmobile));
            }
        });
        // Moves the mob onto its target; hits it lands call m_7327_, which only chooses an
        // attackID for the attack goals to carry out.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6f));
        // Strolls only while there is no target, both when starting and when continuing, so a new
        // target stops a stroll at once.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
            public boolean m_8036_() {
                return super.m_8036_() && WitchFormEntity.this.m_5448_() == null;
            }

            public boolean m_8045_() {
                return super.m_8045_() && WitchFormEntity.this.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Catch-all targeting at priority 3, filtered by targetPredicate; players and iron golems
        // have their own goals at priorities 1 and 2.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]).m_26044_(new Class[] {BaseForm.class}));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]).m_26044_(new Class[] {PodInfectorEntity.class}));
        // The three attack goals idle until attackID matches their number, then run their timed
        // strike.
        this.f_21345_.m_25352_(0, new WitchFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new WitchFormFistAttackGoal(this));
        this.f_21345_.m_25352_(0, new WitchFormThrowDebuffPotionGoal(this));
        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        // Its tick only sets the leaping flag, which the animation controller reads to play the
        // leap clip while airborne.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F) {
            public void m_8037_() {
                WitchFormEntity.this.setLeaping(true);
            }

            public boolean m_8036_() {
                // No leaps while immobile or while either the roar or spawn timer is running.
                return (super.m_8036_() && !WitchFormEntity.this.isImmobile && WitchFormEntity.this.getRoarTimer() == 0 && WitchFormEntity.this.getSpawnTimer() == 0);
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Fence gates open only once the world's intel value is above 6.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
            public boolean m_8036_() {
                return (super.m_8036_() && WitchFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6));
            }
        });
        // Parkour uses the same timer and immobility gate as the leap goal.
        this.f_21345_.m_25352_(0, new ParkourGoal(this) {
            public boolean m_8036_() {
                return (super.m_8036_() && !WitchFormEntity.this.isImmobile && WitchFormEntity.this.getRoarTimer() == 0 && WitchFormEntity.this.getSpawnTimer() == 0);
            }
        });
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            // Swings the main hand before the door opens so the action shows an arm movement.
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }

            // Door opening is gated on intel above 6, like fence gates.
            public boolean m_8036_() {
                return (super.m_8036_() && WitchFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6));
            }
        });
    }

    /**
     * Splits the type's string at each dot and returns the second piece: "a.b.c" gives "b". The
     * string must contain at least one dot, or reading result[1] throws.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Decides which living entities may be targeted, and also which ones sweep may splash. It
     * rejects flood forms, the ship, squid, armor stands, fish and bats, ids in the config
     * blacklist, and entities whose namespace from getEntityModId is in
     * infectionModsThatTakeExtraDamageList.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return (!EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !(
                (List)DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(liv.m_20078_()) && !((List)DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(liv)));
    }

    /**
     * Single controller with a 7-tick blend. The branches are checked in order and the first match
     * wins, so explosion beats roar, roar beats transform, and so on. Movement clips require
     * attackID 0, so a mob that is attacking falls through to the attack clips. Example: moving
     * with attackID 1 skips walk and target and plays the held attack clip, but a running roar
     * timer still shows the roar. Standing still with a target and attackID 0 matches nothing and
     * keeps the current clip.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[] { new AnimationController(this, "controller1", 7, event -> {
            if (getExplosionTicks() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.explode"));
            if (getRoarTimer() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.roar"));
            if (getSpawnTimer() > 0 && isTransformed())
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.transform"));
            if (isLeaping() && !m_20096_() && this.attackID == 0 && !isClimbing())
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.leap"));
            if (m_5842_() && !m_20096_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.swim"));
            if (isClimbing() && !m_20096_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("witch.form.climb"));
            if (m_21224_() || (m_21223_() < 0.01))
                return event.setAndContinue(RawAnimation.begin().thenPlay("witch.form.death"));
            if (!event.isMoving() && !m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("witch.form.idle"));
            if (event.isMoving() && !m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("witch.form.walk"));
            if (event.isMoving() && m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("witch.form.target"));
            if (this.attackID == 1)
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("witch.form.attack"));
            if (this.attackID == 2)
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("witch.form.fist.attack"));
            if (this.attackID == 3)
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("witch.form.throwing"));
            return PlayState.CONTINUE;
        }) });
    }

    /**
     * True when m_5842_ is false; the potion goals use it, while the animation controller checks
     * m_5842_ directly for the swim clip.
     */
    public boolean noWater() {
        return !m_5842_();
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Resets the tick counter so the new attack's timed steps count from zero. Id 0 is sent as 0,
     * which the handler also reads as the end of the attack.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        // attack ids are sent to clients as non-positive entity events
        this.m_9236_().m_7605_(this, (byte)-id);
    }

    /**
     * Values of 0 or less carry attack ids: -2 becomes attack 2 with its counter reset, so client
     * animations start in step. Positive values keep their usual meaning in super.
     */
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    /**
     * Writes the synced value, which is what lets the client animation controller see the timer.
     */
    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, Integer.valueOf(ticks));
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, Integer.valueOf(ticks));
    }

    /**
     * Each call lowers both timers by one, stopping at 0, before the parent's step runs. A fresh
     * spawn timer of 30 reaches 0 after 30 calls.
     */
    protected void m_8024_() {
        if (getSpawnTimer() > 0)
            setSpawnTimer(getSpawnTimer() - 1);
        if (getRoarTimer() > 0)
            setRoarTimer(getRoarTimer() - 1);
        super.m_8024_();
    }

    /**
     * Deals no damage itself. On the server, with no attack running, nextInt(4) gives 1 to 3 three
     * times in four, picking the swing (1), and 0 once in four, picking the fist (2). It reports
     * success in every case; the damage comes from the attack goals.
     */
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            if (this.f_19796_.m_188503_(4) != 0) {
                this.attackID = 1;
            } else {
                this.attackID = 2;
            }
        }
        return true;
    }

    /**
     * Keeps both timers across saves so a form that unloads mid-spawn or mid-roar resumes it.
     */
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("spawnTimer", getSpawnTimer());
        nbt.m_128405_("roarTimer", getRoarTimer());
    }

    /**
     * A missing key reads as 0, so data without these keys loads with no spawn or roar phase.
     */
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        setSpawnTimer(nbt.m_128451_("spawnTimer"));
        setRoarTimer(nbt.m_128451_("roarTimer"));
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.WITCH_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.WITCH_FORM_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.WITCH_FORM_IDLE.get();
    }

    /**
     * Splash damage for the swing, dealt to living entities within 1.85 blocks of the box that
     * pass targetPredicate. The main target is skipped because the swing goal hits it separately.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity)
                if (targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = Math.max(m_20270_(livingEntity), 1.0F);
                    // Sweep damage drops with distance: with 5 attack damage, a mob 2 blocks away
                    // takes 5 * 0.5 * 0.75 = 1.875. A mob closer than 1 block counts as 1 block away.
                    livingEntity.m_6469_(getDamage(), (float)m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35F);
                }
        }
    }

    /**
     * Breaks every block in the box grown by about 0.95 that carries any of the three listed
     * vanilla tags or the mod's SWINGABLE tag. The corners are floored, so a block the box only
     * partly touches still counts.
     */
    public void destroySwingable() {
        AABB aabb = m_20191_().m_82400_(0.949999988079071D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE))
                this.m_9236_().m_46953_(blockpos, false, this);
        }
    }

    /**
     * Fixed loudness shared by the form's sounds; the attack goals add 0.15 to it for swing
     * sounds.
     */
    public float getVolume() {
        return 1.25F;
    }

    /**
     * Returns 0.95 whatever the random source, so these sounds never vary in pitch.
     */
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    /**
     * Server side only: three blood particles near mid-body, called on every roar tick.
     */
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server)
            server.m_8767_((SimpleParticleType)ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
    }

    /**
     * The order of these steps matters. Timers and immobility are settled before the roar sound
     * checks, and the attack counter goes up last, once per tick.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.throwPotionCooldownTicks > 0)
            this.throwPotionCooldownTicks--;
        // A target 3 to 15 blocks away, inclusive, with the cooldown spent sets the cooldown again
        // and picks the throw. The main hand is emptied so the held potion does not show during
        // the throw.
        if (this.throwPotionCooldownTicks == 0 && m_5448_() != null && MathReferences.betweenInclusive(m_20270_(m_5448_()), 3.0F, 15.0F)) {
            this.throwPotionCooldownTicks = ((Integer)DawnOfTheFloodConfig.SERVER.negative_potion_cooldown.get());
            this.attackID = 3;
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        // With no target, a live mob that has buffed before holds a splash potion of that buff.
        if(m_5448_() == null && m_6084_() && potion != null && m_21205_() != PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion)) {
            m_8061_(EquipmentSlot.MAINHAND, PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
        }
        // On the server the mob strips effect f_19614_ from itself every tick, so it never keeps
        // that effect.
        if (!this.m_9236_().f_46443_)
            m_21195_(MobEffects.f_19614_);
        if (getExplosionTicks() > 0)
            this.isImmobile = true;
        // The roar half of the test needs isImmobile false, so speed is zeroed once when the roar
        // begins rather than on every roar tick.
        if (getSpawnTimer() > 0 || (getRoarTimer() > 0 && !this.isImmobile)) {
            this.isImmobile = true;
            ((AttributeInstance)Objects.<AttributeInstance>requireNonNull(m_21051_(Attributes.f_22279_))).m_22100_(0.0D);
        }
        // Only when both timers have reached 0 does movement come back, with speed restored from
        // getMovementSpeed.
        if (getSpawnTimer() == 0 && getRoarTimer() == 0 && this.isImmobile) {
            this.isImmobile = false;
            ((AttributeInstance)Objects.<AttributeInstance>requireNonNull(m_21051_(Attributes.f_22279_))).m_22100_(getMovementSpeed());
        }
        // Timer 28 comes two ticks after the start value of 30, so the spawn sound plays early in
        // the transform clip. For a transformed form the 23 spawn ticks left after the roar begins
        // overlap the 50-tick roar, so it stays still for about 73 ticks in all.
        if (getSpawnTimer() == 28 && isTransformed())
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), m_5720_(), getVolume(), getPitch(this.f_19796_));
        // At spawn timer 7 the roar starts with ROAR_TIME ticks (50); the sound and
        // shake fire 4 ticks in, at roar timer 46.
        if (getSpawnTimer() == 7 && getRoarTimer() == 0 && isTransformed())
            setRoarTimer(ROAR_TIME);
        if (getRoarTimer() > 0)
            summonFloodParticle();
        if (getRoarTimer() == 46) {
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), m_5720_(), getVolume() + 0.65F, getPitch(this.f_19796_));
            // Shake strength is 0.13 times the config factor, over the radius PerformanceEngine
            // gives for 16.
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get().booleanValue())
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 35, 7);
        }
        // While an attack runs, the body yaw is snapped to the head yaw and the mob keeps facing
        // its target, so the lunges in the goals, which use its yaw, head toward the target.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            m_146922_(this.f_20883_);
            this.attacktick++;
            if (m_5448_() != null)
                m_21563_().m_24960_(m_5448_(), 30.0F, 90.0F);
        }
    }

    /**
     * nextInt(8) == 0 gives a one-in-eight chance. A form already reanimated, or one with
     * corpse_spawn off, never leaves a corpse and keeps its body for the death clip.
     */
    public void m_6667_(DamageSource source) {
        if (this.m_9236_().m_213780_().m_188503_(8) == 0 && !isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get().booleanValue()) {
            dropBody(this);
            vanish();
            setIsReanimated(true);
            willDiscard(true);
        } else {
            willDiscard(false);
        }
        super.m_6667_(source);
    }

    /**
     * Replaces the parent's death countdown with its own counter; only ticks 1 and 30 lead to
     * removal.
     */
    protected void m_6153_() {
        this.f_20919_++;
        // A form that left a corpse is removed on the first death tick; otherwise it is kept 30
        // ticks so the death animation can play.
        if (this.f_20919_ == 1 && shouldDiscard()) {
            m_146870_();
        } else if (this.f_20919_ == 30 && !shouldDiscard()) {
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Copies position, variant, pitch, yaw, body and head yaw, look direction, custom name and
     * stack scaling so the corpse matches the living form's pose and size, then adds it to the
     * level.
     */
    private void dropBody(Entity entity) {
        DeadWitchFormEntity deadWitchFormEntity = new DeadWitchFormEntity((EntityType)EntityRegistry.DEAD_WITCH_FORM.get(), entity.m_9236_());
        deadWitchFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadWitchFormEntity.setVariant(getVariant());
        deadWitchFormEntity.m_146926_(entity.m_146909_());
        deadWitchFormEntity.m_146922_(entity.m_146908_());
        deadWitchFormEntity.m_5618_(this.f_20883_);
        deadWitchFormEntity.m_5616_(this.f_20885_);
        deadWitchFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadWitchFormEntity.m_6593_(entity.m_7770_());
        deadWitchFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadWitchFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadWitchFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadWitchFormEntity.setStackScale(stackScale());
        entity.m_9236_().m_7967_(deadWitchFormEntity);
    }

    /**
     * Particles are spawned only on a server level, and the smoke burst is skipped in performance
     * mode. The two sounds play on either side, and blood is placed on every block in the box
     * grown by one.
     */
    private void vanish() {
        if (this.m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(m_20208_(0.25D), m_20188_() + 0.2D, m_20262_(0.25D)));
            world.m_8767_((SimpleParticleType)ParticleRegistry.GUTS.get(), m_20208_(0.5D), m_20187_() + 0.35D, m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, m_20208_(0.25D), m_20187_() + 0.25D, m_20262_(0.25D), PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        AABB aabb = m_20191_().m_82400_(1.0D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
    }

    /**
     * The aim leads the ally by its current velocity and points 1.1 below its eye height. The
     * first matching case picks the potion: a hurt ally not under m_6060_ gets f_43587_; one where
     * m_6060_ holds without f_19607_ gets f_43610_; one within 4 horizontal blocks gets a random
     * config buff if the list is not empty; any other gets f_43623_. The choice is stored in
     * potion, which the tick later shows in hand.
     */
    public void performRangedBuff(LivingEntity entity, float power) {
        Vec3 vec3 = entity.m_20184_();
        double dx = entity.m_20185_() + vec3.f_82479_ - m_20185_();
        double dy = entity.m_20188_() - 1.100000023841858D - m_20186_();
        double dz = entity.m_20189_() + vec3.f_82481_ - m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        if (entity.m_21223_() < entity.m_21233_() && !entity.m_6060_()) {
            this.potion = Potions.f_43587_;
        } else if (entity.m_6060_() && !entity.m_21023_(MobEffects.f_19607_)) {
            this.potion = Potions.f_43610_;
        } else if (horizontalDistance <= 4.0D && getBuffPotion() != null) {
            this.potion = getBuffPotion();
        } else {
            this.potion = Potions.f_43623_;
        }
        ThrownPotion thrownPotion = new ThrownPotion(this.m_9236_(), this);
        thrownPotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), this.potion));
        thrownPotion.m_146926_(thrownPotion.m_146909_() - -20.0F);
        // Extra height grows with horizontal distance to make an arc: an ally 10 blocks away adds
        // 10 * 0.2 = 2 to dy. Speed is 0.75 with spread 8.
        thrownPotion.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 0.75F, 8.0F);
        if (!m_20067_())
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12553_, m_5720_(), 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
        this.m_9236_().m_7967_(thrownPotion);
    }

    /**
     * Returns null when the buffing_potions config list is empty. Otherwise it picks one id
     * uniformly and looks it up in the Forge potion registry.
     */
    private Potion getBuffPotion() {
        Random rand = new Random();
        List<? extends String> potionIds = (List<? extends String>)DawnOfTheFloodConfig.SERVER.buffing_potions.get();
        if (potionIds.isEmpty())
            return null;
        int randomIndex = rand.nextInt(potionIds.size());
        ResourceLocation potionLocation = new ResourceLocation(potionIds.get(randomIndex));
        return ForgeRegistries.POTIONS.getValue(potionLocation);
    }

    /**
     * True as soon as any slot passing m_254934_ holds a stack other than the shared empty stack
     * instance; the test compares references, not contents.
     */
    private boolean isWearingArmor(LivingEntity pTarget) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack mainStack = pTarget.m_6844_(slot);
            if (slot.m_254934_() && mainStack != ItemStack.f_41583_)
                return true;
        }
        return false;
    }

    /**
     * Debuff throw with the same lead and arc as performRangedBuff. The checks run in order: 6 or
     * more blocks away against an armored target without corrosion gives corrosion; otherwise a
     * target with at least 6 health and without f_19614_ gets enhanced poison; every other case
     * throws acid burns. The third branch also picks acid burns, so it changes nothing. Example:
     * an unarmored target 8 blocks away with 20 health and no f_19614_ gets enhanced poison.
     */
    public void m_6504_(LivingEntity pTarget, float velocity) {
        Vec3 targetVelocity = pTarget.m_20184_();
        double dx = pTarget.m_20185_() + targetVelocity.f_82479_ - this.m_20185_();
        double dy = pTarget.m_20188_() - 1.100000023841858D - this.m_20186_();
        double dz = pTarget.m_20189_() + targetVelocity.f_82481_ - this.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        Potion selectedPotion = (Potion)PotionRegistry.ACID_BURNS_POTION.get();
        if (horizontalDistance >= 6.0D && !pTarget.m_21023_((MobEffect)EffectRegistry.CORROSION.get()) && isWearingArmor(pTarget)) {
            selectedPotion = (Potion)PotionRegistry.CORROSION_POTION.get();
        } else if ((pTarget.m_21223_() >= 6.0F) && !pTarget.m_21023_(MobEffects.f_19614_)) {
            selectedPotion = (Potion)PotionRegistry.ENHANCED_POISON_POTION.get();
        } else if (horizontalDistance <= 3.0D && !pTarget.m_21023_((MobEffect)EffectRegistry.ACID_BURNS.get()) && this.f_19796_.m_188501_() < 0.25F) {
            selectedPotion = (Potion)PotionRegistry.ACID_BURNS_POTION.get();
        }
        ThrownPotion thrownPotion = new ThrownPotion(this.m_9236_(), this);
        thrownPotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), selectedPotion));
        thrownPotion.m_146926_(thrownPotion.m_146909_() - -20.0F);
        thrownPotion.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 0.75F, 8.0F);
        if (!m_20067_())
            this.m_9236_().m_6263_((Player)null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12553_, m_5720_(), 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
        this.m_9236_().m_7967_(thrownPotion);
    }

    /**
     * Picks the nearest matching ally in range, walks after it while watching it, and throws buff
     * potions at spaced intervals for as long as it lives.
     */
    public class BuffAlliesGoal extends Goal {
        protected final Level level;

        public final Mob mob;

        private final RangedBuff rangedAttackMob;

        /**
         * Range comes from the f_22277_ attribute (32 in createAttributes), and the extra
         * predicate, if any, filters allies further.
         */
        private final TargetingConditions PARTNER_TARGETING;

        private final Class<? extends Mob> partnerClass;

        @Nullable
        protected Mob partner;

        /**
         * -1 means no countdown yet; the first tick starts one from the distance.
         */
        private int attackTime = -1;

        private final double speedModifier;

        private final int attackIntervalMin;

        private final int attackIntervalMax;

        private final float attackRadius;

        public BuffAlliesGoal(RangedBuff entity, Class<? extends Mob> partnerClass, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
            this(entity, partnerClass, speedModifier, attackIntervalMin, attackIntervalMax, attackRadius, null);
        }

        /**
         * The entity must be a Mob as well as a LivingEntity: the first check throws
         * IllegalArgumentException, and the cast to Mob throws if it is not one.
         */
        public BuffAlliesGoal(RangedBuff entity, Class<? extends Mob> partnerClass, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius, @Nullable Predicate<LivingEntity> extraPredicate) {
            this.partnerClass = partnerClass;
            if (!(entity instanceof LivingEntity))
                throw new IllegalArgumentException("Buff");
            this.level = ((LivingEntity)entity).m_9236_();
            this.rangedAttackMob = entity;
            this.mob = (Mob)entity;
            this.PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(this.mob.m_21172_(Attributes.f_22277_)).m_26888_(extraPredicate);
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;
            this.attackRadius = attackRadius;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Starts only while the mob has no target. getFreePartner runs twice here, once to test
         * and once to store the partner.
         */
        public boolean m_8036_() {
            if (this.mob.m_5448_() == null && getFreePartner() != null) {
                this.partner = getFreePartner();
                return this.partnerClass != null;
            }
            return false;
        }

        public boolean m_8045_() {
            // The goal goes on while the partner lives.
            return this.partner != null && this.partner.m_6084_();
        }

        public void m_8041_() {
            this.partner = null;
            this.attackTime = -1;
        }

        /**
         * Runs every tick so the countdown is not skipped.
         */
        public boolean m_183429_() {
            return true;
        }

        /**
         * Each tick re-paths and re-aims at the partner, then counts down. A throw needs the
         * partner in sight; if it is hidden at 0, the next tick takes the count to -1 and the else
         * branch starts a full new wait.
         */
        public void m_8037_() {
            assert this.partner != null;
            double distSqr = this.mob.m_20275_(this.partner.m_20185_(), this.partner.m_20186_(), this.partner.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(this.partner);
            this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);
            this.mob.m_21563_().m_24960_(this.partner, 30.0F, 30.0F);
            this.attackTime--;
            if (this.attackTime == 0) {
                if (!canSee)
                    return;
                // Power is the distance ratio clamped to 0.1..1, while the next wait uses the
                // unclamped ratio, rounded down. Example: 6 blocks with radius 3 gives ratio 2 and
                // power 1.0; with min 60 and max 100 the wait is 2 * 40 + 60 = 140 ticks. With min
                // equal to max, as registered, the wait is always that value.
                float distanceRatio = (float)Math.sqrt(distSqr) / this.attackRadius;
                float clamped = Mth.m_14036_(distanceRatio, 0.1F, 1.0F);
                this.rangedAttackMob.performRangedBuff(this.partner, clamped);
                this.attackTime = Mth.m_14143_(distanceRatio * (this.attackIntervalMax - this.attackIntervalMin) + this.attackIntervalMin);
            } else if (this.attackTime < 0) {
                // Interpolates between min and max by distance over radius, rounded down; with
                // equal bounds it is just the cooldown.
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distSqr) / this.attackRadius, this.attackIntervalMin, this.attackIntervalMax));
            }
        }

        /**
         * Nearest partner by squared distance among those within follow range of the mob's box;
         * null when there is none.
         */
        @Nullable
        private Mob getFreePartner() {
            List<? extends Mob> list = this.level.m_45971_(this.partnerClass, this.PARTNER_TARGETING, this.mob, this.mob
                    .m_20191_().m_82400_(this.mob.m_21172_(Attributes.f_22277_)));
            double d0 = Double.MAX_VALUE;
            Mob nearest = null;
            for (Mob inf : list) {
                if (this.mob.m_20280_(inf) < d0) {
                    nearest = inf;
                    d0 = this.mob.m_20280_(inf);
                }
            }
            return nearest;
        }
    }

    /**
     * Swing attack for attackID 1 with fixed timing: a small lunge at tick 11, the swing sound at
     * 13, and the hit, sweep and block breaking at 17. It stops after 26 ticks, which clears the
     * id.
     */
    class WitchFormMeleeAttackGoal extends Goal {
        private final WitchFormEntity witchFormEntity;

        private LivingEntity attackTarget;

        public WitchFormMeleeAttackGoal(WitchFormEntity witchFormEntity) {
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.witchFormEntity = witchFormEntity;
        }

        /**
         * Stores the target here, so tick has it for the whole swing.
         */
        public boolean m_8036_() {
            this.attackTarget = this.witchFormEntity.m_5448_();
            return (this.attackTarget != null && this.witchFormEntity.attackID == 1 && !WitchFormEntity.this.isImmobile && this.witchFormEntity.getExplosionTicks() == 0);
        }

        public void m_8056_() {
            this.witchFormEntity.setAttackID(1);
        }

        public void m_8041_() {
            this.witchFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * attacktick is raised by the entity's tick, so the goal ends once it reaches 26.
         */
        public boolean m_8045_() {
            return this.witchFormEntity.attacktick < 26;
        }

        /**
         * Each step tests one exact count, so it fires once per swing. The lunge direction is the
         * yaw turned by 90 degrees: yaw 0 gives cos 90 = 0 and sin 90 = 1, a 0.2 push along +Z.
         */
        public void m_8037_() {
            if (WitchFormEntity.this.attacktick == 11) {
                float offsetX = (float)Math.cos(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                float offsetZ = (float)Math.sin(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                WitchFormEntity.this.m_5997_(offsetX * 0.2D, 0.0D, offsetZ * 0.2D);
            }
            if (WitchFormEntity.this.attacktick == 13) {
                float volume = this.witchFormEntity.getVolume() + 0.15F;
                float pitch = this.witchFormEntity.getPitch(this.witchFormEntity.m_217043_()) - 0.5F;
                this.witchFormEntity.m_9236_().m_5594_(null, this.witchFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (WitchFormEntity.this.attacktick == 17) {
                WitchFormEntity.this.destroySwingable();
                WitchFormEntity.this.sweep(this.attackTarget);
                // The main target takes full attack damage only if still within 3 blocks at tick
                // 17; it is excluded from sweep, so it is not hit twice.
                if (WitchFormEntity.this.m_20270_(this.attackTarget) <= 3.0F)
                    this.attackTarget.m_6469_(WitchFormEntity.this.getDamage(), (float)WitchFormEntity.this.m_21133_(Attributes.f_22281_));
            }
            // Navigation is stopped every tick so the mob stands its ground during the swing.
            WitchFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Fist attack for attackID 2: a lunge at tick 11, the sound at 15 and the blow at 19; it ends
     * after 24 ticks.
     */
    class WitchFormFistAttackGoal extends Goal {
        private final WitchFormEntity witchFormEntity;

        private LivingEntity attackTarget;

        public WitchFormFistAttackGoal(WitchFormEntity witchFormEntity) {
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.witchFormEntity = witchFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.witchFormEntity.m_5448_();
            return (this.attackTarget != null && this.witchFormEntity.attackID == 2 && !WitchFormEntity.this.isImmobile && this.witchFormEntity.getExplosionTicks() == 0);
        }

        public void m_8056_() {
            this.witchFormEntity.setAttackID(2);
        }

        public void m_8041_() {
            this.witchFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.witchFormEntity.attacktick < 24;
        }

        public void m_8037_() {
            if (WitchFormEntity.this.attacktick == 11) {
                WitchFormEntity.this.f_20883_ = WitchFormEntity.this.f_20885_;
                float offsetX = (float)Math.cos(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                float offsetZ = (float)Math.sin(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                WitchFormEntity.this.m_5997_(offsetX * 0.2D, 0.0D, offsetZ * 0.2D);
            }
            if (WitchFormEntity.this.attacktick == 15) {
                float volume = this.witchFormEntity.getVolume() + 0.15F;
                float pitch = this.witchFormEntity.getPitch(this.witchFormEntity.m_217043_()) - 0.5F;
                this.witchFormEntity.m_9236_().m_5594_(null, this.witchFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (WitchFormEntity.this.attacktick == 19) {
                WitchFormEntity.this.destroySwingable();
                if (WitchFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    // Deals 1.3 times attack damage, so 5 becomes 6.5, then pushes a surviving
                    // target with strength 1.85, using the gap from target to mob as the
                    // direction.
                    this.attackTarget.m_6469_(WitchFormEntity.this.getDamage(), (float)WitchFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
                    if (this.attackTarget.m_6084_()) {
                        double dx = WitchFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = WitchFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 1.850000023841858D;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if (this.attackTarget instanceof Player) {
                            Player player = (Player)this.attackTarget;
                            // For a player, when m_21254_ is true the blow also calls
                            // m_36384_(true).
                            if (player.m_21254_())
                                player.m_36384_(true);
                        }
                    }
                }
            }
            WitchFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Potion throw for attackID 3, chosen by the entity's tick: a 0.1 lunge at tick 11 and the
     * throw at 17; it ends after 26 ticks.
     */
    class WitchFormThrowDebuffPotionGoal extends Goal {
        private final WitchFormEntity witchFormEntity;

        private LivingEntity attackTarget;

        public WitchFormThrowDebuffPotionGoal(WitchFormEntity witchFormEntity) {
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.witchFormEntity = witchFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.witchFormEntity.m_5448_();
            return (this.attackTarget != null && this.witchFormEntity.attackID == 3 && !WitchFormEntity.this.isImmobile && this.witchFormEntity.getExplosionTicks() == 0);
        }

        public void m_8056_() {
            this.witchFormEntity.setAttackID(3);
        }

        public void m_8041_() {
            this.witchFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.witchFormEntity.attacktick < 26;
        }

        public void m_8037_() {
            if (WitchFormEntity.this.attacktick == 11) {
                WitchFormEntity.this.f_20883_ = WitchFormEntity.this.f_20885_;
                float offsetX = (float)Math.cos(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                float offsetZ = (float)Math.sin(Math.toRadians((WitchFormEntity.this.m_146908_() + 90.0F)));
                WitchFormEntity.this.m_5997_(offsetX * 0.1D, 0.0D, offsetZ * 0.1D);
            }
            if (WitchFormEntity.this.attacktick == 17)
                ((RangedAttackMob)this.witchFormEntity).m_6504_(this.attackTarget, 1.0F);
            WitchFormEntity.this.m_21573_().m_26569_();
        }
    }
}
