/*
 * Defines a hostile mob that fights in melee with two timed attacks and, when it carries a gun,
 * fires it from range. Its state is held in synced entity data: variant, gun stack, ammo, spawn
 * and roar timers, aggro ticks and a removable-limbs flag. m_6518_ rolls the variant, gun, offhand
 * gauntlet, ammo and limb flag when the mob spawns. m_8024_ counts the two timers down, and
 * m_8119_ uses them to freeze and unfreeze movement, applies variant stats once, refills ammo and
 * slows the mob as its limbs fall off. m_7327_ picks an attackID that starts one of the two inner
 * attack goals, and setAttackID sends that id to the other side as a negated entity event that
 * m_7822_ decodes. On death the mob may be swapped for a corpse entity, and the world score is
 * reduced.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.drasara.projectiles.ProjectileEntity;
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
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadJackalFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.item.PointDefenseGauntletItem;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.ItemUtils;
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
 * A geckolib-animated monster that also takes ranged attacks, since m_6504_ of RangedAttackMob is
 * what FireGunAttackGoal calls to shoot.
 */
public class JackalFormEntity extends BaseForm implements GeoEntity, RangedAttackMob {
    /**
     * Aggro counter: m_8119_ adds one per tick while there is a target and the aggro-despawn
     * config is on, and m_6785_ compares it against a configured threshold.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds one of SUPERIOR, SPIKY or TOUGH; m_8119_ reads it to set health, damage or speed.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The gun stack this mob carries, copied into the main hand by m_213945_; an empty stack means
     * the mob has no gun.
     */
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Starts at SPAWN_TICKS and is counted down in m_8024_; while it is above zero the mob is held
     * immobile.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set to ROAR_TICKS when the spawn timer reaches 7 and counted down like the spawn timer;
     * above zero it also freezes movement.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Rounds left in the gun; decremented per shot in m_6504_ and refilled one at a time in
     * m_8119_, up to getAmmoCapacity.
     */
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set true on a firing tick of FireGunAttackGoal and false on its other ticks and when the
     * goal stops.
     */
    private static final EntityDataAccessor<Boolean> MUZZLE_FLASH = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set true only when the firing goal shoots while isHoldingGun holds.
     */
    private static final EntityDataAccessor<Boolean> HAND_POSE = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Enables limb loss at 35%, 30% and 15% health, and also turns off regeneration and corpse
     * drops.
     */
    private static final EntityDataAccessor<Boolean> REMOVABLE_LIMBS = SynchedEntityData.m_135353_(JackalFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Animation state cache returned to geckolib by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began; setAttackID resets it and m_8119_ advances it while
     * attackID is non-zero.
     */
    public int attacktick;
    /**
     * 0 means no attack, 1 is the swish attack and 2 is the dual stab; the animation controller
     * and both attack goals key off this value.
     */
    public int attackID;
    /**
     * Mirrors whether the timers have frozen movement; the attack, leap, parkour and gun goals
     * refuse to start while it is set.
     */
    public boolean isImmobile = false;
    /**
     * One-shot latches, so each limb's particles and sound play once even though the health checks
     * in m_8119_ run every tick.
     */
    private boolean limb1 = false;
    private boolean limb2 = false;
    private boolean limb3 = false;
    public static final byte SWISH_ATTACK = 1;
    public static final byte DUAL_STAB_ATTACK = 2;
    /**
     * Tick counts at which m_8045_ of the matching attack goal stops that attack.
     */
    public static final int SWISH_ATTACK_LENGTH = 33;
    public static final int DUAL_STAB_ATTACK_LENGTH = 22;
    /**
     * Multiplied by 6 to give tick 18, the hit frame of the swish attack.
     */
    private static final int TICK_DELAY = 3;
    public static final int ROAR_TICKS = 60;
    public static final int SPAWN_TICKS = 40;
    public static final int SUPERIOR = 0;
    public static final int SPIKY = 1;
    public static final int TOUGH = 2;
    /**
     * Keep each variant's attribute change in m_8119_ from being applied again on later ticks.
     */
    private boolean isAlreadySuperior = false;
    private boolean isAlreadySpiky = false;
    private boolean isAlreadyTough = false;

    /**
     * Sets up pathing costs, optional wall climbing, category flags and registration in
     * FLOOD_FORMS, which targetPredicate uses to leave other forms alone.
     */
    public JackalFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Fire-danger blocks get a cost of 16 so paths avoid them, and a malus of -1 makes
        // damaging fire blocks impassable.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // With climbing enabled, the movement control and navigation are swapped for wall-climbing
        // versions; WallClimberNavigation extends GroundPathNavigation, so the cast in m_6518_
        // still holds.
        if(DawnOfTheFloodConfig.SERVER.jackal_form_climb.get()){
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        this.m_274367_(2.0f);
        this.f_21364_ = 20;
        this.isCombat = false;
        this.isSangheili = false;
        this.isBrute = false;
        this.isJackal = true;
        // Synced data is defined during the super constructor, so this reads the default of 0 from
        // m_8097_.
        aggroTicks = getAggroTicks();
        scalingFactor = 2.5f;
        // Joining this shared collection makes the mob excluded by targetPredicate for every other
        // form that checks it.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        // super runs first so the base class keys are registered before these.
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(VARIANT, SUPERIOR);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        // New mobs start with a 40-tick spawn timer, so they begin frozen until m_8024_ counts it
        // down.
        this.f_19804_.m_135372_(SPAWN_TIMER, SPAWN_TICKS);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(AMMO, 0);
        this.f_19804_.m_135372_(MUZZLE_FLASH, false);
        this.f_19804_.m_135372_(HAND_POSE, false);
        this.f_19804_.m_135372_(REMOVABLE_LIMBS, false);
    }

    /**
     * Base attributes; health and damage come from the server config when the builder is made, and
     * m_8119_ later overrides them per variant.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.jackal_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.jackal_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15)
                .m_22268_(Attributes.f_22283_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22284_, 5.0);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Variant is written here, while m_7378_ restores ammo, aggro, timers, the limb flag and
        // the gun.
        pCompound.m_128405_("Variant", this.getVariant());
        pCompound.m_128405_("ammo", this.getAmmo());
        pCompound.m_128405_("aggroTicks", this.getAggroTicks());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128405_("roarTimer", this.getRoarTimer());
        pCompound.m_128379_("removableLimbs", this.hasRemovableLimbs());
        // The gun tag is written only for a non-empty stack, so loading leaves the empty default
        // when the key is absent.
        if (!this.getGunVariant().m_41619_()) {
            CompoundTag stackTag = new CompoundTag();
            this.getGunVariant().m_41739_(stackTag);
            pCompound.m_128365_("GunVariant", stackTag);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setAmmo(pCompound.m_128451_("ammo"));
        this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setRoarTimer(pCompound.m_128451_("roarTimer"));
        this.setHasRemovableLimbs(pCompound.m_128471_("removableLimbs"));
        // Without this key the gun stack keeps its default from m_8097_.
        if (pCompound.m_128441_("GunVariant")) {
            this.setGunVariant(ItemStack.m_41712_(pCompound.m_128469_("GunVariant")));
        }
    }

    /**
     * Goal priorities: lower numbers win when goals compete for the same flags, and both attack
     * goals sit at 0 so they override movement goals once attackID is set.
     */
    protected void m_8099_() {
        // Speed 1.0, a fixed 3-tick shot interval (min and max both 3) and a radius of 17 blocks;
        // the override adds gates so only a needler is fired, and only out of water, at a ranged
        // target, above 35% health.
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 1.0D, 3, 17) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.NEEDLER.get();
            }
        });
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Wandering is allowed only while there is no target, both to start and to keep going.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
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
        // Targets any living entity that passes targetPredicate at priority 3, while players (1)
        // and iron golems (2) are chosen first.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        // These goals start only when m_7327_ has already set attackID to 1 or 2 for them.
        this.f_21345_.m_25352_(0, new JackalFormSwishAttackGoal(this));
        this.f_21345_.m_25352_(0, new JackalFormDualStabAttackGoal(this));
        this.f_21345_.m_25352_(4, new BaseForm.LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        // Leaping is allowed only once both timers have run out; its per-tick work is replaced by
        // only marking the mob as leaping.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.45F) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }

            @Override
            public void m_8037_() {
                JackalFormEntity.this.setLeaping(true);
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
        // Parkour uses the same gates as the leap: not immobile and neither timer running.
        this.f_21345_.m_25352_(0, new ParkourGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        // Swings the main hand before opening a door so the action is visible.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
        });
    }

    /**
     * True when m_5842_ is false; the gun goal uses this so the mob does not fire while it is
     * false.
     */
    public boolean noWater(){
        return !this.m_5842_();
    }

    /**
     * Takes the second dot-separated part of the entity type's description id; for example
     * "entity.minecraft.zombie" gives "minecraft".
     */
    public static String getEntityModId(Entity entity){
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rules out other forms, the listed harmless or decorative types, config-blacklisted entity
     * ids, and any entity whose mod namespace is in the extra-damage list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    /**
     * With removable limbs and health under 15% of max (below 4.5 of 30) the walk clip plays even
     * while running or attacking.
     */
    public boolean playWalkAnimation(){
        return hasRemovableLimbs() && m_21223_() < m_21233_() * 0.15F;
    }

    /**
     * Branches are tested in order with a 7-tick blend, so death beats roar, roar beats the
     * transform clip, and swim, idle, walk and run play only while attackID is 0.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{new AnimationController(this, "controller1", 7, (event) -> {
            if (m_21224_()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.death"));
            } else if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.roar"));
            } else if (this.getSpawnTimer() > 0 && isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.transform"));
            } else if (this.m_20069_() && !this.m_20096_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.swim"));
            } else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("jackal.form.idle"));
            } else if (event.isMoving() && this.attackID == 0 && !this.m_5912_() || this.playWalkAnimation()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("jackal.form.walk"));
            } else if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("jackal.form.run"));
            } else if (this.attackID == 1) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.attack1"));
            } else {
                // An unknown attackID leaves the current animation running.
                return this.attackID == 2 ? event.setAndContinue(RawAnimation.begin().thenPlay("jackal.form.attack2")) : PlayState.CONTINUE;
            }
        })});
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Starts or clears an attack on this side and broadcasts it as event byte -id, so ids 1 and 2
     * travel as -1 and -2 and 0 travels as 0.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte)(-id));
    }

    /**
     * Bytes at or below zero carry an attack id: -2 gives attackID 2, and 0 clears the attack;
     * positive bytes such as 60 from m_6153_ go to the default handling.
     */
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * The accessors below only read or write synced values; setters called on the server are sent
     * to clients.
     */
    public int getAggroTicks(){
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks){
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }

    public int getSpawnTimer(){
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks){
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public int getRoarTimer(){
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks){
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getAmmo(){
        return this.f_19804_.m_135370_(AMMO);
    }

    public void setAmmo(int ammo){
        this.f_19804_.m_135381_(AMMO, ammo);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack itemStack) {
        this.f_19804_.m_135381_(GUN_VARIANT, itemStack);
    }

    public boolean isMuzzleFlashRendered(){
        return this.f_19804_.m_135370_(MUZZLE_FLASH);
    }

    public void renderMuzzleFlash(boolean pMuzzle){
        this.f_19804_.m_135381_(MUZZLE_FLASH, pMuzzle);
    }

    public boolean isHandPosing(){
        return this.f_19804_.m_135370_(HAND_POSE);
    }

    public void poseHand(boolean pPose){
        this.f_19804_.m_135381_(HAND_POSE, pPose);
    }

    public boolean hasRemovableLimbs() {
        return this.f_19804_.m_135370_(REMOVABLE_LIMBS);
    }

    public void setHasRemovableLimbs(boolean has) {
        this.f_19804_.m_135381_(REMOVABLE_LIMBS, has);
    }

    /**
     * True only with ammo left, a target at least 4 blocks away, and a gun stack that is neither
     * the gravity hammer nor the empty-stack constant.
     */
    public boolean isHoldingGun(){
        return getAmmo() > 0 &&
                this.m_5448_() != null &&
                this.m_20270_(this.m_5448_()) >= 4 &&
                getGunVariant().m_41720_() != ItemRegistry.GRAVITY_HAMMER.get() &&
                getGunVariant() != ItemStack.f_41583_;
    }

    /**
     * Firing needs health above 35% of max (over 10.5 of 30) and a target that is not an animal,
     * squid, fish, bat, armor stand, blacklisted id or extra-damage mod entity.
     */
    public boolean gunPredicate(){
        return this.m_5448_() != null &&
                this.m_21223_() > this.m_21233_() * 0.35F &&
                !(this.m_5448_() instanceof Squid) &&
                !(this.m_5448_() instanceof Animal) &&
                !(this.m_5448_() instanceof ArmorStand) &&
                !(this.m_5448_() instanceof AbstractFish) &&
                !(this.m_5448_() instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(this.m_5448_().m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(this.m_5448_()));
    }

    /**
     * Each timer drops by one per call and stops at zero, so a 40-tick spawn timer clears after 40
     * calls.
     */
    protected void m_8024_() {
        if(this.getSpawnTimer() > 0){
            this.setSpawnTimer(this.getSpawnTimer()-1);
        }
        if(this.getRoarTimer() > 0){
            this.setRoarTimer(this.getRoarTimer()-1);
        }
        super.m_8024_();
    }

    /**
     * Deals no damage itself; on the server it picks attack 1 with chance 3 in 4 and attack 2 with
     * chance 1 in 4, but only when no attack is running, and the goals deal damage at their hit
     * ticks.
     */
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_) {
            if(this.attackID == 0) {
                if (f_19796_.m_188503_(4) != 0) {
                    this.attackID = 1;
                } else {
                    this.attackID = 2;
                }
            }
        }
        return true;
    }

    /**
     * True only while patrolling and the last damage was one of two specific damage-source kinds,
     * or while f_19862_ is set.
     */
    public boolean blocksAheadWhenPathfinding(){
        return this.getPatrolTarget() != null && (this.m_21225_() == this.m_269291_().m_269325_() || this.m_21225_() == this.m_269291_().m_269318_() || this.f_19862_);
    }

    public int getDestroyEfficiency(){
        return 120;
    }

    public double getDestroyArea() {
        return 0.2D;
    }

    /**
     * Server only: each call sets the muzzle flash, spends one round, plays the sound registered
     * as the gun id plus "shot", and spawns as many bullets as the gun data's projectile amount.
     */
    public void m_6504_(LivingEntity livingEntity, float pDistanceFactor) {
        if (!this.m_9236_().f_46443_) {
            if (this.getGunVariant().m_41720_() instanceof GunItem gunItem) {
                renderMuzzleFlash(true);
                setAmmo(getAmmo() - 1);
                String gunName = ItemUtils.getItemId(gunItem);
                SoundEvent soundEvent = (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(gunName + "shot"));
                // A gun with no matching shot sound stops the shot here with an exception, before
                // any bullet spawns.
                if (soundEvent == null) throw new NullPointerException(gunName + "shotsound is missing!");

                this.m_9236_().m_5594_(null, this.m_20183_(), soundEvent, SoundSource.HOSTILE, 2.0F, 1.0F);
                GunData data = GunData.from(this.getGunVariant());
                for (int i = 0; i < data.projectileAmount(); i++) {
                    spawnBullet(data);
                }
            }
        }
    }

    /**
     * Builds one bullet from the gun data: velocity is doubled, and headshot, damage, spread and
     * colour are copied across.
     */
    public void spawnBullet(GunData data){
        ItemStack stack = this.getGunVariant();
        float headshot = (float)data.headshot();
        float spread = (float)data.spread();
        float damage = (float)data.damage();
        float velocity = (float)data.velocity();
        velocity *= 2.0F;
        float[] projectileColor = data.projColor();
        ProjectileEntity projectile = new ProjectileEntity(this.m_9236_())
                .shooter(this)
                .damage(damage)
                .headShot(headshot)
                .isNeedle(false)
                .setGunItemId(stack);
        projectile.setRGB(projectileColor);
        // Places the bullet near eye level, shifted 0.1 block along the look vector on x and z and
        // dropped 0.1 plus a tenth of the vertical look component.
        projectile.m_6034_(this.m_20185_() - (double)0.1* this.m_20154_().f_82479_, this.m_20188_() - (double)0.1-0.1D* this.m_20154_().f_82480_, this.m_20189_() + (double)-0.1* this.m_20154_().f_82481_);
        // Fired along the look vector with 0.001 added to its vertical part, at the doubled
        // velocity and the gun's spread.
        projectile.shoot(this, this.m_20154_().f_82479_, this.m_20154_().f_82480_ + 0.001F, this.m_20154_().f_82481_, velocity, spread);
        this.m_9236_().m_7967_(projectile);
    }

    /**
     * Within 200 blocks of any blightland one base spawn check is used; elsewhere two other checks
     * must both pass, and in both cases levelAccessor.m_45527_(pos) must be true.
     */
    private static boolean checkFloodJackalFormOtherRules(EntityType<? extends JackalFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        if (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 200)) {
            return m_219019_(entityType, levelAccessor, mobSpawnType, pos, source) &&
                    levelAccessor.m_45527_(pos);
        }else{
            return m_219009_(levelAccessor, pos, source) &&
                    m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) &&
                    levelAccessor.m_45527_(pos);
        }
    }

    /**
     * No spawns on peaceful or in waves 1 to 3; after that there is a 1-in-(35/wave) roll, so wave
     * 5 gives 1 in 7, wave 10 gives 1 in 3, and from wave 36 the bound is 1 and every roll passes
     * before the location rules run.
     */
    public static boolean checkFloodJackalFormRules(EntityType<? extends JackalFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        // spawns get more likely with each wave; the bound must stay positive
        int spawnChance = Math.max(1, (int) (35F / (float) currentWave));
        if(levelAccessor.m_46791_() == Difficulty.PEACEFUL || currentWave <= 3) {
            return false;
        }
        return source.m_188503_(spawnChance) == 0 ? checkFloodJackalFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source) : false;
    }

    /**
     * Points taken from the world score when this mob dies after wave 3.
     */
    public int getSubtractionPoints(){
        return 500;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.ENTITY_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.JACKAL_FORM_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.JACKAL_FORM_IDLE.get();
    }

    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), getVolume() * 0.85F, getPitch(f_19796_) * 0.55F);
    }

    /**
     * With a point-defense gauntlet in the offhand and limb2 still attached, each projectile hit
     * has a 50% chance to be absorbed with a spark and sound, returning false so no damage is
     * dealt.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // limb2 drops at 30% health, so the gauntlet stops blocking from then on.
        boolean hasShield = m_21206_().m_41720_() instanceof PointDefenseGauntletItem && !limb2;
        if ((pSource.m_7639_() instanceof Projectile || pSource.m_7640_() instanceof Projectile) && hasShield) {
            if(m_9236_().m_213780_().m_188499_()) {
                if(m_9236_() instanceof ServerLevel world) AAALevel.addParticle(world, true, ParticleResourceRegistry.bolts.get(m_217043_().m_188503_(ParticleResourceRegistry.bolts.size())).clone().scale(0.25F).position(m_20208_(0.25D), m_20186_() + 0.25D, m_20262_(0.25D)));
                m_9236_().m_5594_(null, m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                return false;
            }
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The score penalty applies only on a server level and only after wave 3.
        if(m_9236_() instanceof ServerLevel world){
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if(currentWave > 3) {
                worldDataUtils.setScore(currentScore - getSubtractionPoints());
            }
        }
        // A 1-in-10 chance to swap the body for a corpse entity, only when not reanimated, when
        // corpse spawning is on and when there are no removable limbs; willDiscard records which
        // way this went for m_6153_.
        if(this.m_9236_().m_213780_().m_188503_(10) == 0 && !isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get() && !this.hasRemovableLimbs()){
            this.dropBody(this);
            this.vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        }else{
            this.willDiscard(false);
        }
        // Runs after the corpse choice so the death tick sees the willDiscard flag.
        super.m_6667_(source);
    }

    /**
     * Replaces the death tick: a mob replaced by a corpse is removed on its first death tick, and
     * any other mob sends event 60 and is removed as killed at tick 36.
     */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 1 && shouldDiscard()) {
            this.m_146870_();
        }else if (this.f_20919_ == 36 && !shouldDiscard()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * On top of the usual drops, a gun carrier has a 50% chance to drop one item of its gun's ammo
     * type, looked up by id.
     */
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        if(this.getGunVariant().m_41720_() instanceof GunItem) {
            String data = GunData.from(this.getGunVariant()).ammoType();
            Item item = ItemUtils.getItem(data);
            if(m_9236_().m_213780_().m_188503_(2) == 0) {
                this.m_19998_(item);
            }
        }
    }

    /**
     * Spawns the corpse at the same position with the same variant, gun, held items, ammo,
     * rotations, look target, name and stack-scaler values, so it matches the living mob.
     */
    private void dropBody(Entity entity) {
        DeadJackalFormEntity deadJackalFormEntity = new DeadJackalFormEntity(EntityRegistry.DEAD_JACKAL_FORM.get(), entity.m_9236_());
        deadJackalFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadJackalFormEntity.setVariant(getVariant());
        deadJackalFormEntity.setGunVariant(this.getGunVariant());
        deadJackalFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadJackalFormEntity.m_8061_(EquipmentSlot.OFFHAND, this.m_21206_());
        deadJackalFormEntity.setAmmo(getAmmo());
        deadJackalFormEntity.m_146926_(entity.m_146909_());
        deadJackalFormEntity.m_146922_(entity.m_146908_());
        deadJackalFormEntity.m_5618_(this.f_20883_);
        deadJackalFormEntity.m_5616_(this.f_20885_);
        deadJackalFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadJackalFormEntity.m_6593_(entity.m_7770_());
        deadJackalFormEntity.stackScaler.setpX(stackScaler.getpX());
        deadJackalFormEntity.stackScaler.setpY(stackScaler.getpY());
        deadJackalFormEntity.stackScaler.setpZ(stackScaler.getpZ());
        deadJackalFormEntity.setStackScale(stackScale());
        entity.m_9236_().m_7967_(deadJackalFormEntity);
    }

    /**
     * Plays the removal effects: smoke unless performance mode is on, gut and smoke particles
     * scaled by the particle budget, two sounds, and blood on every block in the box grown by 1.
     */
    private void vanish() {
        if(m_9236_() instanceof ServerLevel world) {
            if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(m_20208_(0.25D), m_20188_() + 0.2D, m_20262_(0.25D)));
            world.m_8767_(ParticleRegistry.GUTS.get(), m_20208_(0.5D), m_20187_() + 0.35D, m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, m_20208_(0.25D), m_20187_() + 0.25D, m_20262_(0.25D), PerformanceEngine.getParticleCount(6), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(m_9236_(), blockpos);
        }
    }

    public double getMovementSpeed(){
        return 0.3;
    }

    private double getSweepingRange() {
        return 1.25D;
    }

    /**
     * Hits every living entity in the box grown by 1.25 times radius except the main target, which
     * the goal damages on its own.
     */
    private void sweep(Entity pEntity, float radius, float damage) {
        AABB boundingBox = this.m_20191_().m_82400_(this.getSweepingRange() * (double)radius);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    // The divisor makes damage fall with distance: attack 8, distance 2 and damage
                    // 1 give 8 × 0.5 × 0.75 = 3.
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    // An entity closer than 1 block counts as 1 block away.
                    livingEntity.m_6469_(getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F * damage);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, getVolume(), getPitch(f_19796_) - 0.45F);
                }
            }
        }
    }

    /**
     * Breaks blocks in the box grown by 1.1 that match any of three vanilla tags or the SWINGABLE
     * tag, with no item drops.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(1.1F);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    /**
     * Three blood-splash particles at the body, spawned every tick while the roar timer runs.
     */
    private void summonFloodParticle(){
        if(this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), m_20208_(0.25D), m_20187_() + 0.25D, m_20262_(0.25D), 3,0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
    }

    /**
     * Zero without a gun, so the ammo refill in m_8119_ never fires for unarmed mobs.
     */
    public int getAmmoCapacity(){
        if(this.getGunVariant().m_41720_() instanceof GunItem) {
            return GunData.from(this.getGunVariant()).magazine();
        }
        return 0;
    }

    public void m_8119_() {
        super.m_8119_();
        // Refills one round with a 1-in-50 chance per tick, about one round every 50 ticks until
        // the magazine is full.
        if(this.getAmmo() < getAmmoCapacity() && m_9236_().m_213780_().m_188503_(50) == 0){
            this.setAmmo(getAmmo() + 1);
        }
        if(this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.jackal_form_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        if(!this.m_9236_().f_46443_) {
            // Effect f_19614_ is stripped every server tick.
            this.m_21195_(MobEffects.f_19614_);
        }
        // Parsed as spawn > 0 OR (roar > 0 AND not immobile); speed is set to 0 so the mob cannot
        // walk.
        if(this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !this.isImmobile){
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }
        // Speed is restored to 0.3 only once both timers have reached zero.
        if(this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.isImmobile){
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // Plays the spawn sound once, on the tick the timer reads 39, for transformed mobs.
        if(this.getSpawnTimer() == SPAWN_TICKS-1 && isTransformed()){
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.25F);
        }
        // When the spawn timer hits 7 a 60-tick roar starts, so a transformed mob stays frozen
        // through the roar too.
        if(this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && isTransformed()){
            this.setRoarTimer(ROAR_TICKS);
        }
        if(this.getRoarTimer() > 0){
            this.summonFloodParticle();
        }
        // The roar sound and optional screen shake fire once, when the roar timer reads 59.
        if(this.getRoarTimer() == ROAR_TICKS-1){
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume() + 0.65F, this.getPitch(this.f_19796_) - 0.25F);
            if(DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.18F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 29, 8);
            }
        }
        // During an attack the body yaw is locked to the head yaw and the head tracks the target,
        // keeping the strike facing it.
        if(this.attackID != 0){
            f_20883_ = f_20885_;
            m_146922_(f_20883_);
            this.attacktick++;
            if(this.m_5448_() != null){
                this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
            }
        }
        // Variant stats and regeneration apply only when the category flags say jackal.
        if(!isSangheili && !isCombat && !isBrute && isJackal) {
            // Superior: config health +10 and damage +5, then full heal; the isAlready flag makes
            // this happen once.
            if (getVariant() == SUPERIOR && !isAlreadySuperior) {
                isAlreadySuperior = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.jackal_form_health.get() + 10D);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_(DawnOfTheFloodConfig.SERVER.jackal_form_damage.get() + 5D);
                this.m_21153_(this.m_21233_());
            }
            // Spiky: config health -10 and damage +5.
            if (getVariant() == SPIKY && !isAlreadySpiky) {
                isAlreadySpiky = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.jackal_form_health.get() - 10D);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_(DawnOfTheFloodConfig.SERVER.jackal_form_damage.get() + 5D);
                this.m_21153_(this.m_21233_());
            }
            // Tough: config health +5, and speed is reset to 0.3.
            if (getVariant() == TOUGH && !isAlreadyTough) {
                isAlreadyTough = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.jackal_form_health.get() + 5D);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
                this.m_21153_(this.m_21233_());
            }
            if(canRegenerate()) {
                // Regeneration is a 1-in-200 roll per tick for 2 health, only when at least 2
                // health is missing.
                if (DawnOfTheFloodConfig.SERVER.jackal_form_regeneration.get() && m_217043_().m_188503_(200) == 0 && m_21223_() <= m_21233_() - 2D) {
                    m_5634_(2F);
                }
            }
        }
        // Thresholds are tested low to high and the speed is set every tick, so the lowest reached
        // wins: with 30 max health, 10.5 gives 0.23, 9 gives 0.2 and 4.5 gives 0.17.
        if(hasRemovableLimbs()){
            if(m_21223_() <= m_21233_() * 0.35F) {
                if(!limb1) {
                    limb1 = true;
                    addParticles(-0.4F, 1.3F, 0.1F);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.BODY_FALL.get(), m_5720_(), getVolume(), getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.23D);
            }
            if(m_21223_() <= m_21233_() * 0.3F) {
                if(!limb2) {
                    limb2 = true;
                    addParticles(0.1F, 1.9F, 0.0F);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.BODY_FALL.get(), m_5720_(), getVolume(), getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.2D);
            }
            if(m_21223_() <= m_21233_() * 0.15F) {
                if(!limb3) {
                    limb3 = true;
                    addParticles(0.4F, 1.3F, 0.1F);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.BODY_FALL.get(), m_5720_(), getVolume(), getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.17D);
            }
        }
    }

    @Override
    public boolean canRegenerate() {
        // Off while m_6060_ is true or when the mob can lose limbs.
        return !m_6060_() && !hasRemovableLimbs();
    }

    /**
     * Offsets are relative to the mob's feet position; limb loss passes different offsets for each
     * of the three limbs.
     */
    public void addParticles(float x, float y, float z) {
        if(m_9236_() instanceof ServerLevel server) {
            if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.05F).position(this.m_20185_() + x, this.m_20186_() + y, this.m_20189_() + z));
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_() + (double) x, this.m_20186_() + (double) y, this.m_20189_() + (double) z, PerformanceEngine.getParticleCount(25), 0.1D, 0.1D, 0.1D, 0.0D);
        }
    }

    @Override
    public @javax.annotation.Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // Variant odds out of 5: one for SUPERIOR, two for SPIKY and two for TOUGH.
        int variant = f_19796_.m_188503_(5);
        switch (variant) {
            case 0 -> this.setVariant(SUPERIOR);
            case 1, 2 -> this.setVariant(SPIKY);
            case 3, 4 -> this.setVariant(TOUGH);
        }
        int gun;
        int shield;
        // Gear is rolled when the world's intel exceeds 2, or on a 1-in-8 chance, and then only if
        // a random draw is within the config gun-usage factor.
        if (WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_()).isIntelBiggerThan(2) || f_19796_.m_188503_(8) == 0) {
            if(Math.random() <= DawnOfTheFloodConfig.SERVER.base_form_gun_usage_factor.get().floatValue()) {
                // 5 of 8 rolls give an empty stack and 3 of 8 give a needler.
                gun = f_19796_.m_188503_(8);
                switch (gun) {
                    case 0, 1, 2, 3, 4 -> this.setGunVariant(new ItemStack(ItemStack.f_41583_.m_41720_()));
                    case 5, 6, 7 -> this.setGunVariant(new ItemStack(GunRegistry.NEEDLER.get()));
                }
                // 5 of 11 rolls leave the offhand empty, and each gauntlet colour gets 2 of 11.
                shield = f_19796_.m_188503_(11);
                switch (shield) {
                    case 0, 1, 2, 3, 4 -> this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                    case 5, 6 -> this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ItemRegistry.POINT_DEFENSE_GAUNTLET_BLUE.get()));
                    case 7, 8 -> this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ItemRegistry.POINT_DEFENSE_GAUNTLET_RED.get()));
                    case 9, 10 -> this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ItemRegistry.POINT_DEFENSE_GAUNTLET_YELLOW.get()));
                }
            }
        }
        Item item = getGunVariant().m_41720_();
        if(item instanceof GunItem){
            int maxAmmo = GunData.from(getGunVariant()).magazine();
            // Starts with a partly filled magazine: a magazine of 20 gives 20 minus 0 to 4, so 16
            // to 20 rounds.
            this.setAmmo(maxAmmo - f_19796_.m_188503_(maxAmmo/4));
        }
        // One spawn in five can lose limbs.
        if(f_19796_.m_188503_(5) == 0) setHasRemovableLimbs(true);
        RandomSource randomsource = pLevel.m_213780_();
        // Runs before the base method so m_213945_ can equip or clear the rolled gun.
        this.m_213945_(randomsource, pDifficulty);
        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * With guns enabled, a gun whose id is in the config list goes into the main hand with drop
     * chance 0; any other gun is cleared from both the hand and GUN_VARIANT.
     */
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        Item item = this.getGunVariant().m_41720_();
        if(item instanceof GunItem && DawnOfTheFloodConfig.SERVER.jackal_form_use_guns.get()) {
            String objectID = ItemUtils.getItemId(item);
            if(DawnOfTheFloodConfig.SERVER.jackal_form_guns.get().contains(objectID)) {
                this.m_8061_(EquipmentSlot.MAINHAND, this.getGunVariant());
                this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            }else{
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                this.setGunVariant(ItemStack.f_41583_);
            }
        }
    }

    /**
     * 16384 is 128 squared, so true when the nearest player is beyond 128 blocks, or while the
     * aggro ticks are still under the configured limit.
     */
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return pDistanceToClosestPlayer > 16384.0D || (this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.jackal_form_aggro_ticks.get());
    }

    /**
     * Swish attack: starts only when m_7327_ has set attackID 1, re-sets it on start to reset the
     * tick and broadcast, and clears it when it stops.
     */
    class JackalFormSwishAttackGoal extends Goal {
        private final JackalFormEntity jackalFormEntity;
        private LivingEntity attackTarget;

        public JackalFormSwishAttackGoal(JackalFormEntity jackalFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.jackalFormEntity = jackalFormEntity;
        }

        /**
         * Mobs without removable limbs can always attack; others stop below 15% health.
         */
        public boolean canAttack(){
            if(!jackalFormEntity.hasRemovableLimbs()) return true;
            return jackalFormEntity.m_21223_() > jackalFormEntity.m_21233_() * 0.15F;
        }

        public boolean m_8036_() {
            this.attackTarget = this.jackalFormEntity.m_5448_();
            return this.attackTarget != null && this.jackalFormEntity.attackID == 1 && !isImmobile && this.canAttack();
        }

        public void m_8056_() {
            this.jackalFormEntity.setAttackID(1);
        }

        public void m_8041_() {
            this.jackalFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        /**
         * Asks to be ticked every game tick so the hit frames at exact tick counts are not
         * skipped.
         */
        public boolean m_183429_() {
            return true;
        }

        /**
         * Lasts until attacktick reaches 33.
         */
        public boolean m_8045_() {
            return this.jackalFormEntity.attacktick < SWISH_ATTACK_LENGTH;
        }

        public void m_8037_() {
            // Tick 8 lunges 0.2 forward; yaw plus 90 degrees through cos and sin gives the facing
            // direction.
            if (JackalFormEntity.this.attacktick == 8) {
                float dirX = (float) Math.cos(Math.toRadians(JackalFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(JackalFormEntity.this.m_146908_() + 90.0F));
                JackalFormEntity.this.m_5997_(dirX * 0.2, 0.0, dirZ * 0.2);
            }
            if (JackalFormEntity.this.attacktick == 16) {
                float volume = 1.15F;
                float pitch = 0.55F;
                this.jackalFormEntity.m_9236_().m_5594_(null, this.jackalFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Tick 18 breaks swingable blocks, sweeps nearby entities, and hits the target if it
            // is within 3 blocks.
            if (JackalFormEntity.this.attacktick == 6 * TICK_DELAY) {
                JackalFormEntity.this.destroySwingable();
                JackalFormEntity.this.sweep(this.attackTarget, 1.0F, 1.0F);
                if (JackalFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    float damageScale = 1.0F;
                    // Holding anything other than the empty-stack constant raises damage by 1.25,
                    // so attack 8 gives 8 × 1.25 × 0.8 = 8.
                    if(jackalFormEntity.m_21205_() != ItemStack.f_41583_){
                        damageScale = 1.25F;
                    }
                    this.attackTarget.m_6469_(JackalFormEntity.this.getDamage(), (float) JackalFormEntity.this.m_21133_(Attributes.f_22281_) * damageScale * 0.8F);
                }
            }
            // Navigation is stopped every tick so the mob stays planted during the swing.
            JackalFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Dual stab: same start and stop flow as the swish but with attackID 2, lasting 22 ticks.
     */
    class JackalFormDualStabAttackGoal extends Goal {
        private final JackalFormEntity jackalFormEntity;
        private LivingEntity attackTarget;

        public JackalFormDualStabAttackGoal(JackalFormEntity jackalFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.jackalFormEntity = jackalFormEntity;
        }

        public boolean canAttack(){
            if(!jackalFormEntity.hasRemovableLimbs()) return true;
            return jackalFormEntity.m_21223_() > jackalFormEntity.m_21233_() * 0.15F;
        }

        public boolean m_8036_() {
            this.attackTarget = this.jackalFormEntity.m_5448_();
            return this.attackTarget != null && this.jackalFormEntity.attackID == 2 && !isImmobile && this.canAttack();
        }

        public void m_8056_() {
            this.jackalFormEntity.setAttackID(2);
        }

        public void m_8041_() {
            this.jackalFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.jackalFormEntity.attacktick < DUAL_STAB_ATTACK_LENGTH;
        }

        public void m_8037_() {
            // Tick 9 lines the body up with the head and lunges 0.2 forward.
            if (JackalFormEntity.this.attacktick == 9) {
                JackalFormEntity.this.f_20883_ = JackalFormEntity.this.f_20885_;
                float dirX = (float) Math.cos(Math.toRadians(JackalFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(JackalFormEntity.this.m_146908_() + 90.0F));
                JackalFormEntity.this.m_5997_(dirX * 0.2D, 0.0D, dirZ * 0.2D);
            }
            if (JackalFormEntity.this.attacktick == 14) {
                float volume = 1.15F;
                float pitch = 0.55F;
                this.jackalFormEntity.m_9236_().m_5594_(null, this.jackalFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Tick 17 breaks swingable blocks and, within 3.5 blocks, deals 1.1 times attack
            // damage.
            if (JackalFormEntity.this.attacktick == 17) {
                JackalFormEntity.this.destroySwingable();
                if (JackalFormEntity.this.m_20270_(this.attackTarget) <= 3.5F) {
                    this.attackTarget.m_6469_(JackalFormEntity.this.getDamage(), (float) JackalFormEntity.this.m_21133_(Attributes.f_22281_) * 1.1F);
                    if (this.attackTarget.m_6084_()) {
                        // The knockback direction runs from the target toward the attacker, so
                        // the target is pushed away from the attacker.
                        double dx = JackalFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = JackalFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 1.25D;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if (this.attackTarget instanceof Player player) {
                            // A player who is blocking has their shield disabled by the stab.
                            if (player.m_21254_()) {
                                player.m_36384_(true);
                            }
                        }
                    }
                }
            }
            JackalFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Ranged goal that walks toward the target until it has been seen for 5 ticks inside the
     * radius, then stands and fires on a countdown.
     */
    public class FireGunAttackGoal extends Goal {
        private final Mob mob;
        private final RangedAttackMob rangedAttackMob;
        @javax.annotation.Nullable
        private LivingEntity target;
        private int attackTime = -1;
        private final double speedModifier;
        private int seeTime;
        private final int attackIntervalMin;
        private final int attackIntervalMax;
        private final float attackRadius;
        private final float attackRadiusSqr;

        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackInterval, float pAttackRadius) {
            this(pRangedAttackMob, pSpeedModifier, pAttackInterval, pAttackInterval, pAttackRadius);
        }

        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalMin, int pAttackIntervalMax, float pAttackRadius) {
            // Only living mobs can use this goal, since it casts the shooter to Mob.
            if (!(pRangedAttackMob instanceof LivingEntity)) {
                throw new IllegalArgumentException("FireGunAttackGoal requires Mob implements RangedAttackMob");
            } else {
                this.rangedAttackMob = pRangedAttackMob;
                this.mob = (Mob) pRangedAttackMob;
                this.speedModifier = pSpeedModifier;
                this.attackIntervalMin = pAttackIntervalMin;
                this.attackIntervalMax = pAttackIntervalMax;
                this.attackRadius = pAttackRadius;
                // The squared radius lets the goal compare against squared distance without a
                // square root each tick.
                this.attackRadiusSqr = pAttackRadius * pAttackRadius;
                this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
            }
        }

        public boolean m_8036_() {
            LivingEntity liveTarget = this.mob.m_5448_();
            if (liveTarget != null && liveTarget.m_6084_()) {
                this.target = liveTarget;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Keeps running while a live target exists, or while the old target lives and navigation
         * is still moving.
         */
        public boolean m_8045_() {
            return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
        }

        /**
         * Resets the countdown to -1 so the next start recomputes it, and turns the flash off.
         */
        public void m_8041_() {
            this.target = null;
            this.seeTime = 0;
            this.attackTime = -1;
            JackalFormEntity.this.renderMuzzleFlash(false);
        }

        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(this.target);
            if (canSee) {
                ++this.seeTime;
            } else {
                this.seeTime = 0;
            }

            // Stops moving only within the radius after 5 consecutive ticks of sight; otherwise it
            // paths toward the target.
            if (!(distanceSqr > (double)this.attackRadiusSqr) && this.seeTime >= 5) {
                this.mob.m_21573_().m_26573_();
            } else {
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }

            this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            // From the initial -1 the first decrement gives -2, so the lower branch sets the
            // countdown before any shot.
            if (--this.attackTime == 0) {
                if (!canSee) {
                    JackalFormEntity.this.renderMuzzleFlash(false);
                    return;
                }

                JackalFormEntity.this.renderMuzzleFlash(true);
                if(JackalFormEntity.this.isHoldingGun()){
                    JackalFormEntity.this.poseHand(true);
                }
                // Distance over radius: 8.5 of 17 gives 0.5, clamped to 0.1 to 1 before it is
                // passed as the distance factor.
                float pullRatio = (float)Math.sqrt(distanceSqr) / this.attackRadius;
                float clampedRatio = Mth.m_14036_(pullRatio, 0.1F, 1.0F);
                this.rangedAttackMob.m_6504_(this.target, clampedRatio);
                // With min and max both 3 this is always 3, so a seen target is fired on every
                // third tick.
                this.attackTime = Mth.m_14143_(pullRatio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
            } else if (this.attackTime < 0) {
                // Maps distance onto the interval range; with both ends 3 the countdown becomes 3.
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distanceSqr) / (double) this.attackRadius, this.attackIntervalMin, this.attackIntervalMax));
            }else{
                // Ticks without a shot clear the flash, so it shows only on firing ticks.
                JackalFormEntity.this.renderMuzzleFlash(false);
            }
        }
    }

    private static class Variants {
        public static final int SUPERIOR = 0;
        public static final int SPIKY = 1;
        public static final int TOUGH = 2;
    }
}
