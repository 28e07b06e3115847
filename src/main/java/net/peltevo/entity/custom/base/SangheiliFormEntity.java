/*
 * Runs a large hostile mob that fights with either a gun or a close attack. Its build, colour,
 * weapon stack, ammo, shield charges and spawn and roar timers live in synced entity data. A spawn
 * rolls these values in m_6518_, and the tick then applies the matching stats once per instance,
 * runs the spawn-then-roar sequence, the cloak cycle, ammo refill and staged limb loss. Close
 * attacks pass through attackID: m_7327_ picks a kind, the matching attack goal starts and
 * broadcasts it, the tick advances attacktick, and the goal clears the id when attacktick reaches
 * its length. Gun goals call m_6504_, which spends ammo and spawns projectiles, and on death the
 * mob either leaves a corpse entity and is discarded at once or lingers for 66 death ticks.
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
import net.peltevo.entity.custom.corpses.DeadSangheiliFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.EnergySwordItem;
import net.peltevo.registry.EffectRegistry;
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

public class SangheiliFormEntity extends BaseForm implements GeoEntity, RangedAttackMob{
    /**
     * Each synced key below is read and written only through its own getter and setter further
     * down, and gets its starting value in m_8097_. All but MUZZLE_FLASH, HAND_POSE and
     * ENERGY_SHIELD are also written by m_7380_ and read back by m_7378_; ENERGY_SHIELD is instead
     * recomputed from the shield count at the start of each m_6469_ call.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Weapon stack rolled at spawn: a gun, a blade or an empty stack. Attack choice, the gun
     * goals, bullet data, loot and the corpse all read this stack, not the item in hand.
     */
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Integer> TEXTURE_VARIANT = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at SPAWN_TICKS (35) and m_8024_ lowers it by one per call. While it is above zero the
     * mob is held still, and the values 33 and 7 trigger the spawn sound and the roar in the tick.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Shield charges left. At spawn it is set to 15 to 25 on a one in four roll, and each hit of
     * at least 5 that has an m_7639_ source lowers it by one. It can drop below zero, and any
     * value of zero or less means no shield.
     */
    private static final EntityDataAccessor<Integer> ENERGY_SHIELD_COUNT = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> MUZZLE_FLASH = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAND_POSE = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Shield flag, refreshed from ENERGY_SHIELD_COUNT at the start of every m_6469_ call, before
     * that hit spends a charge.
     */
    private static final EntityDataAccessor<Boolean> ENERGY_SHIELD = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SPEC_OPS_ACTIVE = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135035_);

    /**
     * When true the mob loses limbs at 35%, 30% and 15% of m_21233_ and slows down. Its close
     * attacks are restricted at low m_21223_, it never regenerates and it never leaves a corpse.
     */
    private static final EntityDataAccessor<Boolean> REMOVABLE_LIMBS = SynchedEntityData.m_135353_(SangheiliFormEntity.class, EntityDataSerializers.f_135035_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began. setAttackID and m_7822_ reset it to 0, and m_8119_
     * advances it by one per tick only while attackID is not 0. The attack goals key their lunge,
     * sound and hit to exact values of it.
     */
    public int attacktick;
    /**
     * Current close attack: 0 for none, otherwise ATTACK, PIERCE_ATTACK or SWORD_ATTACK. m_7327_
     * writes it on the server only while it is 0, so a running attack is never replaced by a new
     * roll.
     */
    public int attackID;
    /**
     * The tick raises this while the spawn or roar timer runs and clears it once both are 0. Every
     * gun goal, the leap, parkour and all three attack goals refuse to start while it is true.
     */
    public boolean isImmobile = false;
    /**
     * One-shot flags so each limb's particles and sound play only once per instance. They are not
     * saved, so a reloaded mob that is already below a threshold plays that limb's effect again.
     */
    private boolean limb1 = false;
    private boolean limb2 = false;
    private boolean limb3 = false;
    /**
     * Attack kinds stored in attackID. They travel as negated entity event bytes, so they must
     * stay positive and small enough that the negation fits in a byte.
     */
    public static final byte ATTACK = 1;
    public static final byte PIERCE_ATTACK = 2;
    public static final byte SWORD_ATTACK = 3;
    /**
     * Tick counts at which each attack goal stops. Each hit tick used in the goals lies below its
     * length, e.g. the pierce hit at 13 of 14, so a shorter length would skip the hit.
     */
    public static final int ATTACK_LENGTH = 16;
    public static final int PIERCE_ATTACK_LENGTH = 14;
    public static final int SWORD_ATTACK_LENGTH = 18;
    /**
     * Length of the roar, which the tick starts when the spawn timer reaches 7. The roar sound and
     * screen shake come at 40 ticks left, which is 48 ticks into the roar.
     */
    public static final int ROAR_TICKS = 88;
    public static final int SPAWN_TICKS = 35;
    /**
     * Build values for VARIANT. The nested Variants class repeats the same numbers, and the
     * switches and stat setup compare against Variants, so the two sets must agree.
     */
    public static final int SUPERIOR = 0;
    public static final int SPIKY = 1;
    public static final int TOUGH = 2;
    /**
     * Colour values for TEXTURE_VARIANT. They overlap the build numbers but are stored in a
     * separate synced field. DARK also drives the cloak cycle in the tick.
     */
    public static final int DEFAULT = 0;
    public static final int PURPLE = 1;
    public static final int RED = 2;
    public static final int DARK = 3;
    /**
     * Per-instance guards, so each build's attribute changes are applied on the first tick only.
     * They are not saved, so after loading the values are set again from config on the new
     * instance.
     */
    private boolean isAlreadySuperior = false;
    private boolean isAlreadySpiky = false;
    private boolean isAlreadyTough = false;
    /**
     * Guards for the colour-based f_22284_ value, applied once per instance in the tick in the
     * same way as the build guards.
     */
    public boolean isDefault = false;
    public boolean isPurple = false;
    public boolean isRed = false;
    public boolean isDark = false;
    /**
     * Shield fade value, 0.55 at rest. m_6469_ raises it to 0.95 when a nearby attacker is
     * countered, and the tick lowers it by 0.01 per tick, so it is back at rest after about 40
     * ticks.
     */
    public float shieldOpacity = 0.55f;
    /**
     * Cloak countdowns for the DARK colour. invisTicks runs for 300 ticks and cooldownTicks for
     * 1800 from the same start, so the mob is hidden for 300 ticks, visible for 1500, then cloaks
     * again. A close hit that lands zeroes invisTicks early and leaves the cooldown untouched.
     */
    private int invisTicks = 0;
    private int cooldownTicks = 0;

    /**
     * Sets two path costs, swaps in wall-climbing movement and navigation when the climb config is
     * on, and adds the new instance to EntityRegistry.FLOOD_FORMS. targetPredicate checks that
     * shared collection, so its members are skipped by the predicate-based target goal and by
     * sweeps.
     */
    public SangheiliFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // The config is read once per construction, so changing it affects only mobs created
        // afterwards.
        if (DawnOfTheFloodConfig.SERVER.sangheili_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        this.m_274367_(1.5F);
        this.f_21364_ = 20;
        this.isCombat = false;
        this.isSangheili = true;
        // Copies the synced aggro counter into the inherited aggroTicks field at construction
        // only; the tick later increments the synced value.
        this.aggroTicks = this.getAggroTicks();
        this.scalingFactor = 3.0F;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(TEXTURE_VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(SPAWN_TIMER, SPAWN_TICKS);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(AMMO, 0);
        this.f_19804_.m_135372_(ENERGY_SHIELD_COUNT, 0);
        this.f_19804_.m_135372_(MUZZLE_FLASH, false);
        this.f_19804_.m_135372_(HAND_POSE, false);
        this.f_19804_.m_135372_(ENERGY_SHIELD, false);
        this.f_19804_.m_135372_(SPEC_OPS_ACTIVE, false);
        this.f_19804_.m_135372_(REMOVABLE_LIMBS, false);
    }
    
    /**
     * Health and damage come from the server config at the moment this is called. The tick later
     * overrides the base health, damage, speed and f_22284_ for each build and colour.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
            .m_22268_(Attributes.f_22277_, 32.0D)
            .m_22268_(Attributes.f_22279_, 0.3D)
            .m_22268_(Attributes.f_22276_, (double)DawnOfTheFloodConfig.SERVER.sangheili_form_health.get())
            .m_22268_(Attributes.f_22281_, (double)DawnOfTheFloodConfig.SERVER.sangheili_form_damage.get())
            .m_22268_(Attributes.f_22282_, 0.45D)
            .m_22268_(Attributes.f_22283_, 1.35D)
            .m_22268_(Attributes.f_22278_, 1.25D)
            .m_22268_(Attributes.f_22284_, 10.0D);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("Variant", this.getVariant());
        pCompound.m_128405_("Texture_Variant", this.getTextureVariant());
        pCompound.m_128405_("ammo", this.getAmmo());
        pCompound.m_128405_("aggroTicks", this.getAggroTicks());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128405_("roarTimer", this.getRoarTimer());
        pCompound.m_128405_("energyShieldCount", this.getEnergyShieldCount());
        pCompound.m_128379_("specOpsActive", this.hasSpecOpsActive());
        pCompound.m_128379_("removableLimbs", this.hasRemovableLimbs());
        // An empty weapon stack is not written. On load the GunVariant tag is then absent, and the
        // stack keeps its empty starting value.
        if (!this.getGunVariant().m_41619_()) {
            CompoundTag stackTag = new CompoundTag();
            this.getGunVariant().m_41739_(stackTag);
            pCompound.m_128365_("GunVariant", stackTag);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        // Reads back every value m_7380_ wrote. The weapon is restored only when the GunVariant
        // tag exists.
        super.m_7378_(pCompound);
        this.setVariant(pCompound.m_128451_("Variant"));
        this.setTextureVariant(pCompound.m_128451_("Texture_Variant"));
        this.setAmmo(pCompound.m_128451_("ammo"));
        this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setRoarTimer(pCompound.m_128451_("roarTimer"));
        this.setEnergyShieldCount(pCompound.m_128451_("energyShieldCount"));
        this.setHasSpecOpsActive(pCompound.m_128471_("specOpsActive"));
        this.setHasRemovableLimbs(pCompound.m_128471_("removableLimbs"));
        if (pCompound.m_128441_("GunVariant")) {
            this.setGunVariant(ItemStack.m_41712_(pCompound.m_128469_("GunVariant")));
        }
    }

    @Override
    protected void m_8099_() {
        // Each gun goal needs the inherited target check, noWater, isHoldingGun, gunPredicate and
        // its exact gun item. isHoldingGun needs ammo above 0 and a distance of 4 or more, so an
        // empty gun or a close target turns off every gun goal.
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8, 11, 18.0f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MANGLER.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.9, 5, 16.0f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MK50_SIDEKICK.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.85, 7, 16.5f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M6_MAGNUM.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.75, 20, 14.5f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M90_SHOTGUN.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8, 3, 17.0f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.NEEDLER.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8, 2, 16.5f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M7_SMG.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.75, 3, 18.5f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MA5B_RIFLE.get();
            }
        });
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        // Strolling runs only while the mob has no m_5448_ target, both on start and while
        // continuing, so gaining a target ends a stroll at once.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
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
        // Players and the two HurtByTarget goals sit at priority 1, iron golems at 2, and any
        // living entity at 3. Only the priority 3 goal filters through targetPredicate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        // The close-attack goals do not choose an attack themselves. Each starts only when
        // attackID already holds its own kind, which m_7327_ sets.
        this.f_21345_.m_25352_(0, new SangheiliFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new SangheiliFormPierceAttackGoal(this));
        this.f_21345_.m_25352_(0, new SangheiliFormSwordAttackGoal(this));
        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1, 0.9));
        // The leap also waits until both the spawn and roar timers are 0, on top of isImmobile
        // being false.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.45f) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }

            // Replaces the inherited per-tick body entirely with setting the leaping flag, which
            // the animation controller reads through isLeaping; nothing from the parent tick runs.
            @Override
            public void m_8037_() {
                setLeaping(true);
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
        this.f_21345_.m_25352_(0, new ParkourGoal(this){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        // Calls m_6674_ with MAIN_HAND before the inherited start runs.
        this.f_21345_.m_25352_(6, new OpenDoorGoal((this), true){
            @Override
            public void m_8056_() {
                f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
        });
    }

    /**
     * True while m_5842_ is false. The gun goals require it, while the animation controller tests
     * m_5842_ directly for the swim clip.
     */
    public boolean noWater() {
        return !this.m_5842_();
    }

    /**
     * Splits the m_20675_ string at dots and returns the second piece, e.g. "a.b.c" gives "b". A
     * string with no dot throws ArrayIndexOutOfBoundsException, and this runs for every candidate
     * checked by targetPredicate and gunPredicate.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !((List<?>) DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(liv));
    }

    /**
     * Used by the controller to force the walk clip. E.g. with m_21233_ at 100, it turns on once
     * m_21223_ drops below 15, and only for mobs with removable limbs.
     */
    public boolean playWalkAnimation() {
        return this.hasRemovableLimbs() && this.m_21223_() < (this.m_21233_() * 0.15f);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller1", 8, event -> {
            if (this.m_21224_()) {
                event.getController().setAnimationSpeed(0.9D);
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.death"));
            }
            if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.roar"));
            }
            if (this.getSpawnTimer() > 0 && this.isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.transform"));
            }
            if (this.isLeaping() && !this.m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.leap"));
            }
            if (this.m_5842_() && !this.m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.swim"));
            }
            // Also catches m_21223_ below 0.01 while m_21224_ is false.
            if (this.m_21224_() || this.m_21223_() < 0.01) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.death"));
            }
            if (!event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("sangheili.form.idle"));
            }
            // By operator precedence this branch fires either for movement with no attack and no
            // m_5912_, or whenever playWalkAnimation holds, whatever the movement or attack state.
            if (event.isMoving() && attackID == 0 && !this.m_5912_() || this.playWalkAnimation()) {
                event.getController().setAnimationSpeed(1.55D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("sangheili.form.walk"));
            }
            // Movement with m_5912_ true uses the faster target clip instead of walk.
            if (event.isMoving() && this.m_5912_() && attackID == 0) {
                event.getController().setAnimationSpeed(1.70D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("sangheili.form.target"));
            }
            if (attackID == ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.attack"));
            }
            if (attackID == PIERCE_ATTACK) {
                // The pierce clip holds its last frame instead of ending, for as long as attackID
                // stays PIERCE_ATTACK.
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("sangheili.form.target.attack"));
            }
            if (attackID == SWORD_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("sangheili.form.sword.attack"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Sets the attack kind, restarts attacktick, and broadcasts the negated id as an entity event
     * so that m_7822_ on the receiving side sets the same state. E.g. SWORD_ATTACK 3 is sent as
     * -3, and 0 is sent as 0 to clear it.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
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

    /**
     * Plain accessors over the synced keys declared at the top. They do no clamping, so callers
     * such as m_8024_ keep the timers at 0 or above themselves.
     */
    public int getAggroTicks() {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks) {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getAmmo() {
        return this.f_19804_.m_135370_(AMMO);
    }

    public void setAmmo(int ammo) {
        this.f_19804_.m_135381_(AMMO, ammo);
    }

    @Override
    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    @Override
    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    public int getTextureVariant() {
        return this.f_19804_.m_135370_(TEXTURE_VARIANT);
    }

    public void setTextureVariant(int variant) {
        this.f_19804_.m_135381_(TEXTURE_VARIANT, variant);
    }

    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack itemStack) {
        this.f_19804_.m_135381_(GUN_VARIANT, itemStack);
    }

    public int getEnergyShieldCount() {
        return this.f_19804_.m_135370_(ENERGY_SHIELD_COUNT);
    }

    public void setEnergyShieldCount(int count) {
        this.f_19804_.m_135381_(ENERGY_SHIELD_COUNT, count);
    }

    public boolean isMuzzleFlashRendered() {
        return this.f_19804_.m_135370_(MUZZLE_FLASH);
    }

    public void renderMuzzleFlash(boolean pMuzzle) {
        this.f_19804_.m_135381_(MUZZLE_FLASH, pMuzzle);
    }

    public boolean isHandPosing() {
        return this.f_19804_.m_135370_(HAND_POSE);
    }

    public void poseHand(boolean pPose) {
        this.f_19804_.m_135381_(HAND_POSE, pPose);
    }

    public boolean hasEnergyShield() {
        return this.f_19804_.m_135370_(ENERGY_SHIELD);
    }

    public void setHasEnergyShield(boolean pEnergyShield) {
        this.f_19804_.m_135381_(ENERGY_SHIELD, pEnergyShield);
    }

    public boolean hasSpecOpsActive() {
        return this.f_19804_.m_135370_(SPEC_OPS_ACTIVE);
    }

    public void setHasSpecOpsActive(boolean pSpecOps) {
        this.f_19804_.m_135381_(SPEC_OPS_ACTIVE, pSpecOps);
    }

    public boolean hasRemovableLimbs() {return this.f_19804_.m_135370_(REMOVABLE_LIMBS);}

    public void setHasRemovableLimbs(boolean has) {this.f_19804_.m_135381_(REMOVABLE_LIMBS, has);}

    /**
     * True only with ammo left, an m_5448_ target at m_20270_ of 4 or more, and a weapon stack
     * that is neither the energy sword nor ItemStack.f_41583_. The gun goals use it to start, and
     * FireGunAttackGoal uses it to set the hand pose when firing.
     */
    public boolean isHoldingGun() {
        return this.getAmmo() > 0 && this.m_5448_() != null && this.m_20270_(this.m_5448_()) >= 4 && this.getGunVariant().m_41720_() != ItemRegistry.ENERGY_SWORD.get() && this.getGunVariant() != ItemStack.f_41583_;
    }

    /**
     * Gun fire is allowed only while m_21223_ is above 35% of m_21233_: with 100 max, at 35 or
     * less no gun goal can start. It also rejects animals, squids, armour stands, fish, bats,
     * blacklisted ids and listed mods.
     */
    public boolean gunPredicate() {
        return this.m_5448_() != null && this.m_21223_() > (this.m_21233_() * 0.35f) && (!(this.m_5448_() instanceof Squid) && !(this.m_5448_() instanceof Animal) && !(this.m_5448_() instanceof ArmorStand) && !(this.m_5448_() instanceof AbstractFish) && !(this.m_5448_() instanceof Bat) && !((List<?>) DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(this.m_5448_().m_20078_()) && !((List<?>) DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(this.m_5448_())));
    }

    @Override
    protected void m_8024_() {
        if (this.getSpawnTimer() > 0) {
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        }
        if (this.getRoarTimer() > 0) {
            this.setRoarTimer(this.getRoarTimer() - 1);
        }
        super.m_8024_();
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            // With a blade, rolls 0 to 5: 0 to 2 give melee (1/2), 3 gives pierce (1/6), and 4 to
            // 5 give sword (1/3). The sword roll falls back to melee for a mob with removable
            // limbs at or below 35% of m_21233_, matching the sword goal's own canAttack limit.
            if (this.getGunVariant().m_41720_() instanceof EnergySwordItem || this.getGunVariant().m_41720_() instanceof BloodbladeItem) {
                int random = this.f_19796_.m_188503_(6);
                switch (random) {
                    case 0, 1, 2 -> this.attackID = ATTACK;
                    case 3 -> this.attackID = PIERCE_ATTACK;
                    case 4, 5 -> this.attackID = this.hasRemovableLimbs() && this.m_21223_() <= this.m_21233_() * 0.35f ? ATTACK : SWORD_ATTACK;
                }
            } else {
                // Without a blade, melee comes on three of four rolls and pierce on the fourth.
                if (this.f_19796_.m_188503_(4) != 0) {
                    this.attackID = ATTACK;
                } else {
                    this.attackID = PIERCE_ATTACK;
                }
            }
        }
        return true;
    }

    /**
     * True only while a patrol target exists and either m_21225_ equals one of the two sources
     * from m_269291_ or f_19862_ is set.
     */
    public boolean blocksAheadWhenPathfinding() {
        return this.getPatrolTarget() != null && (this.m_21225_() == this.m_269291_().m_269325_() || this.m_21225_() == this.m_269291_().m_269318_() || f_19862_);
    }

    @Override
    public double getDestroyArea() {
        return 0.25D;
    }

    @Override
    public int getDestroyEfficiency() {
        return 100;
    }

    @Override
    public void m_6504_(LivingEntity livingEntity, float power) {
        if (!this.m_9236_().f_46443_ && this.getGunVariant().m_41720_() instanceof GunItem gunItem) {
            this.renderMuzzleFlash(true);
            setAmmo(getAmmo() - 1);
            String gunName = ItemUtils.getItemId(gunItem);
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(gunName + "shot"));
            if (soundEvent != null) {
                this.m_9236_().m_5594_(null, this.m_20183_(), soundEvent, SoundSource.HOSTILE, 2f, 1);
            } else {
                throw new NullPointerException(gunName + "shotsound is missing!");
            }
            // GunData.from reads the current weapon stack on every shot, and the loop spawns
            // projectileAmount separate bullets.
            GunData data = GunData.from(getGunVariant());
            for (int i = 0; i < data.projectileAmount(); i++) {
                this.spawnBullet(data);
            }
        }
    }

    /**
     * Builds one projectile from GunData: damage, headshot and colour are passed through, the
     * needler flag is set when the stack is the needler, and velocity is doubled, e.g. 3 leaves at
     * 6.
     */
    public void spawnBullet(GunData data) {
        ItemStack stack = this.getGunVariant();
        float headshot = (float) data.headshot();
        float spread = (float) data.spread();
        float damage = (float) data.damage();
        float velocity = (float) data.velocity();
        velocity = velocity * 2;
        float[] projectileColor = data.projColor();
        boolean isNeedle = this.getGunVariant().m_41720_() == GunRegistry.NEEDLER.get();
        ProjectileEntity projectile = (new ProjectileEntity(this.m_9236_())).shooter(this).damage(damage).headShot(headshot).isNeedle(isNeedle).setGunItemId(stack);
        projectile.setRGB(projectileColor);
        // Starts 0.1 back along the m_20154_ direction from the mob's x, z and m_20188_ height,
        // dropped a further 0.1. It then fires along that direction with a 0.001 upward nudge and
        // the gun's spread.
        projectile.m_6034_(this.m_20185_() - (double) 0.1 * this.m_20154_().f_82479_, this.m_20188_() - (double) 0.1 - (double) 0.1 * this.m_20154_().f_82480_, this.m_20189_() + (-0.1) * this.m_20154_().f_82481_);
        projectile.shoot(this, this.m_20154_().f_82479_, this.m_20154_().f_82480_ + 0.001f, this.m_20154_().f_82481_, velocity, spread);
        this.m_9236_().m_7967_(projectile);
    }

    /**
     * Within 200 of a blightland only m_219019_ and m_45527_ must pass. Elsewhere m_219009_ and
     * m_217057_ must both pass in place of m_219019_, still together with m_45527_.
     */
    private static boolean checkFloodSangheiliFormOtherRules(EntityType<? extends SangheiliFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        if (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 200)) {
            return m_219019_(entityType, levelAccessor, mobSpawnType, pos, source) && levelAccessor.m_45527_(pos);
        } else {
            return m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && levelAccessor.m_45527_(pos);
        }
    }

    /**
     * Peaceful difficulty and waves up to 3 never pass. The checks short-circuit, so the random
     * roll is drawn only after those pass, and the further rules run only after a successful roll.
     */
    public static boolean checkFloodSangheiliFormRules(EntityType<? extends SangheiliFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        // the chance rises with the wave but never drops below one in one
        int spawnChance = Math.max(1, (int)(35.0f / (float) currentWave));
        // Worked values: wave 4 gives (int)8.75 = 8, a one in 8 roll; wave 10 gives 3. From wave
        // 35 on the value is 1, so every roll succeeds.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && currentWave > 3 && source.m_188503_(spawnChance) == 0 && checkFloodSangheiliFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source);
    }

    @Override
    public int getSubtractionPoints() {
        return 600;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.ENTITY_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.HUMAN_FORM_DEATH.get();
    }

    @Override
    @Nullable protected SoundEvent m_7515_() {
        return SoundRegistry.FLOOD_COMBAT_FORM_IDLE.get();
    }
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55F);
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if (currentWave > 3) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        if (this.m_9236_().m_213780_().m_188503_(8) == 0 && !this.isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get() && !this.hasRemovableLimbs()) {
            this.dropBody(this);
            this.vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        } else {
            this.willDiscard(false);
        }
        super.m_6667_(source);
    }


    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ == 1 && this.shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 66 && !this.shouldDiscard()) {
            this.m_9236_().m_7605_(this, (byte)60);
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        if (this.getGunVariant().m_41720_() instanceof GunItem) {
            String data = GunData.from(getGunVariant()).ammoType();
            Item item = ItemUtils.getItem(data);
            if (this.m_9236_().m_213780_().m_188503_(2) == 0) {
                this.m_19998_(item);
            }
        } else if (this.getGunVariant().m_41720_() instanceof EnergySwordItem) {
            if (this.m_9236_().m_213780_().m_188503_(45) == 0) {
                this.m_19998_(ItemRegistry.ENERGY_SWORD.get());
            }
        } else if (this.getGunVariant().m_41720_() instanceof BloodbladeItem) {
            if (this.m_9236_().m_213780_().m_188503_(80) == 0) {
                this.m_19998_(ItemRegistry.BLOODBLADE.get());
            }
        }
    }

    /**
     * Copies every visual value onto a new corpse: build, colour, weapon stack, held item, ammo,
     * rotations, body and head angles, look direction, the m_7770_ name and stack scaling. A new
     * look-related value added to this mob must be copied here too, or the corpse will differ from
     * it.
     */
    private void dropBody(Entity entity) {
        DeadSangheiliFormEntity deadSangheiliFormEntity = new DeadSangheiliFormEntity((EntityType) EntityRegistry.DEAD_SANGHEILI_FORM.get(), entity.m_9236_());
        deadSangheiliFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadSangheiliFormEntity.setVariant(this.getVariant());
        deadSangheiliFormEntity.setTextureVariant(this.getTextureVariant());
        deadSangheiliFormEntity.setGunVariant(this.getGunVariant());
        deadSangheiliFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadSangheiliFormEntity.setAmmo(this.getAmmo());
        deadSangheiliFormEntity.m_146926_(entity.m_146909_());
        deadSangheiliFormEntity.m_146922_(entity.m_146908_());
        deadSangheiliFormEntity.m_5618_(this.f_20883_);
        deadSangheiliFormEntity.m_5616_(this.f_20885_);
        deadSangheiliFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadSangheiliFormEntity.m_6593_(entity.m_7770_());
        deadSangheiliFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadSangheiliFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadSangheiliFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadSangheiliFormEntity.setStackScale(this.stackScale());
        entity.m_9236_().m_7967_(deadSangheiliFormEntity);
    }

    /**
     * Particles spawn only on the server. The smoke effect is skipped in performance mode, while
     * the guts and the second burst always spawn with counts scaled by PerformanceEngine. The two
     * sounds play on either side, and blood is generated at every block position in the bounding
     * box grown by 1.
     */
    private void vanish() {
        if (this.m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(.5) , this.m_20187_() + 0.35 , this.m_20262_(.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(6), 0.1, 0.2, 0.1, 0.01);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25f, 0.95f);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05f, 0.95f);
        AABB area = this.m_20191_().m_82400_(1);
        for (BlockPos blockPos : BlockPos.m_121976_(Mth.m_14107_(area.f_82288_), Mth.m_14107_(area.f_82289_), Mth.m_14107_(area.f_82290_), Mth.m_14107_(area.f_82291_), Mth.m_14107_(area.f_82292_), Mth.m_14107_(area.f_82293_))){
            BlockUtils.generateBlood(this.m_9236_(), blockPos);
        }
    }

    @Override
    public double getMovementSpeed() {
        return switch (this.getVariant()) {
            case Variants.SUPERIOR -> 0.25;
            case Variants.SPIKY -> 0.25;
            case Variants.TOUGH -> 0.2;
            default -> 0.25;
        };
    }

    /**
     * Amount the bounding box grows for a sweep: 2.25 with either blade, 1.95 otherwise.
     */
    private double getSweepingRange() {
        return !(this.getGunVariant().m_41720_() instanceof EnergySwordItem) && !(this.getGunVariant().m_41720_() instanceof BloodbladeItem) ? 1.95 : 2.25;
    }

    /**
     * Hits every living entity in the grown box that passes targetPredicate, except the main
     * target, which the calling goal damages separately. Members of FLOOD_FORMS are skipped by
     * that predicate.
     */
    private void sweep(@javax.annotation.Nullable Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(this.getSweepingRange());
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    // Sweep damage falls off with distance: with 10 attack damage a target 1 block
                    // away takes 7.5, one 3 blocks away 2.5. A target closer than 1 block counts
                    // as 1 block away.
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1 / dist) * 0.75f);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45f);
                }
            }
        }
    }

    /**
     * Breaks each block in the bounding box grown by 0.95 that carries one of three vanilla tags
     * or the SWINGABLE tag, passing false and this mob to m_46953_. Every attack goal calls it on
     * its hit tick.
     */
    public void destroySwingable() {
        AABB area = this.m_20191_().m_82400_(0.95f);
        for (BlockPos blockPos : BlockPos.m_121976_(Mth.m_14107_(area.f_82288_), Mth.m_14107_(area.f_82289_), Mth.m_14107_(area.f_82290_), Mth.m_14107_(area.f_82291_), Mth.m_14107_(area.f_82292_), Mth.m_14107_(area.f_82293_))){
            BlockState blockState = this.m_9236_().m_8055_(blockPos);
            if (blockState.m_204336_(BlockTags.f_13104_) || blockState.m_204336_(BlockTags.f_13073_) || blockState.m_204336_(BlockTags.f_13035_) || blockState.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockPos, false, this);
            }
        }
    }

    /**
     * Three splash particles from the server, called on each tick while the roar timer runs.
     */
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    /**
     * Magazine size for guns and 0 for anything else, so the tick's ammo refill never runs for
     * blades or an empty stack.
     */
    public int getAmmoCapacity() {
        if (this.getGunVariant().m_41720_() instanceof GunItem) {
            return GunData.from(getGunVariant()).magazine();
        }
        return 0;
    }


    @SuppressWarnings("DuplicatedCode")
    @Override
    public void m_8119_() {
        super.m_8119_();
        // For DARK a cycle starts only once both countdowns are 0. E.g. at tick 0 invis is 300 and
        // cooldown 1800; by tick 300 the mob is visible with cooldown 1500; at tick 1800 both are
        // 0 and the next cycle starts.
        if (this.getTextureVariant() == DARK && this.cooldownTicks == 0 && this.invisTicks == 0) {
            this.invisTicks = 300;
            this.cooldownTicks = 1800;
        }
        if (this.invisTicks > 0) {
            this.invisTicks--;
        }
        if (this.cooldownTicks > 0) {
            this.cooldownTicks--;
        }
        // Applied every tick, so for all other colours this line keeps the flag false.
        this.m_6842_(this.invisTicks > 0);
        // Walking shake needs ground contact, no fluid, an m_267731_ value above 0.1 and the
        // config on.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1f && DawnOfTheFloodConfig.SERVER.sangheili_form_tremble_walk.get()) {
            // cos(p*0.8 - 1.5) is near zero twice per 2π/0.8 ≈ 7.85 units of the m_267756_ value,
            // so the stomp fires around those points. A slow change can keep |cos| under 0.2 for
            // several ticks, and each of them shakes again.
            float shakeValue = (float) Math.cos(this.f_267362_.m_267756_() * 0.8f - 1.5f);

            if (Math.abs(shakeValue) < 0.2) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(12), 0.15f * ((float) (double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12361_, SoundSource.HOSTILE, this.getVolume() * 1.25f, this.getPitch(this.f_19796_) * 0.75f);
            }
        }
        // Fades the shield value back toward 0.55 after m_6469_ raised it; from 0.95 that takes
        // about 40 ticks.
        if (this.shieldOpacity > 0.55f) {
            this.shieldOpacity -= 0.01f;
        }
        // Adds one round with probability 0.0211 per tick, about one round every 47 ticks on
        // average, until ammo reaches getAmmoCapacity.
        if (this.getAmmo() < this.getAmmoCapacity() && Math.random() <= 0.0211) {
            this.setAmmo(this.getAmmo() + 1);
        }
        // Counts ticks spent with a target while the config is on. m_6785_ compares this count
        // with the configured limit.
        if (this.m_5448_() != null && (Boolean) DawnOfTheFloodConfig.SERVER.sangheili_form_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        // Removes the f_19614_ effect on every server tick.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        // By precedence this means spawn timer above 0, or roar timer above 0 while not yet
        // immobile. Either way the speed base is set to 0 and isImmobile is raised.
        if (this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !isImmobile) {
            isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
        }
        // Restores the build speed only on the tick when both timers are 0 and the flag is still
        // set, so it runs once per sequence, not every tick.
        if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && isImmobile) {
            isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // Each spawn timer value is reached once: at 33 the spawn sound plays, and at 7 the roar
        // starts, so the roar overlaps the last 7 spawn ticks. Both need isTransformed, so an
        // untransformed mob waits out the timer with no sound or roar.
        if (this.getSpawnTimer() == 33 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.25f);
        }
        if (this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && this.isTransformed()) {
            this.setRoarTimer(ROAR_TICKS);
        }
        if (this.getRoarTimer() > 0) {
            this.summonFloodParticle();
        }
        // With ROAR_TICKS at 88 this is 48 ticks into the roar. The shake strength is scaled by
        // screenShakeFactor from config.
        if (this.getRoarTimer() == 40) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume() + 0.65f, this.getPitch(this.f_19796_) - 0.25f);
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.18f * ((float) (double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()), 35, 10);
            }
        }
        // While an attack runs, f_20883_ is locked to f_20885_ and attacktick advances. The head
        // keeps turning toward the target with limits of 30 and 90.
        if (attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
        /// ARMOR VARIANTS ///
        if (this.isSangheili && !this.isCombat) {
            // Build setup runs once per instance and sets base values from config, not current
            // values. With a configured 60 health and 8 damage, SUPERIOR gets 70 and 13, SPIKY 50
            // and 13, and TOUGH 65 health and speed 0.2. Only mobs with isSangheili set and
            // isCombat clear, as the constructor sets them, run this block.
            if (this.getVariant() == Variants.SUPERIOR && !(this.isAlreadySuperior)) {
                this.isAlreadySuperior = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_((double)DawnOfTheFloodConfig.SERVER.sangheili_form_health.get() + 10);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_((double)DawnOfTheFloodConfig.SERVER.sangheili_form_damage.get() + 5);
            }
            if (this.getVariant() == Variants.SPIKY && !(this.isAlreadySpiky)) {
                this.isAlreadySpiky = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_((double)DawnOfTheFloodConfig.SERVER.sangheili_form_health.get() - 10);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_((double)DawnOfTheFloodConfig.SERVER.sangheili_form_damage.get() + 5);
            }
            if (this.getVariant() == Variants.TOUGH && !(this.isAlreadyTough)) {
                this.isAlreadyTough = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_((double)DawnOfTheFloodConfig.SERVER.sangheili_form_health.get() + 5);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
            }
            // One in 180 per tick, m_5634_ adds 1.5, only while m_21223_ is more than 1.5 below
            // m_21233_. The roll is drawn only after canRegenerate and the config both pass.
            if (this.canRegenerate() && (DawnOfTheFloodConfig.SERVER.sangheili_form_regeneration.get() && this.m_217043_().m_188503_(180) == 0 && this.m_21223_() < (this.m_21233_() - 1.5))) {
                this.m_5634_(1.5f);
            }
        }
        // Colour sets the f_22284_ base once: DEFAULT 5, PURPLE 10, RED 10, DARK 20, replacing the
        // 10 from createAttributes.
        if (this.getTextureVariant() == DEFAULT && !isDefault) {
            this.isDefault = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(5);
        }
        if (this.getTextureVariant() == PURPLE && !this.isPurple) {
            this.isPurple = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(10);
        }
        if (this.getTextureVariant() == RED && !this.isRed) {
            this.isRed = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(10);
        }
        if (this.getTextureVariant() == DARK && !this.isDark) {
            this.isDark = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(20);
        }
        // The thresholds fall and are checked every tick. Effects fire once per stage through
        // limb1 to limb3, but the speed base is rewritten every tick, and since all matching
        // stages run in order the lowest wins: at 12% of m_21233_ all three match and the final
        // speed is 0.17.
        if (this.hasRemovableLimbs()) {
            if (this.m_21223_() <= (this.m_21233_() * 0.35f)) {
                if (!limb1) {
                    limb1 = true;
                    this.addParticles(-0.4f, 1.3f, 0.1f);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15f);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.23);
            }
            if (this.m_21223_() <= (this.m_21233_() * 0.3f)) {
                if (!limb2) {
                    limb2 = true;
                    this.addParticles(0.1f, 1.9f, 0f);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15f);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.2);
            }
            if (this.m_21223_() <= (this.m_21233_() * 0.15f)) {
                if (!limb3) {
                    limb3 = true;
                    this.addParticles(0.4f, 1.3f, 0.1f);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15f);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.17);
            }
        }
    }

    @Override
    public boolean canRegenerate() {
        return !this.m_6060_() && !this.hasRemovableLimbs();
    }

    /**
     * Spawns effects at the given offset from the mob's position, on the server only. The smoke is
     * skipped in performance mode, and the splash count is scaled by PerformanceEngine.
     */
    public void addParticles(float x, float y, float z) {
        if (this.m_9236_() instanceof ServerLevel server) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.05F).position(this.m_20185_() + (double) x, this.m_20186_() + (double) y, this.m_20189_() + (double) z));
            }
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_() + (double) x, this.m_20186_() + (double) y, this.m_20189_() + (double) z, PerformanceEngine.getParticleCount(25),0.1, 0.1, 0.1, 0.0D);
        }
    }

    /**
     * Three bolt effects at random points around the mob, each choosing one of three effects with
     * weights 4, 3 and 2 out of 9. Nothing spawns in performance mode or off the server.
     */
    public void spawnLightningBolts() {
        if (this.m_9236_() instanceof ServerLevel server && !PerformanceEngine.hasPerformanceModeOn()) {
            for (int i = 0; i < 3; i++) {
                double x = this.m_20208_(0.5);
                double y = this.m_20186_();
                double z = this.m_20262_(0.5);
                int randInt = this.m_217043_().m_188503_(9);
                switch (randInt) {
                    case 0, 1, 2, 3 ->
                            AAALevel.addParticle(server, true, ParticleResourceRegistry.getLightningBolt1().clone().scale(0.11F).position(x, y, z));
                    case 4, 5, 6 ->
                            AAALevel.addParticle(server, true, ParticleResourceRegistry.getLightningBolt2().clone().scale(0.11F).position(x, y, z));
                    case 7, 8 ->
                            AAALevel.addParticle(server, true, ParticleResourceRegistry.getLightningBolt3().clone().scale(0.11F).position(x, y, z));
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        this.setHasEnergyShield(this.getEnergyShieldCount() > 0);
        if (pAmount >= 5 && pSource.m_7639_() != null) {
            this.setEnergyShieldCount(this.getEnergyShieldCount() - 1);
        }
        if (this.hasEnergyShield()) {
            spawnLightningBolts();
            // An m_7639_ entity within 2.2 takes 8 damage from getDamage, the shield value jumps
            // to 0.95 and a sound plays. This happens on every shielded hit, including ones that
            // spent no charge.
            if (pSource.m_7639_() != null && pSource.m_7639_().m_20270_(this) <= 2.2f) {
                this.shieldOpacity = 0.95f;
                pSource.m_7639_().m_6469_(this.getDamage(), 8);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.HOSTILE, 1, 1);
            }
            // Shielded hits pass one sixth of the amount to the parent, e.g. 12 becomes 2.
            return super.m_6469_(pSource, pAmount / 6);
        } else {
            return super.m_6469_(pSource, pAmount);
        }
    }

    @Override
    public @javax.annotation.Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        // One in four spawns get a shield of 15 to 25 charges, since m_188503_(11) yields 0 to 10.
        if (this.f_19796_.m_188503_(4) == 0) {
            this.setHasEnergyShield(true);
            this.setEnergyShieldCount(15 + this.f_19796_.m_188503_(11));
        }
        // Build odds out of 5: SUPERIOR 1, SPIKY 2, TOUGH 2.
        int variant = this.f_19796_.m_188503_(5);
        switch (variant) {
            case Variants.SUPERIOR -> this.setVariant(Variants.SUPERIOR);
            case 1, 2 -> this.setVariant(Variants.SPIKY);
            case 3, 4 -> this.setVariant(Variants.TOUGH);
        }
        // Colour odds out of 19: DEFAULT 9, PURPLE 5, RED 3, DARK 2.
        int texture = this.f_19796_.m_188503_(19);
        switch (texture) {
            case 0, 1, 2, 3, 4, 5, 6, 7, 8 -> this.setTextureVariant(DEFAULT);
            case 9, 10, 11, 12, 13 -> this.setTextureVariant(PURPLE);
            case 14, 15, 16 -> this.setTextureVariant(RED);
            case 17, 18 -> this.setTextureVariant(DARK);
        }
        double randomConfigFactor = ((Double) DawnOfTheFloodConfig.SERVER.base_form_gun_usage_factor.get()).floatValue();
        // A weapon is rolled only when world intel is above 2 or a one in eight roll passes, and
        // then only if Math.random() is at or below the configured gun usage factor. With intel
        // above 2 the one in eight roll is not drawn; when no weapon is rolled the stack keeps its
        // starting value.
        if (WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_()).isIntelBiggerThan(2) || this.f_19796_.m_188503_(8) == 0) {
            if (Math.random() <= randomConfigFactor) {
                // Out of 31: 8 give a stack built from the item of ItemStack.f_41583_; mangler,
                // sidekick, shotgun, needler, SMG and rifle 3 each; energy sword and magnum 2
                // each; bloodblade 1.
                int gun = this.f_19796_.m_188503_(31);
                switch (gun) {
                    case 0, 1, 2, 3, 4, 27, 28, 29 -> this.setGunVariant(new ItemStack(ItemStack.f_41583_.m_41720_()));
                    case 5, 6, 7 -> this.setGunVariant(new ItemStack(GunRegistry.MANGLER.get()));
                    case 8, 9 -> this.setGunVariant(new ItemStack(ItemRegistry.ENERGY_SWORD.get()));
                    case 10, 11, 12 -> this.setGunVariant(new ItemStack(GunRegistry.MK50_SIDEKICK.get()));
                    case 13, 14 -> this.setGunVariant(new ItemStack(GunRegistry.M6_MAGNUM.get()));
                    case 15, 16, 17 -> this.setGunVariant(new ItemStack(GunRegistry.M90_SHOTGUN.get()));
                    case 18, 19, 20 -> this.setGunVariant(new ItemStack(GunRegistry.NEEDLER.get()));
                    case 21, 22, 23 -> this.setGunVariant(new ItemStack(GunRegistry.M7_SMG.get()));
                    case 24, 25, 26 -> this.setGunVariant(new ItemStack(GunRegistry.MA5B_RIFLE.get()));
                    case 30 -> this.setGunVariant(new ItemStack(ItemRegistry.BLOODBLADE.get()));
                }
            }
        }
        Item item = this.getGunVariant().m_41720_();
        if (item instanceof GunItem) {
            // Starts with a mostly full magazine: magazine minus a roll below magazine/4, e.g. a
            // 32-round magazine starts with 25 to 32.
            int maxAmmo = GunData.from(getGunVariant()).magazine();
            this.setAmmo(maxAmmo - this.f_19796_.m_188503_(maxAmmo / 4));
        }
        // One in five spawns can lose limbs.
        if (this.f_19796_.m_188503_(5) == 0) {
            this.setHasRemovableLimbs(true);
        }

        // Equipment uses the level's random source rather than this mob's.
        RandomSource randomSource = pLevel.m_213780_();
        this.m_213945_(randomSource, pDifficulty);
        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        Item item = this.getGunVariant().m_41720_();
        if (item instanceof GunItem) {
            if (DawnOfTheFloodConfig.SERVER.sangheili_form_use_guns.get()) {
                String objectID = ItemUtils.getItemId(item);
                if (((List<?>) DawnOfTheFloodConfig.SERVER.sangheili_form_guns.get()).contains(objectID)) {
                    this.m_8061_(EquipmentSlot.MAINHAND, this.getGunVariant());
                    this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
                } else {
                    this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    this.setGunVariant(ItemStack.f_41583_);
                }
            }
        } else if (item instanceof EnergySwordItem) {
            if (DawnOfTheFloodConfig.SERVER.sangheili_form_use_energy_swords.get()) {
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.ENERGY_SWORD.get()));
                this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            }
        } else if (item instanceof BloodbladeItem) {
            if (DawnOfTheFloodConfig.SERVER.sangheili_form_use_bloodblades.get()) {
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.BLOODBLADE.get()));
                this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            }
        }
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < (int) DawnOfTheFloodConfig.SERVER.sangheili_form_aggro_ticks.get();
    }

    /**
     * Ranged goal: while a live target exists, it walks toward it until within attackRadius with 5
     * straight ticks of sight, keeps looking at it, and fires through m_6504_ on a countdown. It
     * also sets the synced muzzle flash and hand pose.
     */
    public class FireGunAttackGoal extends Goal {
        private final Mob mob;
        private final RangedAttackMob rangedAttackMob;
        @Nullable
        private LivingEntity target;
        /**
         * Shot countdown. -1 means unset, so the first tick sets it from distance instead of
         * firing.
         */
        private int attackTime = -1;
        private final double speedModifier;
        /**
         * Consecutive ticks with the target in sight; any tick without sight resets it to 0.
         */
        private int seeTime;
        private final int attackIntervalMin;
        private final int attackIntervalMax;
        private final float attackRadius;
        private final float attackRadiusSqr;

        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackInterval, float pAttackRadius) {
            this(pRangedAttackMob, pSpeedModifier, pAttackInterval, pAttackInterval, pAttackRadius);
        }

        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalMin, int pAttackIntervalMax, float pAttackRadius) {
            // Requires a LivingEntity and then casts to Mob. Squaring the radius once lets the
            // tick compare against distanceSqr without a square root.
            if (!(pRangedAttackMob instanceof LivingEntity)) {
                throw new IllegalArgumentException("FireGunAttackGoal requires Mob implements RangedAttackMob");
            } else {
                this.rangedAttackMob = pRangedAttackMob;
                this.mob = (Mob)pRangedAttackMob;
                this.speedModifier = pSpeedModifier;
                this.attackIntervalMin = pAttackIntervalMin;
                this.attackIntervalMax = pAttackIntervalMax;
                this.attackRadius = pAttackRadius;
                this.attackRadiusSqr = pAttackRadius * pAttackRadius;
                this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
            }
        }
        /**
         * Caches the m_5448_ target whenever it is non-null and m_6084_ holds. The anonymous
         * subclasses add their gun-specific conditions on top of this.
         */
        public boolean m_8036_() {
            LivingEntity currentTarget = this.mob.m_5448_();
            if (currentTarget != null && currentTarget.m_6084_()) {
                this.target = currentTarget;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Continues while a start check would pass, or while the cached target is still m_6084_
         * and m_26571_ is false for the navigation.
         */
        public boolean m_8045_() {
            return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
        }

        @Override
        public void m_8041_() {
            this.target = null;
            this.seeTime = 0;
            this.attackTime = -1;
            renderMuzzleFlash(false);
        }

        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(this.target);
            if (canSee) {
                ++this.seeTime;
            } else {
                this.seeTime = 0;
            }

            if (!(distanceSqr > (double)this.attackRadiusSqr) && this.seeTime >= 5) {
                this.mob.m_21573_().m_26573_();
            } else {
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }

            this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            // Fires when the pre-decremented countdown hits exactly 0. If sight is lost on that
            // tick the shot is skipped and the countdown stays at 0, so the next tick drops it
            // below 0 and a fresh countdown is set.
            if (--this.attackTime == 0) {
                if (!canSee) {
                    renderMuzzleFlash(false);
                    return;
                }

                renderMuzzleFlash(true);
                if (isHoldingGun()) {
                    poseHand(true);
                }
                // Power is distance over radius, clamped to 0.1 to 1: 9 away with radius 18 gives
                // 0.5, and 1 away gives 0.1.
                float ratio = (float)Math.sqrt(distanceSqr) / this.attackRadius;
                float clampedRatio = Mth.m_14036_(ratio, 0.1F, 1.0F);
                this.rangedAttackMob.m_6504_(this.target, clampedRatio);
                // The next countdown is ratio*(max-min)+min passed through m_14143_. Every goal
                // here uses the single-interval constructor, so max equals min and the result is
                // that interval, e.g. 11 for the mangler.
                this.attackTime = Mth.m_14143_(ratio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
            } else if (this.attackTime < 0) {
                // Sets the first countdown after an unset or skipped shot from distance over
                // radius and the two bounds.
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distanceSqr) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            } else {
                // Any tick between shots turns the muzzle flash off, so it shows only on the
                // firing tick.
                renderMuzzleFlash(false);
            }
        }
    }

    /**
     * First of three close-attack goals with one shape: each starts only when attackID already
     * holds its kind, calls setAttackID on start, continues until attacktick reaches its length,
     * and clears the id on stop. The MOVE and LOOK flags keep other goals using those flags from
     * running during the swing.
     */
    class SangheiliFormMeleeAttackGoal extends Goal {
        private final SangheiliFormEntity sangheiliFormEntity;
        private LivingEntity attackTarget;

        public SangheiliFormMeleeAttackGoal(SangheiliFormEntity sangheiliFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.sangheiliFormEntity = sangheiliFormEntity;
        }

        /**
         * Mobs with removable limbs can no longer use this attack at or below 15% of m_21233_.
         */
        public boolean canAttack() {
            if (!sangheiliFormEntity.hasRemovableLimbs()) return true;
            return sangheiliFormEntity.m_21223_() > sangheiliFormEntity.m_21233_() * 0.15f;
        }

        /**
         * Stores the target at start time, and the tick uses that stored reference even if m_5448_
         * changes later.
         */
        public boolean m_8036_() {
            this.attackTarget = this.sangheiliFormEntity.m_5448_();
            return this.attackTarget != null && sangheiliFormEntity.attackID == ATTACK && !isImmobile && canAttack();
        }

        @Override
        public void m_8056_() {
            sangheiliFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            sangheiliFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * With ATTACK_LENGTH at 16 the goal stops once attacktick reaches 16. attacktick is
         * advanced in m_8119_, not here.
         */
        public boolean m_8045_() {
            return sangheiliFormEntity.attacktick < ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (SangheiliFormEntity.this.attacktick == 8) {
                float offsetX = (float) Math.cos(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                SangheiliFormEntity.this.m_5997_(offsetX * 0.2, 0f, offsetZ * 0.2);
            }
            if (SangheiliFormEntity.this.attacktick == 7) {
                float volume = 1.15f;
                float pitch = 0.55f;
                this.sangheiliFormEntity.m_9236_().m_5594_(null, this.sangheiliFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, (float) (double) volume, (float) (double) pitch);
            }
            if (SangheiliFormEntity.this.attacktick == 11) {
                SangheiliFormEntity.this.destroySwingable();
                // The sweep runs whether or not the main target is in reach, and passes that
                // target so it is not hit twice.
                SangheiliFormEntity.this.sweep(this.attackTarget);
                if (SangheiliFormEntity.this.m_20270_(this.attackTarget) <= 3.5f) {
                    // Deals the full m_21133_ attack value, e.g. 10; the pierce uses 1.35 times
                    // and the sword 1.55 times the same value.
                    this.attackTarget.m_6469_(SangheiliFormEntity.this.getDamage(), (float) SangheiliFormEntity.this.m_21133_(Attributes.f_22281_));
                    this.sangheiliFormEntity.invisTicks = 0;

                    // A Player target for which m_6084_ and m_21254_ hold gets m_36384_(true) on a
                    // 75% roll.
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_() && Math.random() <= 0.75) {
                        player.m_36384_(true);
                    }
                }
            }
            SangheiliFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Pierce form of the same goal shape: a heavier single hit with knockback and no sweep.
     */
    class SangheiliFormPierceAttackGoal extends Goal {
        private final SangheiliFormEntity sangheiliFormEntity;
        private LivingEntity attackTarget;

        public SangheiliFormPierceAttackGoal(SangheiliFormEntity sangheiliFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.sangheiliFormEntity = sangheiliFormEntity;
        }

        public boolean canAttack() {
            if (!sangheiliFormEntity.hasRemovableLimbs()) return true;
            return sangheiliFormEntity.m_21223_() > sangheiliFormEntity.m_21233_() * 0.15f;
        }

        public boolean m_8036_() {
            this.attackTarget = this.sangheiliFormEntity.m_5448_();
            return this.attackTarget != null && sangheiliFormEntity.attackID == PIERCE_ATTACK && !isImmobile && canAttack();
        }

        @Override
        public void m_8056_() {
            sangheiliFormEntity.setAttackID(PIERCE_ATTACK);
        }

        @Override
        public void m_8041_() {
            sangheiliFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Ends at 14, so the hit at attacktick 13 is the last tick on which it can happen.
         */
        public boolean m_8045_() {
            return sangheiliFormEntity.attacktick < PIERCE_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // At 8, f_20883_ is set from f_20885_ and the mob lunges 0.2; the swing sound follows
            // at 9.
            if (SangheiliFormEntity.this.attacktick == 8) {
                SangheiliFormEntity.this.f_20883_ = SangheiliFormEntity.this.f_20885_;
                float offsetX = (float) Math.cos(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                SangheiliFormEntity.this.m_5997_(offsetX * 0.2, 0f, offsetZ * 0.2);
            }
            if (SangheiliFormEntity.this.attacktick == 9) {
                float volume = 1.15f;
                float pitch = 0.55f;
                this.sangheiliFormEntity.m_9236_().m_5594_(null, this.sangheiliFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, (float) (double) volume, (float) (double) pitch);
            }
            if (SangheiliFormEntity.this.attacktick == 13) {
                SangheiliFormEntity.this.destroySwingable();
                if (SangheiliFormEntity.this.m_20270_(this.attackTarget) <= 3.5f) {
                    // Deals 1.35 times the m_21133_ value, e.g. 13.5 from 10.
                    this.attackTarget.m_6469_(SangheiliFormEntity.this.getDamage(), (float) SangheiliFormEntity.this.m_21133_(Attributes.f_22281_) * 1.35f);

                    this.sangheiliFormEntity.invisTicks = 0;
                    // The bloodblade adds m_20254_(5) and BLEEDING for 300 ticks at amplifier 1 on
                    // top of the hit.
                    if (this.sangheiliFormEntity.getGunVariant().m_41720_() instanceof BloodbladeItem) {
                        this.attackTarget.m_20254_(5);
                        this.attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 300, 1));
                    }
                    if (this.attackTarget.m_6084_()) {
                        // Knockback of strength 2.35 uses the x and z offsets from target to mob.
                        // Unlike the other two goals, the m_36384_ call here has no random roll.
                        double dx = SangheiliFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = SangheiliFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 2.35f;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if (this.attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            SangheiliFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Sword form of the shape: the strongest hit, an extra sound, and a sweep that runs only when
     * the main target is in reach.
     */
    class SangheiliFormSwordAttackGoal extends Goal {
        private final SangheiliFormEntity sangheiliFormEntity;
        private LivingEntity attackTarget;

        public SangheiliFormSwordAttackGoal(SangheiliFormEntity sangheiliFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.sangheiliFormEntity = sangheiliFormEntity;
        }

        /**
         * Blocked for limb-losing mobs at or below 35% of m_21233_, the same limit at which
         * m_7327_ stops rolling this kind.
         */
        public boolean canAttack() {
            if (!sangheiliFormEntity.hasRemovableLimbs()) return true;
            return sangheiliFormEntity.m_21223_() > sangheiliFormEntity.m_21233_() * 0.35f;
        }

        public boolean m_8036_() {
            this.attackTarget = this.sangheiliFormEntity.m_5448_();
            return this.attackTarget != null && sangheiliFormEntity.attackID == SWORD_ATTACK && !isImmobile && canAttack();
        }

        @Override
        public void m_8056_() {
            sangheiliFormEntity.setAttackID(SWORD_ATTACK);
        }

        @Override
        public void m_8041_() {
            sangheiliFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return sangheiliFormEntity.attacktick < SWORD_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // Faster timeline than the melee: lunge at 5, two swing sounds at 8, and the hit at 11
            // of 18 ticks.
            if (SangheiliFormEntity.this.attacktick == 5) {
                float offsetX = (float) Math.cos(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(SangheiliFormEntity.this.m_146908_() + 90));
                SangheiliFormEntity.this.m_5997_(offsetX * 0.2, 0f, offsetZ * 0.2);
            }
            if (SangheiliFormEntity.this.attacktick == 8) {
                float volume = 1.15f;
                float pitch = 0.55f;
                this.sangheiliFormEntity.m_9236_().m_5594_(null, this.sangheiliFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, (float) (double) volume, (float) (double) pitch);
                this.sangheiliFormEntity.m_9236_().m_5594_(null, this.sangheiliFormEntity.m_20183_(), SoundRegistry.ENERGY_SWORD_SWING.get(), SoundSource.HOSTILE, 1.25f, 1);
            }
            if (SangheiliFormEntity.this.attacktick == 11) {
                SangheiliFormEntity.this.destroySwingable();
                if (SangheiliFormEntity.this.m_20270_(this.attackTarget) <= 3.5f) {
                    // Deals 1.55 times the m_21133_ value, e.g. 15.5 from 10, before the sweep
                    // around the target.
                    float damageMultiplier = 1.55f;
                    this.sangheiliFormEntity.m_9236_().m_5594_(null, this.sangheiliFormEntity.m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.HOSTILE, 1.25f, 1);
                    this.attackTarget.m_6469_(SangheiliFormEntity.this.getDamage(), (float) SangheiliFormEntity.this.m_21133_(Attributes.f_22281_) * damageMultiplier);
                    SangheiliFormEntity.this.sweep(this.attackTarget);
                    this.sangheiliFormEntity.invisTicks = 0;
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_() && Math.random() <= 0.75) {
                        player.m_36384_(true);
                    }
                }
            }
            SangheiliFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Build numbers compared in getMovementSpeed, m_6518_ and the tick; they equal SUPERIOR, SPIKY
     * and TOUGH on the outer class.
     */
    private static class Variants {

        public static final int SUPERIOR = 0;
        public static final int SPIKY = 1;
        public static final int TOUGH = 2;
    }
}
