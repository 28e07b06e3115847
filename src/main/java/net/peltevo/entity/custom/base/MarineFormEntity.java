/*
 * Defines a hostile mob that is spawned through a wave system and first stands still,
 * transforming, while a synced spawn timer counts down. After that it hunts with a leaping melee
 * swing, or with a gun it may be given at spawn. Synced data fields hold its variant, gun stack,
 * ammo, timers and render flags, so the client-side GeckoLib controller can pick clips from the
 * same values the server writes. The server tick applies each variant's stats once, refills ammo,
 * drives the close-range explosion of the CORSAIR variant and slows forms that lose limbs as their
 * health drops. The melee goal and the client share attackID and attacktick, which setAttackID
 * keeps in step through an entity event. On death the mob may leave a corpse entity that copies
 * its look and gear.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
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
import net.peltevo.entity.custom.corpses.DeadMarineFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.GunRegistry;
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
 * Implements GeoEntity so GeckoLib can query the animation controllers, and RangedAttackMob so
 * FireGunAttackGoal can call m_6504_ to fire. All warnings are suppressed for the whole class.
 */
@SuppressWarnings("ALL")
public class MarineFormEntity extends BaseForm implements GeoEntity, RangedAttackMob {
    /**
     * Counts ticks spent with a target while the aggro-despawn config is on; m_6785_ compares it
     * against the configured threshold.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds one of the Variants constants from 0 to 3; m_6518_ picks it and the tick applies its
     * stats.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * An empty stack means the form has no gun; the gun goals and ammo logic key off this stack's
     * item.
     */
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Starts at SPAWN_TICKS and is lowered by one per server AI step until it reaches 0. It drives
     * the transform clip, the spawn sounds and the transform freeze.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Current rounds, capped by getAmmoCapacity during refill; each shot subtracts one.
     */
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set on the ticks the gun goal fires and cleared on its other ticks, so the flash normally
     * shows for one tick.
     */
    private static final EntityDataAccessor<Boolean> MUZZLE_FLASH = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Raised by the gun goal when it fires with a gun in hand.
     */
    private static final EntityDataAccessor<Boolean> HAND_POSE = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Defaults to true; m_6518_ clears it one time in three, and the corpse copies it.
     */
    private static final EntityDataAccessor<Boolean> HAS_HELMET = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135035_);
    /**
     * When true, the tick slows the form at falling health thresholds, and the form neither
     * regenerates nor leaves a corpse.
     */
    private static final EntityDataAccessor<Boolean> REMOVABLE_LIMBS = SynchedEntityData.m_135353_(MarineFormEntity.class, EntityDataSerializers.f_135035_);
    private static final int EXPLOSION_TICK = 35;
    /**
     * Each flag latches the first time health crosses its threshold, so the particles and sound
     * play once. They are not written to NBT.
     */
    private boolean limb1 = false, limb2 = false, limb3 = false;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since attackID was last set. The entity tick raises it while attackID is nonzero, and
     * the melee goal reads it to time the leap, the swing sound and the hit.
     */
    public int attacktick;
    /**
     * 0 means no attack; 1 means the melee swing is under way and selects the attack1 clip.
     */
    public int attackID;
    /**
     * Set while exploding or transforming; several goals refuse to start while it is true.
     */
    public boolean isImmobile = false;
    /**
     * Latches once the CORSAIR explosion has been armed, so it is armed only once.
     */
    private boolean isClose = false;
    public static final byte ATTACK = 1;
    public static final int ATTACK_LENGTH = 35;
    public static final int SPAWN_TICKS = 90;
    /**
     * Same values as the private Variants class.
     */
    public static final int SUPERIOR = 0, SPIKY = 1, TOUGH = 2, CORSAIR = 3;
    /**
     * One-shot guards so each variant's attribute changes are applied on the first tick only; they
     * are not saved, so they apply again after a reload.
     */
    private boolean isAlreadySuperior = false, isAlreadySpiky = false, isAlreadyTough = false, isAlreadyCorsair = false;

    /**
     * A danger-fire malus of 16 makes paths avoid blocks near fire, and -1 on damage-fire blocks
     * them outright. The climb config is read here, so changing it only affects forms created
     * afterwards.
     */
    public MarineFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        if(DawnOfTheFloodConfig.SERVER.marine_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        // A step height of 1.25 lets the form walk straight up full-block ledges.
        this.m_274367_(1.25F);
        this.f_21364_ = 17;
        this.isCombat = true;
        this.isSangheili = false;
        // Synced data is already defined when this runs, so this reads AGGRO_TICKS's default of 0,
        // not a saved value.
        this.aggroTicks = this.getAggroTicks();
        this.scalingFactor = 2.85F;
        // Registering every instance here is what lets targetPredicate skip other forms.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Every accessor must get a default here before it is read or written; SPAWN_TIMER starts at
     * 90 and HAS_HELMET starts true.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(SPAWN_TIMER, SPAWN_TICKS);
        this.f_19804_.m_135372_(AMMO, 0);
        this.f_19804_.m_135372_(MUZZLE_FLASH, false);
        this.f_19804_.m_135372_(HAND_POSE, false);
        this.f_19804_.m_135372_(HAS_HELMET, true);
        this.f_19804_.m_135372_(REMOVABLE_LIMBS, false);
    }

    /**
     * Builds eight base attributes with fixed values, except health and attack damage, which come
     * from the server config when the builder is called.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.marine_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.marine_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.35D)
                .m_22268_(Attributes.f_22283_, 1.05D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22284_, 8.0D);
    }

    /**
     * The gun stack is written only when it is not empty, so an unarmed form saves no GunVariant
     * tag.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("Variant", this.getVariant());
        pCompound.m_128405_("ammo", this.getAmmo());
        pCompound.m_128405_("aggroTicks", this.getAggroTicks());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128379_("hasHelmet", this.hasHelmet());
        pCompound.m_128379_("removableLimbs", this.hasRemovableLimbs());
        if (!this.getGunVariant().m_41619_()) {
            CompoundTag stackTag = new CompoundTag();
            this.getGunVariant().m_41739_(stackTag);
            pCompound.m_128365_("GunVariant", stackTag);
        }
    }

    /**
     * Absent keys read as 0 or false, so a tag without spawnTimer loads a form that has finished
     * transforming, and one without hasHelmet loads helmetless. When GunVariant is absent, the gun
     * keeps its empty default.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setVariant(pCompound.m_128451_("Variant"));
        this.setAmmo(pCompound.m_128451_("ammo"));
        this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setHasHelmet(pCompound.m_128471_("hasHelmet"));
        this.setHasRemovableLimbs(pCompound.m_128471_("removableLimbs"));
        if(pCompound.m_128441_("GunVariant")) this.setGunVariant(ItemStack.m_41712_(pCompound.m_128469_("GunVariant")));
    }

    /**
     * Adds one gun goal per gun type, each enabled only when the held stack's item matches, with
     * that gun's speed, fire interval and radius. For example, MANGLER fires every 11 ticks within
     * 18 blocks. The gun goals and MeleeAttackGoal share priority 1 and the MOVE flag, so
     * whichever starts first keeps running until it stops. The priority-0 melee goal can take over
     * from them.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8D, 11, 18) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MANGLER.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.9D, 5, 16) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MK50_SIDEKICK.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.85D, 7, 16.5F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M6_MAGNUM.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.75D, 20, 14.5F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M90_SHOTGUN.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8D, 3, 17.0F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.NEEDLER.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.8D, 2, 16.5F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.M7_SMG.get();
            }
        });
        this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.75D, 3, 18.5F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && isHoldingGun() && gunPredicate() && getGunVariant().m_41720_() == GunRegistry.MA5B_RIFLE.get();
            }
        });
        // This goal's hits call m_7327_, which only flags attackID; MarineFormMeleeAttackGoal
        // deals the actual damage.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Strolling is allowed to start and continue only while the form has no target, so it
        // never competes with chasing.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            public boolean m_8036_() {
                return super.m_8036_() && f_25725_.m_5448_() == null;
            }
            public boolean m_8045_() {
                return super.m_8045_() && f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Players come first, then iron golems, then any living entity that passes
        // targetPredicate. The two hurt-by-target goals make the form retaliate against whoever
        // damages it.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(PodInfectorEntity.class));

        // Priority 0 lets the swing pre-empt the priority-1 attack goals once attackID is 1.
        this.f_21345_.m_25352_(0, new MarineFormMeleeAttackGoal(this));

        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        // Usable only once the spawn timer is 0. Its tick override sets the leaping flag that the
        // animation controller checks, and it does not call the parent tick.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.45F) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getSpawnTimer() == 0;
            }

            @Override
            public void m_8037_() {
                setLeaping(true);
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
        // Gated on the spawn timer like the leap, so a transforming form stays put.
        this.f_21345_.m_25352_(0, new ParkourGoal(this) {
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getSpawnTimer() == 0;
            }
        });
        // Swings the main hand before the parent start so the door opening shows an arm motion.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
        });
    }

    /**
     * Checks whether the form is underwater, not whether it touches water, so gun goals still run
     * in shallow water.
     */
    public boolean noWater() {
        return !m_5842_();
    }

    /**
     * Description ids look like "entity.namespace.name", so splitting on dots and taking index 1
     * gives the namespace. An id with no dot would make the index lookup throw.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    // THIS IS THE TARGET PREDICATE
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
     * Only forms with removable limbs use this. Below 15% health it forces the walk clip even
     * while aggressive; for example, with 40 max health it applies under 6.
     */
    public boolean playWalkAnimation() {
        return hasRemovableLimbs() && m_21223_() < m_21233_() * 0.15f;
    }

    /**
     * The first matching branch wins, so explosion beats transform, which beats the airborne leap,
     * and so on; the second argument gives 7 ticks of blending. The idle and transform branches do
     * not reset the speed set by other branches, so the controller keeps whatever speed was last
     * set. When nothing matches, such as standing still while aggressive, the current clip
     * continues.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("marine.form.explode"));
            }
            if(getSpawnTimer() > 0 && isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("marine.form.transform"));
            }
            if((isLeaping() && !this.m_20096_())&& attackID == 0) {
                event.getController().setAnimationSpeed(1.45D);
                return event.setAndContinue(RawAnimation.begin().thenPlay("marine.form.target"));
            }
            if (!event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("marine.form.idle"));
            }
            if ((event.isMoving() && attackID == 0 && !this.m_5912_()) || playWalkAnimation()) {
                event.getController().setAnimationSpeed(1.3D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("marine.form.walk"));
            }
            if (event.isMoving() && this.m_5912_() && attackID == 0) {
                event.getController().setAnimationSpeed(1.5D);
                return event.setAndContinue(RawAnimation.begin().thenLoop("marine.form.target"));
            }
            if(attackID == 1) {
                event.getController().setAnimationSpeed(1.45D);
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("marine.form.attack1"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.FLOOD_COMBAT_FORM_IDLE.get();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Also resets attacktick, then broadcasts the negated id so clients mirror attackID; for
     * example, id 1 is sent as byte -1 and id 0 as 0.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    /**
     * Every id of 0 or below is taken as an attack id and decoded with abs; positive ids go to the
     * parent handler.
     */
    @Override
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else
            super.m_7822_(id);
    }

    // RENDER UTILITIES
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

    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack itemStack) {
        this.f_19804_.m_135381_(GUN_VARIANT, itemStack);
    }

    public boolean isMuzzleFlashRendered() {
        return this.f_19804_.m_135370_(MUZZLE_FLASH);
    }

    public void renderMuzzleFlash(boolean pMuzzle) {
        this.f_19804_.m_135381_(MUZZLE_FLASH, pMuzzle);
    }

    public boolean isHandPosing() { return this.f_19804_.m_135370_(HAND_POSE);}

    public void poseHand(boolean pPose) {
        this.f_19804_.m_135381_(HAND_POSE, pPose);
    }

    public boolean hasHelmet() {
        return this.f_19804_.m_135370_(HAS_HELMET);
    }

    public void setHasHelmet(boolean has) {
        this.f_19804_.m_135381_(HAS_HELMET, has);
    }

    public boolean hasRemovableLimbs() {
        return this.f_19804_.m_135370_(REMOVABLE_LIMBS);
    }

    public void setHasRemovableLimbs(boolean has) {
        this.f_19804_.m_135381_(REMOVABLE_LIMBS, has);
    }

    /**
     * All four checks must pass. Below 4 blocks from the target it returns false, so the gun goals
     * stop and the melee goals take over at close range.
     */
    public boolean isHoldingGun() {
        return getAmmo() > 0 && this.m_5448_() != null && this.m_20270_(this.m_5448_()) >= 4f && this.getGunVariant() != ItemStack.f_41583_;
    }

    /**
     * Above 35% health only; for example, with 40 max health the form needs more than 14 to shoot.
     * Beyond the targetPredicate filters, this also refuses any Animal as a gun target.
     */
    public boolean gunPredicate() {
        return this.m_5448_() != null && this.m_21223_() > this.m_21233_() * 0.35F && !(this.m_5448_() instanceof Squid) && !(this.m_5448_() instanceof Animal) && !(this.m_5448_() instanceof ArmorStand) && !(this.m_5448_() instanceof AbstractFish) && !(this.m_5448_() instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(this.m_5448_().m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(this.m_5448_()));
    }

    /**
     * The countdown runs only in this server-side AI step, and clients see it through sync; from
     * 90 it reaches 0 after 90 steps.
     */
    @Override
    protected void m_8024_() {
        if (getSpawnTimer() > 0) setSpawnTimer(getSpawnTimer() - 1);
        super.m_8024_();
    }


    /**
     * Deals no damage here. On the server it only sets attackID to 1, without broadcasting, so
     * MarineFormMeleeAttackGoal can start and broadcast it. Returning true makes the calling goal
     * treat the hit as landed.
     */
    @Override
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0)
            this.attackID = 1;
        return true;
    }

    /**
     * True only while a patrol target exists and either the last damage source equals one of two
     * sources from the damage-source set or the form collided horizontally.
     */
    public boolean blocksAheadWhenPathfinding() {
        return this.getPatrolTarget() != null && (this.m_21225_() == this.m_269291_().m_269325_() || this.m_21225_() == this.m_269291_().m_269318_() || this.f_19862_);
    }

    @Override
    public int getDestroyEfficiency() {
        return 120;
    }

    @Override
    public double getDestroyArea() {
        return 0.2D;
    }

    // RANGED ATTACK
    @Override
    public void m_6504_(LivingEntity livingEntity, float power) {
        if (!this.m_9236_().f_46443_ && this.getGunVariant().m_41720_() instanceof GunItem gunItem) {
            // Render muzzle flash
            this.renderMuzzleFlash(true);
            // Decrement the ammo
            this.setAmmo(this.getAmmo() - 1);
            // Get the name of the gun and play the sound
            String gunName = ItemUtils.getItemId(gunItem);
            // Get the sound for the gun
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(gunName + "shot"));
            // Check if the sound is missing
            if (soundEvent == null) {
                throw new NullPointerException(gunName + "shotsound is missing!");
            }
            // Play the sound to all clients
            this.m_9236_().m_5594_(null, this.m_20183_(), soundEvent, SoundSource.HOSTILE, 2.0F, 1.0F);
            // Spawn the bullet
            GunData data = GunData.from(this.getGunVariant());
            // One round of ammo pays for the whole volley, so a gun with several projectiles fires
            // all of them per shot.
            for (int i = 0; i < data.projectileAmount(); i++) { this.spawnBullet(data);}
        }
    }

    /**
     * Copies damage, headshot value and color from the gun data onto a fresh projectile; velocity
     * is doubled, so data velocity 3 becomes 6. Only the NEEDLER marks the projectile as a needle.
     */
    public void spawnBullet(GunData data) {
        ItemStack stack = this.getGunVariant();
        float headshot = (float) data.headshot();
        float spread = (float) data.spread();
        float damage = (float) data.damage();
        float velocity = (float) data.velocity();
        velocity *= 2;
        float[] projectileColor = data.projColor();
        boolean isNeedle = this.getGunVariant().m_41720_() == GunRegistry.NEEDLER.get();
        // Create new bullet
        ProjectileEntity projectile = (new ProjectileEntity(this.m_9236_())
                .shooter(this)
                .damage(damage)
                .headShot(headshot)
                .isNeedle(isNeedle)
                .setGunItemId(stack));
        projectile.setRGB(projectileColor);
        // Starts the projectile 0.1 blocks back along the look vector from just below eye level,
        // so it spawns inside the shooter's body.
        projectile.m_6034_(this.m_20185_() + -0.1D * this.m_20154_().f_82479_, this.m_20188_() - 0.1D + -0.1D * this.m_20154_().f_82480_, this.m_20189_() + -0.1D * this.m_20154_().f_82481_);
        projectile.shoot(this, this.m_20154_().f_82479_, this.m_20154_().f_82480_ + 0.001F, this.m_20154_().f_82481_, velocity, spread);
        this.m_9236_().m_7967_(projectile);
    }

    /**
     * Within 200 of any blightlands the monster spawn rule alone applies; elsewhere two other
     * spawn checks must pass. Both paths also require sky view at the position.
     */
    private static boolean checkFloodMarineFormOtherRules(EntityType<? extends MarineFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        if(ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 200.0F)) {
            return Monster.m_219019_(entityType, levelAccessor, mobSpawnType, pos, source)
                    && levelAccessor.m_45527_(pos);
        } else {
            return m_219009_(levelAccessor, pos, source)
                    && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
                    && levelAccessor.m_45527_(pos);
        }
    }

    /**
     * Peaceful and waves 1 and 2 never spawn. From wave 3 the chance is 1 in (int)(35 / wave); for
     * example, wave 5 gives nextInt(7), so 1 in 7, and wave 35 gives nextInt(1), which always
     * passes. Wave 0 divides to float infinity, but that path returns false anyway.
     */
    public static boolean checkFloodMarineFormRules(EntityType<? extends MarineFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        int spawnChance = (int) (35.0F / currentWave);
        if (levelAccessor.m_46791_() != Difficulty.PEACEFUL) {
            if (currentWave > 2) {
                if (source.m_188503_(spawnChance) == 0) {
                    return checkFloodMarineFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source);
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deducted from the world score when the form dies from wave 3 onward.
     */
    @Override
    public int getSubtractionPoints() { return 80; }

    /* Sound->
    AMBIENT
    HURT
    DEATH
    * */

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.ENTITY_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() { return SoundRegistry.HUMAN_FORM_DEATH.get();
    }

    /**
     * Plays on top of the parent step sound, at 85% volume and 55% pitch.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() * 0.85F, this.getPitch(f_19796_) * 0.55F);
    }

    /**
     * From wave 3 the score drops by getSubtractionPoints. One death in eight, if not already
     * reanimated, the corpse config is on and the limbs are not removable, the form leaves a
     * corpse and vanishes. The willDiscard flag tells m_6153_ which removal path to take.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if(m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if(currentWave > 2) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        // 12.5% chance of re-spawning (spawning a dying form)
        if(this.m_9236_().m_213780_().m_188503_(8) == 0 && !isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get() && !this.hasRemovableLimbs()) {
            dropBody(this);
            vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        } else {
            this.willDiscard(false);
        }
        super.m_6667_(source);
    }

    /**
     * The parent death tick is not called, so these two branches are the only removal paths. A
     * form that left a corpse is discarded on its first death tick; otherwise it is removed as
     * killed at tick 30.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ == 1 && shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !shouldDiscard()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * The ammo item comes from the gun data's ammo type name and drops on a nextInt(2) roll of 0,
     * so half the time.
     */
    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        // Drop ammo if holding a gun
        if(this.getGunVariant().m_41720_() instanceof GunItem) {
            String data = GunData.from(this.getGunVariant()).ammoType();
            Item item = ItemUtils.getItem(data);
            // 50% chance
            if(this.m_9236_().m_213780_().m_188503_(2) == 0) this.m_19998_(item);
        }
    }

    /**
     * Copies position, rotations, body and head yaw, look direction, custom name, variant, gun,
     * held item, ammo, stack scaler and helmet, so the corpse looks like the living form.
     * Removable limbs are not copied; m_6667_ only calls this for forms without them.
     */
    private void dropBody(Entity entity) {
        DeadMarineFormEntity deadMarineFormEntity = new DeadMarineFormEntity(EntityRegistry.DEAD_MARINE_FORM.get(), entity.m_9236_());
        deadMarineFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadMarineFormEntity.setVariant(this.getVariant());
        deadMarineFormEntity.setGunVariant(this.getGunVariant());
        deadMarineFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadMarineFormEntity.setAmmo(this.getAmmo());
        deadMarineFormEntity.m_146926_(entity.m_146909_());
        deadMarineFormEntity.m_146922_(entity.m_146908_());
        deadMarineFormEntity.m_5618_(this.f_20883_);
        deadMarineFormEntity.m_5616_(this.f_20885_);
        deadMarineFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadMarineFormEntity.m_6593_(entity.m_7770_());
        deadMarineFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadMarineFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadMarineFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadMarineFormEntity.setStackScale(this.stackScale());
        deadMarineFormEntity.setHasHelmet(this.hasHelmet());
        entity.m_9236_().m_7967_(deadMarineFormEntity);
    }

    /**
     * Particles are sent only on the server, and the smoke is skipped in performance mode. The
     * blood pass covers every block in the bounding box grown by 1 on each side and floored to
     * block coordinates, with both ends included.
     */
    private void vanish() {
        if(this.m_9236_() instanceof ServerLevel world) {
            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25D), this.m_20188_() + 0.2D, this.m_20262_(0.25D)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), PerformanceEngine.getParticleCount(6), 0.1, 0.2, 0.1, 0.01);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        AABB aabb = this.m_20191_().m_82400_(1.0);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }

    // Get the movement speed
    public double getMovementSpeed() {
        switch (this.getVariant()) {
            case Variants.SUPERIOR -> { return 0.28d; }
            case Variants.SPIKY -> { return 0.28d; }
            case Variants.TOUGH -> { return 0.22d; }
            default -> { return 0.28d; }
        }
    }

    private double getSweepingRange() {
        return 1.6021963705062867d;
    }

    /**
     * Hits every living entity within the grown bounding box, not only ones in front.
     */
    private void sweep(Entity pEntity) {
        AABB bulb = this.m_20191_().m_82400_(getSweepingRange());
        List<Entity> entities = this.m_9236_().m_45933_(this, bulb);
        for(Entity entity : entities) {
            if(entity instanceof LivingEntity livingEntity) {
                // Leaving out pEntity keeps the main target from being hit twice, since the goal
                // damages it separately. For example, attack damage 10 at distance 2 deals 10 ×
                // 0.5 × 0.75 = 3.75.
                if(this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = this.m_20270_(livingEntity);
                    // Damage falls off as 1/dist beyond one block, scaled by 0.75, so it never
                    // exceeds 0.75 times the attack damage.
                    livingEntity.m_6469_( getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1 / Math.max(dist, 1.0F)) * 0.75f);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.45f);
                }
            }
        }
    }

    /**
     * Breaks every block within the bounding box grown by 0.95 that has one of three vanilla tags
     * or the SWINGABLE tag. Passing false means nothing drops.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if(blockstate.m_204336_(BlockTags.f_13104_) ||
                    blockstate.m_204336_(BlockTags.f_13073_) ||
                    blockstate.m_204336_(BlockTags.f_13035_) ||
                    blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    // Summon flood blood particles
    private void summonFloodParticle() {
        // Sends 3 splash particles on the server only; the tick calls this every tick while
        // transforming.
        if(this.m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
    }

    /**
     * Returns 0 without a gun, so the refill check in the tick never passes for unarmed forms.
     */
    public int getAmmoCapacity() {
        if(this.getGunVariant().m_41720_() instanceof GunItem) {
            return GunData.from(this.getGunVariant()).magazine();
        }
        return 0;
    }

    /**
     * The steps run in this order each tick, and some depend on it. The freeze and restore read
     * isImmobile after the explosion check has set it, and attacktick is raised after the parent
     * tick has run the goals. So the melee goal sees each count once, in order.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Slowly regain ammo
        if(this.getAmmo() < this.getAmmoCapacity() && this.m_9236_().m_213780_().m_188503_(50) == 0)
            this.setAmmo(this.getAmmo() + 1);
        // Counter to check if it is supposed to despawn
        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.marine_form_aggro_despawn.get())
            this.setAggroTicks(this.getAggroTicks() + 1);
        // Marine Forms are immune to blindness
        if (!this.m_9236_().f_46443_) this.m_21195_(MobEffects.f_19614_);
        // Check if the explosion tick is above 0 that means it has to be immobile
        if(this.getExplosionTicks() > 0) this.isImmobile = true;
        // "Stuff" that makes it so that it can't move
        if (this.getSpawnTimer() > 0 && this.isTransformed() && !this.isImmobile) {
            // The isImmobile guard zeroes the speed only once. It then stays at 0 until the spawn
            // timer reaches 0.
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }
        // Restores the variant speed once the spawn timer reaches 0. It only ever clears
        // isImmobile set by transformation, and it is skipped while exploding, so an exploding
        // CORSAIR stays immobile.
        if ((this.getSpawnTimer() == 0 && this.isTransformed()) && this.isImmobile && this.getExplosionTicks() == 0) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // Play a sound
        if(this.getSpawnTimer() == 88 && this.isTransformed()) this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(f_19796_)-0.25F);
        if(this.getSpawnTimer() == 55 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume(), this.getPitch(f_19796_)-0.35F);
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(12), 0.15f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 50, 10);
            }
        }
        if((this.getSpawnTimer() > 0 && this.isTransformed())) summonFloodParticle();
        // Check if it is close to the target so it can start exploding and get immobile
        if(this.m_5448_() != null && this.getVariant() == 3) {
            float dist = this.m_20270_(this.m_5448_());
            if(dist <= 3.0F && !isClose) {
                this.setExplosionTicks(35);
                this.m_20331_(true);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0D);
                this.m_7910_(0.0F);
                this.m_6858_(false);
                this.isClose = true;
            }
        }
        // Trigger the explosion
        if(this.getExplosionTicks() == 1) {
            this.burst(3, this.getVolume() + 0.25F, this.getPitch(f_19796_) - 0.15F);
        }
        // During a swing, the body and entity yaw follow the head, and the head tracks the target,
        // so the attack stays aimed.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
        // Each variant changes base attributes once, starting from the config values rather than
        // the current ones. For example, with health 40 and damage 6: SUPERIOR gets 50 and 11,
        // SPIKY 30 and 11, TOUGH 45 with speed 0.22, and CORSAIR 35 with speed 0.27.
        if (this.isCombat && !this.isSangheili) {
            if (this.getVariant() == Variants.SUPERIOR && !this.isAlreadySuperior) {
                this.isAlreadySuperior = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_health.get() + 10d);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_damage.get() + 5d);
            }
            if (this.getVariant() == Variants.SPIKY && !this.isAlreadySpiky) {
                this.isAlreadySpiky = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_health.get() - 10d);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_damage.get() + 5d);
            }
            if (this.getVariant() == Variants.TOUGH && !this.isAlreadyTough) {
                this.isAlreadyTough = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_health.get() + 5d);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
            }
            if (this.getVariant() == Variants.CORSAIR && !this.isAlreadyCorsair) {
                this.isAlreadyCorsair = true;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(DawnOfTheFloodConfig.SERVER.marine_form_health.get() - 5d);
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.27F);
            }
            if(canRegenerate()) {
                if(DawnOfTheFloodConfig.SERVER.marine_form_regeneration.get()) {
                    // A 1-in-200 roll per tick heals 1.25, and only when at least 1.25 below max,
                    // so a heal can never overshoot max health.
                    if (this.m_217043_().m_188503_(200) == 0 && this.m_21223_() < this.m_21233_() - 1.25) this.m_5634_(1.25F);
                }
            }
        }
        // This will handle the functionality for removable limbs
        if(this.hasRemovableLimbs()) {
            if(this.m_21223_() <= this.m_21233_() * 0.35F) {
                if(!limb1) {
                    limb1 = true;
                    this.addParticles(-0.4F, 1.3F, 0.1F);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.23D);
            }
            if(this.m_21223_() <= this.m_21233_() * 0.3F) {
                if(!limb2) {
                    limb2 = true;
                    this.addParticles(0.1F, 1.9F, 0.0F);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.2D);
            }
            if(this.m_21223_() <= this.m_21233_() * 0.15F) {
                if(!limb3) {
                    limb3 = true;
                    this.addParticles(0.4F, 1.3F, 0.1F);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(f_19796_) + 0.15F);
                }
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.17d);
            }
        }
    }

    /**
     * The offsets are relative to the feet position. Blood is sent only on the server, and the
     * smoke is also skipped in performance mode.
     */
    public void addParticles(float x, float y, float z) {
        if(this.m_9236_() instanceof ServerLevel server) {
            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.05F).position(this.m_20185_() + x, this.m_20186_() + y, this.m_20189_() + z));
            }
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_() + x, this.m_20186_() + y, this.m_20189_() + z, PerformanceEngine.getParticleCount(25), 0.1, 0.1, 0.1, 0);
        }
    }

    /**
     * Burning forms and forms with removable limbs do not regenerate in the tick.
     */
    @Override
    public boolean canRegenerate() {
        return !this.m_6060_() && !this.hasRemovableLimbs();
    }

    /**
     * nextInt(21) covers all 21 values, so the default branch never runs: SUPERIOR and SPIKY each
     * get 7 in 21, TOUGH 6 in 21 and CORSAIR 1 in 21.
     */
    @Override
    @javax.annotation.Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag) {
        int variant = this.f_19796_.m_188503_(21);
        switch (variant) {
            default -> {}
            case 0, 1, 2, 3, 13, 15, 16 -> this.setVariant(Variants.SUPERIOR);
            case 4, 5, 6, 7, 11, 17, 18 -> this.setVariant(Variants.SPIKY);
            case 8, 9, 10, 12, 19, 20 -> this.setVariant(Variants.TOUGH);
            case 14 -> this.setVariant(Variants.CORSAIR);
        }
        // A gun roll needs world intel above 2 or a 1-in-8 roll, and also Math.random at or below
        // the usage factor. Of the 30 gun results, 8 leave the form unarmed, the rifle takes 4 and
        // each other gun takes 3.
        if((WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_()).isIntelBiggerThan(2) || this.f_19796_.m_188503_(8) == 0) && ( Math.random() <= DawnOfTheFloodConfig.SERVER.base_form_gun_usage_factor.get().floatValue())) {
            int gun = this.f_19796_.m_188503_(30);
            switch (gun) {
                default -> {}
                case 0, 1, 2, 3, 4, 27, 28, 29 -> this.setGunVariant(ItemStack.f_41583_);
                case 5, 6, 7 -> this.setGunVariant(new ItemStack(GunRegistry.MANGLER.get()));
                case 8, 9, 10 -> this.setGunVariant(new ItemStack(GunRegistry.MK50_SIDEKICK.get()));
                case 11, 12, 13 -> this.setGunVariant(new ItemStack(GunRegistry.M6_MAGNUM.get()));
                case 14, 15, 16 -> this.setGunVariant(new ItemStack(GunRegistry.M90_SHOTGUN.get()));
                case 17, 18, 19 -> this.setGunVariant(new ItemStack(GunRegistry.NEEDLER.get()));
                case 20, 21, 22 -> this.setGunVariant(new ItemStack(GunRegistry.M7_SMG.get()));
                case 23, 24, 25, 26 -> this.setGunVariant(new ItemStack(GunRegistry.MA5B_RIFLE.get()));
            }
        }
        // Set the gun ammo correctly
        Item item = this.getGunVariant().m_41720_();
        if(item instanceof GunItem) {
            GunData data = GunData.from(this.getGunVariant());
            int maxAmmo = data.magazine();
            // For example, a magazine of 32 gives nextInt(8), so the form starts with 25 to 32
            // rounds.
            this.setAmmo(maxAmmo - this.f_19796_.m_188503_(maxAmmo / 4)); // At least 75% max ammo
        }
        // 1 in 3 chance to not have a helmet
        if(this.f_19796_.m_188503_(3) == 0) this.setHasHelmet(false);
        // 20% chance to have removable limbs
        if(this.f_19796_.m_188503_(5) == 0) this.setHasRemovableLimbs(true);
        RandomSource randomsource = pLevel.m_213780_();
        // Runs after the gun roll, so the config check in m_213945_ sees the chosen gun.
        this.m_213945_(randomsource, pDifficulty);
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Does nothing without a gun. An allowed gun goes into the main hand with drop chance 0, so
     * the slot never drops it. A disallowed gun is cleared from both the slot and GUN_VARIANT,
     * which also keeps the gun goals from starting.
     */
    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        Item item = this.getGunVariant().m_41720_();
        if(item instanceof GunItem) {
            // Get the item's data ID
            String objectID = ItemUtils.getItemId(item);
            // Check if item is in the config
            if(DawnOfTheFloodConfig.SERVER.marine_form_use_guns.get() && DawnOfTheFloodConfig.SERVER.marine_form_guns.get().contains(objectID)) {
                this.m_8061_(EquipmentSlot.MAINHAND, this.getGunVariant());
                this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            } else {
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                this.setGunVariant(ItemStack.f_41583_);
            }
        }
    }

    /**
     * The distance arrives squared, so the comparison is against 128 × 128 = 16384. The form may
     * despawn when farther than 128 blocks, or at any distance while its aggro counter is below
     * the configured threshold.
     */
    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return pDistanceToClosestPlayer > (double)(128.0F * 128.0F) || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.marine_form_aggro_ticks.get().intValue();
    }

    // GOAL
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
        /**
         * Kept squared so the per-tick range test compares squared distances without a square
         * root.
         */
        private final float attackRadiusSqr;
        /**
         * With one interval, min and max are equal, so every gap between shots is that interval.
         */
        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackInterval, float pAttackRadius) {
            this(pRangedAttackMob, pSpeedModifier, pAttackInterval, pAttackInterval, pAttackRadius);
        }

        public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalMin, int pAttackIntervalMax, float pAttackRadius) {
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
                // Claims MOVE and LOOK, so it excludes other goals that need movement or looking
                // while it runs.
                this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
            }
        }

        /**
         * The anonymous subclasses extend this with the gun, ammo, distance and health checks.
         */
        public boolean m_8036_() {
            LivingEntity livingentity = this.mob.m_5448_();
            if (livingentity != null && livingentity.m_6084_()) {
                this.target = livingentity;
                return true;
            } else {
                return false;
            }
        }

        /**
         * m_8036_ dispatches to the subclass override, so the gun conditions are checked again
         * every tick. Failing them, the goal continues only while the target lives and the path is
         * not finished.
         */
        public boolean m_8045_() {
            return this.m_8036_() || (this.target.m_6084_() && !this.mob.m_21573_().m_26571_());
        }

        /**
         * Clearing attackTime back to -1 makes the next run begin by computing a fresh delay.
         */
        public void m_8041_() {
            this.target = null;
            this.seeTime = 0;
            this.attackTime = -1;
            renderMuzzleFlash(false);
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * attackTime starts at -1. The first tick drops it to -2, so the negative branch sets the
         * delay from distance. When the count reaches 0 with sight the goal fires and the next gap
         * is computed. Without sight it stays at 0, drops to -1 the next tick and is reset the
         * same way.
         */
        public void m_8037_() {
            double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(this.target);
            if (canSee) {
                this.seeTime++;
            } else {
                this.seeTime = 0;
            }
            if (!(distanceSqr > (double)this.attackRadiusSqr) && this.seeTime >= 5) {
                this.mob.m_21573_().m_26573_();
            } else {
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }
            this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            if (--this.attackTime == 0) {
                if (!canSee) {
                    renderMuzzleFlash(false);
                    return;
                }
                renderMuzzleFlash(true);
                // Raise the gun hand
                if(isHoldingGun()) poseHand(true);
                // For example, distance 9 with radius 18 gives ratio 0.5, clamped into 0.1 to 1
                // for the power. With min 3 and max 5, the next gap is floor(0.5 × 2 + 3) = 4
                // ticks.
                float distanceRatio = (float)Math.sqrt(distanceSqr) / this.attackRadius;
                float clampedPower = Mth.m_14036_(distanceRatio, 0.1F, 1.0F);
                this.rangedAttackMob.m_6504_(this.target, clampedPower);
                this.attackTime = Mth.m_14143_(distanceRatio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
            } else if (this.attackTime < 0) {
                // The lerp factor is not clamped, so beyond the radius it extrapolates past max
                // whenever min and max differ.
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distanceSqr) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            } else {
                // Every tick that does not fire turns the flash off, which limits it to the firing
                // tick.
                renderMuzzleFlash(false);
            }
        }
    }

    // BASE GOAL
    class MarineFormMeleeAttackGoal extends Goal
    {
        private final MarineFormEntity marineFormEntity;
        private LivingEntity attackTarget;

        public MarineFormMeleeAttackGoal(MarineFormEntity marineFormEntity)
        {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.marineFormEntity = marineFormEntity;
        }

        /**
         * Without removable limbs the form may always swing; with them, it stops swinging at 15%
         * health or lower, the same point where the walk clip is forced.
         */
        public boolean canAttack() {
            if(!marineFormEntity.hasRemovableLimbs()) return true;
            // If the entity has removable limbs and has 15% or less of its hp then it can't attack
            return !(marineFormEntity.m_21223_() <= marineFormEntity.m_21233_() * 0.15F);
        }

        public boolean m_8036_()
        {
            this.attackTarget = this.marineFormEntity.m_5448_();
            // attackID 1 is set by m_7327_ when the vanilla melee goal lands a hit, so this goal
            // only starts after such a hit.
            if (this.attackTarget != null && this.marineFormEntity.attackID == 1 && !isImmobile && this.marineFormEntity.getExplosionTicks() == 0 && canAttack()) {
                return true;
            }
            return false;
        }

        public void m_8056_()
        {
            // Broadcasts id 1 and zeroes attacktick, so the client plays attack1 from the start.
            this.marineFormEntity.setAttackID(1);
        }

        public void m_8041_()
        {
            // Resetting to 0 lets m_7327_ flag the next swing and returns the client clip to
            // movement.
            this.marineFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_()
        {
            // Stops after 35 ticks, since attacktick rises by one per entity tick.
            if (this.marineFormEntity.attacktick < MarineFormEntity.ATTACK_LENGTH)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        /**
         * Counts are exact matches, and attacktick rises by one per tick, so each timed step runs
         * once per swing.
         */
        public void m_8037_()
        {
            // If it's on the 13 tick it will leap
            if(attacktick == 13) {
                // Adding 90 degrees to the yaw turns this cosine and sine pair into the form's
                // forward vector, so the push lunges it 0.2 toward where it faces.
                float offsetX = (float) Math.cos(Math.toRadians(MarineFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(MarineFormEntity.this.m_146908_() + 90));
                MarineFormEntity.this.m_5997_(offsetX * 0.2D, 0D, offsetZ * 0.2D);
            }
            // If it is on tick 15, then it will play an attack swing
            if(attacktick == 15) {
                float volume = 1.15F;
                float pitch = 0.65F;
                marineFormEntity.m_9236_().m_5594_(null, marineFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // If it is on the melee attack tick (21) it will attack
            if(attacktick == 21) {
                // The hit breaks matching blocks nearby, splashes others through sweep and then
                // damages the main target only if it is within 3 blocks, with full attack damage.
                destroySwingable();
                sweep( this.attackTarget );
                if (MarineFormEntity.this.m_20270_( this.attackTarget ) <= 3.0F) {
                    this.attackTarget.m_6469_( MarineFormEntity.this.getDamage(), ( float )MarineFormEntity.this.m_21133_( Attributes.f_22281_ ) );
                }
            }
            // Navigation
            MarineFormEntity.this.m_21573_().m_26569_();
        }
    }

    // Variants for marine form
    private static class Variants {
        public static final int SUPERIOR = 0;
        public static final int SPIKY = 1;
        public static final int TOUGH = 2;
        public static final int CORSAIR = 3;
    }
}
