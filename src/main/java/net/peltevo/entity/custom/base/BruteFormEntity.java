/*
 * Runs a large hostile mob that rolls a stat variant, a red colouring, removable limbs and a gun
 * or hammer when it spawns, then fights with timed melee, punch, hammer and leaping smash attacks
 * or with ranged gun fire. Attacks share one attackID and attacktick pair: m_7327_ picks an id
 * while idle, the tick method advances attacktick, the goal that matches the id acts at fixed tick
 * counts and sets the id back to 0 when it ends, and setAttackID sends the id to clients so they
 * play the matching animation. Spawn and roar timers in synced data are counted down in m_8024_
 * and read by the tick method, which zeroes movement speed until both reach zero. Variant, ammo,
 * gun, timers and flags live in synced data and go to and from NBT. On death the mob may leave a
 * corpse entity that copies its state, after which it is discarded at once.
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
import net.drasara.projectiles.BruteGrenadeEntity;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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
import net.minecraft.world.level.ItemLike;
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
import net.peltevo.entity.custom.corpses.DeadBruteFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.item.GravityHammerItem;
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

/**
 * GeoEntity supplies the animation controller and cache below, and RangedAttackMob lets
 * FireGunAttackGoal call m_6504_ to fire the held gun.
 */
public class BruteFormEntity extends BaseForm implements GeoEntity, RangedAttackMob {
   /**
    * Synced values that both server logic and client animation read; each gets its default in
    * m_8097_. All but MUZZLE_FLASH and HAND_POSE are saved in m_7380_, so those two reset to false
    * on load.
    */
   private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135033_);
   private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Boolean> MUZZLE_FLASH = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> HAND_POSE = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> REMOVABLE_LIMBS = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> IS_RED_VARIANT = SynchedEntityData.m_135353_(BruteFormEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Per-instance GeckoLib animation state, returned by getAnimatableInstanceCache.
    */
   private final AnimatableInstanceCache cache;
   /**
    * Ticks since the current attack began; reset to 0 by setAttackID and m_7822_ and raised by one
    * each tick in m_8119_ while attackID is nonzero. The attack goals fire their effects when it
    * hits fixed values.
    */
   public int attacktick;
   /**
    * 0 means idle; 1 to 4 match ATTACK, PUNCH_ATTACK, GRAVITY_HAMMER_ATTACK and
    * BERSERK_SMASH_ATTACK and select both the running goal and the animation.
    */
   public int attackID;
   /**
    * Set in m_8119_ while a spawn or roar timer runs; most attack, leap and parkour goals refuse
    * to start while it is true.
    */
   public boolean isImmobile;
   /**
    * One-shot guards so each limb-loss burst of particles and sound plays once per instance; not
    * saved.
    */
   private boolean limb1;
   private boolean limb2;
   private boolean limb3;
   /**
    * Attack ids stored in attackID and sent to clients, negated, by setAttackID.
    */
   public static final byte ATTACK = 1;
   public static final byte PUNCH_ATTACK = 2;
   public static final byte GRAVITY_HAMMER_ATTACK = 3;
   public static final byte BERSERK_SMASH_ATTACK = 4;
   /**
    * Tick counts compared with attacktick in each goal's continue check; the goal stops once
    * attacktick reaches its length.
    */
   public static final int ATTACK_LENGTH = 24;
   public static final int PUNCH_ATTACK_LENGTH = 25;
   public static final int GRAVITY_HAMMER_ATTACK_LENGTH = 23;
   private static final int BERSERK_SMASH_ATTACK_LENGTH = 20;
   /**
    * Length of the roar, started when the spawn timer reaches 7 on a transformed entity.
    */
   public static final int ROAR_TICKS = 77;
   /**
    * Length of the spawn or transform phase during which the mob cannot move.
    */
   public static final int SPAWN_TICKS = 101;
   /**
    * Values of the synced VARIANT that choose the stat changes in m_8119_.
    */
   public static final int SUPERIOR = 0;
   public static final int SPIKY = 1;
   public static final int TOUGH = 2;
   /**
    * Guards so each variant's stat change runs once per instance; they are not saved.
    */
   private boolean isAlreadySuperior;
   private boolean isAlreadySpiky;
   private boolean isAlreadyTough;
   /**
    * Local guard so the red variant's attribute boost is applied once; the saved flag is
    * IS_RED_VARIANT.
    */
   public boolean isRed;
   /**
    * Ticks left before another berserk smash may start; counted down in m_8119_ and set to 400
    * when a smash begins.
    */
   public int berserkSmashCooldown;

   public BruteFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
      super(pEntityType, pLevel);
      this.cache = GeckoLibUtil.createInstanceCache(this);
      this.isImmobile = false;
      this.limb1 = false;
      this.limb2 = false;
      this.limb3 = false;
      this.isAlreadySuperior = false;
      this.isAlreadySpiky = false;
      this.isAlreadyTough = false;
      this.isRed = false;
      this.berserkSmashCooldown = 0;
      // Path cost 16 for DANGER_FIRE blocks and -1 for DAMAGE_FIRE blocks, so paths avoid fire.
      this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
      this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
      // Climbing movement and navigation are chosen once, at construction, so changing this config
      // setting only affects entities created afterwards.
      if(DawnOfTheFloodConfig.SERVER.brute_form_climb.get()){
         this.f_21342_ = new WallMovementControl(this);
         this.f_21344_ = new WallClimberNavigation(this, pLevel);
      }
      this.m_274367_(2.0F);
      this.f_21364_ = 40;
      this.isCombat = false;
      this.isSangheili = false;
      this.isBrute = true;
      // Reads the synced default (0) here; any saved value arrives later through m_7378_.
      this.aggroTicks = this.getAggroTicks();
      this.scalingFactor = 2.8F;
      // Adds every instance to the shared FLOOD_FORMS collection, which targetPredicate checks so
      // flood forms do not target each other.
      EntityRegistry.FLOOD_FORMS.add(this);
   }

   @Override
   public void m_8097_() {
      // The base class must define its own entries first; each key below keeps this default until
      // a setter or m_7378_ changes it.
      super.m_8097_();
      this.f_19804_.m_135372_(AGGRO_TICKS, 0);
      this.f_19804_.m_135372_(VARIANT, 0);
      this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
      // Defaults to SPAWN_TICKS, so every new entity starts out immobile
      // until the timer has counted down in the tick method that follows save/load.
      this.f_19804_.m_135372_(SPAWN_TIMER, SPAWN_TICKS);
      this.f_19804_.m_135372_(ROAR_TIMER, 0);
      this.f_19804_.m_135372_(AMMO, 0);
      this.f_19804_.m_135372_(MUZZLE_FLASH, false);
      this.f_19804_.m_135372_(HAND_POSE, false);
      this.f_19804_.m_135372_(REMOVABLE_LIMBS, false);
      this.f_19804_.m_135372_(IS_RED_VARIANT, false);
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Health and attack damage come from the server config when attributes are built; variant
      // setup in m_8119_ later replaces them with the config value plus or minus a fixed offset.
      return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22279_, 0.30D).m_22268_(Attributes.f_22276_, (Double)DawnOfTheFloodConfig.SERVER.brute_form_health.get()).m_22268_(Attributes.f_22281_, (Double)DawnOfTheFloodConfig.SERVER.brute_form_damage.get()).m_22268_(Attributes.f_22282_, 0.65D).m_22268_(Attributes.f_22283_, 1.1D).m_22268_(Attributes.f_22278_, 2.15D).m_22268_(Attributes.f_22284_, 15);
   }

   /**
    * Writes every synced value except the muzzle flash and hand pose under the keys m_7378_ reads
    * back.
    */
   public void m_7380_(CompoundTag pCompound) {
      super.m_7380_(pCompound);
      pCompound.m_128405_("Variant", this.getVariant());
      pCompound.m_128405_("ammo", this.getAmmo());
      pCompound.m_128405_("aggroTicks", this.getAggroTicks());
      pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
      pCompound.m_128405_("roarTimer", this.getRoarTimer());
      pCompound.m_128379_("removableLimbs", this.hasRemovableLimbs());
      pCompound.m_128379_("isRedVariant", this.isRedVariant());
      // The gun stack is written only when non-empty, so a mob without a weapon has no GunVariant
      // key.
      if (!this.getGunVariant().m_41619_()) {
         CompoundTag stackTag = new CompoundTag();
         this.getGunVariant().m_41739_(stackTag);
         pCompound.m_128365_("GunVariant", stackTag);
      }

   }

   /**
    * Restores the values saved by m_7380_; missing int or boolean keys come back as 0 or false.
    */
   public void m_7378_(CompoundTag pCompound) {
      super.m_7378_(pCompound);
      this.setVariant(pCompound.m_128451_("Variant"));
      this.setAmmo(pCompound.m_128451_("ammo"));
      this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
      this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
      this.setRoarTimer(pCompound.m_128451_("roarTimer"));
      this.setHasRemovableLimbs(pCompound.m_128471_("removableLimbs"));
      this.setIsRedVariant(pCompound.m_128471_("isRedVariant"));
      // With no GunVariant key the synced default empty stack stays in place.
      if (pCompound.m_128441_("GunVariant")) {
         this.setGunVariant(ItemStack.m_41712_(pCompound.m_128469_("GunVariant")));
      }
   }

   protected void m_8099_() {
      // Three ranged goals share priority 1 with the melee approach goal; each also requires its
      // own gun item, so at most one of them can start. The Mangler fires every 11 ticks within 18
      // blocks.
      this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 1.1D, 11, 18.0F) {
         public boolean m_8036_() {
            return super.m_8036_() && !BruteFormEntity.this.isImmobile && BruteFormEntity.this.noWater() && BruteFormEntity.this.isHoldingGun() && BruteFormEntity.this.gunPredicate() && BruteFormEntity.this.getGunVariant().m_41720_() == GunRegistry.MANGLER.get();
         }
      });
      // Shotgun variant: fires every 30 ticks within 15 blocks at a slightly slower approach
      // speed.
      this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.95, 30, 15.0F) {
         public boolean m_8036_() {
            return super.m_8036_() && !BruteFormEntity.this.isImmobile && BruteFormEntity.this.noWater() && BruteFormEntity.this.isHoldingGun() && BruteFormEntity.this.gunPredicate() && BruteFormEntity.this.getGunVariant().m_41720_() == GunRegistry.CQS48_SHOTGUN.get();
         }
      });
      // Brute Shot variant: fires every 160 ticks within 20 blocks.
      this.f_21345_.m_25352_(1, new FireGunAttackGoal(this, 0.9D, 160, 20.0F) {
         public boolean m_8036_() {
            return super.m_8036_() && !BruteFormEntity.this.isImmobile && BruteFormEntity.this.noWater() && BruteFormEntity.this.isHoldingGun() && BruteFormEntity.this.gunPredicate() && BruteFormEntity.this.getGunVariant().m_41720_() == GunRegistry.BRUTE_SHOT.get();
         }
      });
      // Approaches the target; its hits call m_7327_, which picks the attack id that the custom
      // attack goals wait for.
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
      this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
      // Wandering is blocked both at start and while running whenever the mob has a target.
      this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
         public boolean m_8036_() {
            return super.m_8036_() && this.f_25725_.m_5448_() == null;
         }

         public boolean m_8045_() {
            return super.m_8045_() && this.f_25725_.m_5448_() == null;
         }
      });
      this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
      // Any living entity that passes targetPredicate can be targeted, at a lower priority than
      // players and iron golems.
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
      this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
      // Retaliates against attackers, with BaseForm and PodInfectorEntity passed to m_26044_.
      this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[0])).m_26044_(new Class[]{BaseForm.class}));
      this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[0])).m_26044_(new Class[]{PodInfectorEntity.class}));
      // The four custom attack goals run at priority 0 so they outrank approach and ranged goals;
      // the melee, punch and hammer goals start only when attackID already equals their id, while
      // the berserk smash needs attackID 0.
      this.f_21345_.m_25352_(0, new BruteFormMeleeAttackGoal(this));
      this.f_21345_.m_25352_(0, new BruteFormPunchAttackGoal(this));
      this.f_21345_.m_25352_(0, new BruteFormHammerAttackGoal(this));
      this.f_21345_.m_25352_(0, new BruteFormBerserkSmashGoal(this));
      // Moves toward a patrol target at the given speeds; blocksAheadWhenPathfinding checks that
      // same patrol target.
      this.f_21345_.m_25352_(4, new LongDistancePatrolGoal(this, 1.0, 0.9));
      // The leap is barred during spawn and roar; its per-tick work is reduced to setting the
      // leaping flag.
      this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.45F) {
         public boolean m_8036_() {
            return super.m_8036_() && !BruteFormEntity.this.isImmobile && BruteFormEntity.this.getRoarTimer() == 0 && BruteFormEntity.this.getSpawnTimer() == 0;
         }

         public void m_8037_() {
            BruteFormEntity.this.setLeaping(true);
         }
      });
      this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
      this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
      // Parkour gets the same spawn and roar gating as the leap goal.
      this.f_21345_.m_25352_(0, new ParkourGoal(this) {
         public boolean m_8036_() {
            return super.m_8036_() && !BruteFormEntity.this.isImmobile && BruteFormEntity.this.getRoarTimer() == 0 && BruteFormEntity.this.getSpawnTimer() == 0;
         }
      });
      // Swings the main hand before the door opens, so the opening is animated.
      this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
         public void m_8056_() {
            this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
            super.m_8056_();
         }
      });
   }

   /**
    * True whenever m_5842_() is false; gates the ranged goals.
    */
   public boolean noWater() {
      return !this.m_5842_();
   }

   // Extracts the mod id from a description id of the form "entity.<modid>.<name>".
   public static String getEntityModId(Entity entity) {
      // For a description id such as entity.minecraft.zombie the split gives [entity, minecraft,
      // zombie] and index 1, minecraft, is returned; the id must contain at least one dot.
      String regex = "\\.";
      String complex = entity.m_6095_().m_20675_();
      String[] result = complex.split(regex);
      return result[1];
   }

   /**
    * Excludes other flood forms, Covenant ships, squid, armor stands, fish, bats, any entity type
    * in the config blacklist and any entity from a mod listed in the extra-damage config list.
    * Both the targeting goal and sweep use it.
    */
   private boolean targetPredicate(LivingEntity liv) {
      return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !((List)DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(liv.m_20078_()) && !((List)DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(liv));
   }

   /**
    * True for a limb-losing mob below 15% health, which forces the walk animation in place of
    * combat poses.
    */
   public boolean playWalkAnimation() {
      return this.hasRemovableLimbs() && this.m_21223_() < this.m_21233_() * 0.15F;
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // One controller with a 7-tick blend; the branches are checked in order, so roar beats
      // transform, transform beats idle, and so on down to the attack poses.
      controllers.add(new AnimationController[]{(new AnimationController(this, "controller1", 7, (event) -> {
         if (this.getRoarTimer() > 0) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.roar"));
         } else if (this.getSpawnTimer() > 0 && this.isTransformed()) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.transform"));
         } else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("brute.form.idle"));
         } else if (this.m_20069_() && !this.m_20096_() && this.attackID == 0) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.swim"));
         } else if ((!event.isMoving() || this.attackID != 0 || this.m_5912_()) && !this.playWalkAnimation()) {
            if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
               return event.setAndContinue(RawAnimation.begin().thenLoop("brute.form.target"));
            } else if (this.attackID == 1) {
               return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.attack"));
            } else if (this.attackID == 2) {
               return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("brute.form.attack2"));
            } else if (this.attackID == 3) {
               return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.attack3"));
            } else if (this.attackID == 4 && this.m_20096_() && this.attacktick < 20) {
               return event.setAndContinue(RawAnimation.begin().thenPlay("brute.form.berserk_start"));
            } else {
               return this.attackID == 4 && !this.m_20096_() ? event.setAndContinue(RawAnimation.begin().thenLoop("brute.form.berserk_air")) : PlayState.CONTINUE;
            }
         } else {
            return event.setAndContinue(RawAnimation.begin().thenLoop("brute.form.walk"));
         }
      }))});
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   /**
    * Goals call this instead of assigning attackID so that attacktick restarts and clients learn
    * the new id.
    */
   public void setAttackID(int id) {
      this.attackID = id;
      this.attacktick = 0;
      // The id is sent negated as an entity event: setting 3 sends -3 and m_7822_ restores 3 on
      // the receiving side; setting 0 sends 0, which also lands in the non-positive branch and
      // clears the id.
      this.m_9236_().m_7605_(this, (byte)(-id));
   }

   // Non-positive event ids carry the negated attack id sent by setAttackID.
   public void m_7822_(byte id) {
      if (id <= 0) {
         this.attackID = Math.abs(id);
         this.attacktick = 0;
      } else {
         // Positive ids, such as 45 sent when the berserk smash lands, go to the base handler.
         super.m_7822_(id);
      }

   }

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

   public boolean hasRemovableLimbs() {
      return this.f_19804_.m_135370_(REMOVABLE_LIMBS);
   }

   public void setHasRemovableLimbs(boolean has) {
      this.f_19804_.m_135381_(REMOVABLE_LIMBS, has);
   }

   public boolean isRedVariant() {
      return this.f_19804_.m_135370_(IS_RED_VARIANT);
   }

   public void setIsRedVariant(boolean isRed) {
      this.f_19804_.m_135381_(IS_RED_VARIANT, isRed);
   }

   public boolean isHoldingGun() {
      // Needs ammo, a target at least 4 blocks away, and a gun that is neither the gravity hammer
      // nor the shared empty stack, so the ranged goals stop once the target closes inside 4
      // blocks.
      return this.getAmmo() > 0 && this.m_5448_() != null && this.m_20270_(this.m_5448_()) >= 4.0F && this.getGunVariant().m_41720_() != ItemRegistry.GRAVITY_HAMMER.get() && this.getGunVariant() != ItemStack.f_41583_;
   }

   public boolean gunPredicate() {
      // Guns are used only above 35% health and never against animals, squid, armor stands, fish,
      // bats, blacklisted types or entities from mods on the extra-damage list.
      return this.m_5448_() != null && this.m_21223_() > this.m_21233_() * 0.35F && !(this.m_5448_() instanceof Squid) && !(this.m_5448_() instanceof Animal) && !(this.m_5448_() instanceof ArmorStand) && !(this.m_5448_() instanceof AbstractFish) && !(this.m_5448_() instanceof Bat) && !((List)DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(this.m_5448_().m_20078_()) && !((List)DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(this.m_5448_()));
   }

   /**
    * Counts both timers down by one per call and stops at 0; m_8119_ reads these values to trigger
    * the spawn sound, start the roar and lift immobility.
    */
   protected void m_8024_() {
      if (this.getSpawnTimer() > 0) {
         this.setSpawnTimer(this.getSpawnTimer() - 1);
      }

      if (this.getRoarTimer() > 0) {
         this.setRoarTimer(this.getRoarTimer() - 1);
      }

      super.m_8024_();
   }

   /**
    * Picks the next attack on the server only, and only while idle, so a running attack is never
    * overridden.
    */
   public boolean m_7327_(Entity pEntity) {
      if (!this.m_9236_().f_46443_ && this.attackID == 0) {
         if (this.getGunVariant().m_41720_() instanceof GravityHammerItem) {
            // With a gravity hammer, a roll of 0 to 6 gives the normal attack 4 in 7 times (0, 1,
            // 2, 6), the punch 1 in 7 (3) and the hammer blow 2 in 7 (4, 5).
            int random = this.f_19796_.m_188503_(7);
            switch (random) {
               case 0:
               case 1:
               case 2:
               case 6:
                  this.attackID = 1;
                  break;
               case 3:
                  this.attackID = 2;
                  break;
               case 4:
               case 5:
                  this.attackID = 3;
            }
         } else if (this.f_19796_.m_188503_(4) != 0) {
            this.attackID = 1;
         } else {
            this.attackID = 2;
         }
      }

      // Returns true without dealing damage here; damage comes later from the attack goal that
      // takes up the chosen id.
      return true;
   }

   public boolean blocksAheadWhenPathfinding() {
      // True while a patrol target exists and either the last damage source equals one of two
      // sources from m_269291_() or f_19862_ is set.
      return this.getPatrolTarget() != null && (this.m_21225_() == this.m_269291_().m_269325_() || this.m_21225_() == this.m_269291_().m_269318_() || this.f_19862_);
   }

   public double getDestroyArea() {
      return 0.3D;
   }

   public int getDestroyEfficiency() {
      return 80;
   }

   public void m_6504_(LivingEntity livingEntity, float power) {
      // Fires only on the server and only for a GunItem; the hammer and an empty hand do nothing
      // here.
      if (!this.m_9236_().f_46443_ && this.getGunVariant().m_41720_() instanceof GunItem gunItem) {
         this.renderMuzzleFlash(true);
         // One round is spent per call whatever the number of projectiles spawned.
         this.setAmmo(this.getAmmo() - 1);
         String gunName = ItemUtils.getItemId(gunItem);
         // The sound id is the gun's item id followed by shot, in this mod's namespace; a gun
         // without such a registered sound throws here before any projectile spawns.
         SoundEvent soundEvent = (SoundEvent)ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(gunName + "shot"));
         if (soundEvent == null) {
            throw new NullPointerException(gunName + "shotsound is missing!");
         }

         this.m_9236_().m_5594_((Player)null, this.m_20183_(), soundEvent, SoundSource.HOSTILE, 2.0F, 1.0F);
         GunData data = GunData.from(this.getGunVariant());

         // Spawns one projectile per projectileAmount from the gun's data, each built separately
         // by spawnBullet.
         for(int i = 0; i < data.projectileAmount(); ++i) {
            this.spawnBullet(data);
         }
      }

   }

   public void spawnBullet(GunData data) {
      ItemStack stack = this.getGunVariant();
      float headshot = (float)data.headshot();
      float spread = (float)data.spread();
      float damage = (float)data.damage();
      float velocity = (float)data.velocity();
      // Projectile speed is twice the gun data's velocity.
      velocity *= 2.0F;
      float[] projectileColor = data.projColor();
      // The Brute Shot launches a grenade entity; every other gun launches the generic projectile
      // with the same stats.
      boolean isBruteShot = this.getGunVariant().m_41720_() == (Item)GunRegistry.BRUTE_SHOT.get();
      if (isBruteShot) {
         BruteGrenadeEntity bruteGrenadeEntity = (BruteGrenadeEntity)(new BruteGrenadeEntity(this.m_9236_())).shooter(this).damage(damage).headShot(headshot).isNeedle(false).setGunItemId(stack);
         bruteGrenadeEntity.setRGB(projectileColor);
         // Spawns 0.1 blocks behind the look direction and just under eye height, then aims along
         // the look vector with a tiny upward nudge.
         bruteGrenadeEntity.m_6034_(this.m_20185_() - 0.1 * this.m_20154_().f_82479_, this.m_20188_() - 0.1 - 0.1 * this.m_20154_().f_82480_, this.m_20189_() + -0.1 * this.m_20154_().f_82481_);
         bruteGrenadeEntity.shoot(this, this.m_20154_().f_82479_, this.m_20154_().f_82480_ + 0.0010000000474974513, this.m_20154_().f_82481_, velocity, spread);
         this.m_9236_().m_7967_(bruteGrenadeEntity);
      } else {
         ProjectileEntity projectile = ((ProjectileEntity)(new ProjectileEntity(this.m_9236_())).shooter(this).damage(damage).headShot(headshot).isNeedle(false)).setGunItemId(stack);
         projectile.setRGB(projectileColor);
         projectile.m_6034_(this.m_20185_() - 0.1 * this.m_20154_().f_82479_, this.m_20188_() - 0.1 - 0.1 * this.m_20154_().f_82480_, this.m_20189_() + -0.1 * this.m_20154_().f_82481_);
         projectile.shoot(this, this.m_20154_().f_82479_, this.m_20154_().f_82480_ + 0.0010000000474974513, this.m_20154_().f_82481_, velocity, spread);
         this.m_9236_().m_7967_(projectile);
      }

   }

   private static boolean checkFloodBruteFormOtherRules(EntityType<? extends BruteFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
      // Inside any blightland within 200 blocks only m_219019_ and m_45527_ must pass; elsewhere
      // m_219009_ and m_217057_ must pass as well as m_45527_.
      if (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 200.0F)) {
         return m_219019_(entityType, levelAccessor, mobSpawnType, pos, source) && levelAccessor.m_45527_(pos);
      } else {
         return m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && levelAccessor.m_45527_(pos);
      }
   }

   /**
    * Spawn check used for natural spawns: no spawns on peaceful or before wave 4, then a random
    * gate that widens as waves rise.
    */
   public static boolean checkFloodBruteFormRules(EntityType<? extends BruteFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
      WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
      int currentWave = worldDataUtils.getWave();
      // The gate is 1 in (int)(35 / wave): wave 5 gives 7, so a 1 in 7 chance, and wave 10 gives
      // 3. The wave check comes first, so the random draw is skipped for waves 3 and below.
      int spawnChance = (int)(35.0F / (float)currentWave);
      if (levelAccessor.m_46791_() != Difficulty.PEACEFUL && currentWave > 3 && source.m_188503_(spawnChance) == 0) {
         return checkFloodBruteFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source);
      } else {
         return false;
      }
   }

   /**
    * Score removed from the world's total when this mob dies after wave 3.
    */
   public int getSubtractionPoints() {
      return 1500;
   }

   protected SoundEvent m_7975_(DamageSource damageSource) {
      return SoundRegistry.ENTITY_FORM_HURT.get();
   }

   protected SoundEvent m_5592_() {
      return SoundRegistry.HUMAN_FORM_DEATH.get();
   }

   @Nullable
   protected SoundEvent m_7515_() {
      return SoundRegistry.BRUTE_FORM_IDLE.get();
   }

   protected void m_7355_(BlockPos pos, BlockState blockIn) {
      super.m_7355_(pos, blockIn);
      this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55F);
   }

   /**
    * Deducts score, then decides between leaving a corpse and the normal death before the base
    * death logic runs.
    */
   public void m_6667_(DamageSource source) {
      if (this.m_9236_() instanceof ServerLevel world) {
         WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
         int currentScore = worldDataUtils.getScore();
         int currentWave = worldDataUtils.getWave();
         // The same wave threshold as the spawn rule, so brutes killed in early waves cost no
         // score.
         if (currentWave > 3) {
            worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
         }
      }

      // A 1 in 8 chance, when corpses are enabled and this mob is neither reanimated nor
      // limb-losing, swaps the body for a corpse entity; willDiscard then makes m_6153_ remove the
      // mob on its first death tick.
      if (this.m_9236_().m_213780_().m_188503_(8) == 0 && !this.isReanimated() && (Boolean)DawnOfTheFloodConfig.SERVER.corpse_spawn.get() && !this.hasRemovableLimbs()) {
         this.dropBody(this);
         this.vanish();
         this.setIsReanimated(true);
         this.willDiscard(true);
      } else {
         this.willDiscard(false);
      }

      super.m_6667_(source);
   }

   /**
    * Counts death ticks: a mob that left a corpse is discarded on tick 1, while any other is
    * removed as killed on tick 30.
    */
   protected void m_6153_() {
      ++this.f_20919_;
      if (this.f_20919_ == 1 && this.shouldDiscard()) {
         this.m_146870_();
      } else if (this.f_20919_ == 30 && !this.shouldDiscard()) {
         this.m_142687_(RemovalReason.KILLED);
      }

   }

   /**
    * Adds weapon drops to the normal loot: a gun drops its ammo item half the time, and a hammer
    * drops itself 1 time in 45.
    */
   protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
      super.m_7472_(pSource, pLooting, pRecentlyHit);
      if (this.getGunVariant().m_41720_() instanceof GunItem) {
         // The ammo type string from the gun data is resolved to an item by ItemUtils.
         String data = GunData.from(this.getGunVariant()).ammoType();
         Item item = ItemUtils.getItem(data);
         if (this.m_9236_().m_213780_().m_188503_(2) == 0) {
            this.m_19998_(item);
         }
      } else if (this.getGunVariant().m_41720_() instanceof GravityHammerItem && this.m_9236_().m_213780_().m_188503_(45) == 0) {
         this.m_19998_((ItemLike)ItemRegistry.GRAVITY_HAMMER.get());
      }

   }

   /**
    * Builds the corpse at this mob's position and copies variant, gun, colour, held item, ammo,
    * rotations, look direction, name and stack scaling, so it looks like the mob at the moment it
    * died.
    */
   private void dropBody(Entity entity) {
      DeadBruteFormEntity deadBruteFormEntity = new DeadBruteFormEntity((EntityType)EntityRegistry.DEAD_BRUTE_FORM.get(), entity.m_9236_());
      deadBruteFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
      deadBruteFormEntity.setVariant(this.getVariant());
      deadBruteFormEntity.setGunVariant(this.getGunVariant());
      deadBruteFormEntity.setIsRedVariant(this.isRedVariant());
      deadBruteFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
      deadBruteFormEntity.setAmmo(this.getAmmo());
      deadBruteFormEntity.m_146926_(entity.m_146909_());
      deadBruteFormEntity.m_146922_(entity.m_146908_());
      deadBruteFormEntity.m_5618_(this.f_20883_);
      deadBruteFormEntity.m_5616_(this.f_20885_);
      deadBruteFormEntity.m_21563_().m_24964_(entity.m_20154_());
      deadBruteFormEntity.m_6593_(entity.m_7770_());
      deadBruteFormEntity.stackScaler.setpX(this.stackScaler.getpX());
      deadBruteFormEntity.stackScaler.setpY(this.stackScaler.getpY());
      deadBruteFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
      deadBruteFormEntity.setStackScale(this.stackScale());
      entity.m_9236_().m_7967_(deadBruteFormEntity);
   }

   /**
    * Effects for the corpse swap: smoke unless performance mode is on, guts and a second particle
    * burst, two sounds, and blood on nearby blocks.
    */
   private void vanish() {
      if (this.m_9236_() instanceof ServerLevel world) {
         if (!PerformanceEngine.hasPerformanceModeOn()) {
            AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
         }

         world.m_8767_((SimpleParticleType)ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
         world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(6), 0.1, 0.2, 0.1, 0.01);
      }

      this.m_9236_().m_5594_((Player)null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
      this.m_9236_().m_5594_((Player)null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
      // Blood is placed at every block position in the bounding box grown by 1 block on each side.
      AABB aabb = this.m_20191_().m_82400_(1.0D);

      for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
         BlockUtils.generateBlood(this.m_9236_(), blockpos);
      }

   }

   /**
    * Variant 2 moves at 0.25; variants 0 and 1 and any unknown value use 0.30, the same as the
    * base attribute.
    */
   public double getMovementSpeed() {
      switch (this.getVariant()) {
         case 0:
         default:
            return 0.30D;
         case 1:
            return 0.3D;
         case 2:
            return 0.25D;
      }
   }

   private double getSweepingRange() {
      // A held gravity hammer widens the sweep from 1.95 to 2.45, multiplied by the caller's
      // radius.
      return !(this.getGunVariant().m_41720_() instanceof GravityHammerItem) ? 1.95D : 2.45D;
   }

   /**
    * Damages every other living entity in the widened box that passes targetPredicate, except
    * pEntity, scaled down by distance.
    */
   private void sweep(Entity pEntity, float radius, float damage) {
      AABB boundingBox = this.m_20191_().m_82400_(this.getSweepingRange() * (double)radius);
      List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

      for (Entity entity : entities) {
         if (entity instanceof LivingEntity livingEntity) {
            if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
               // Distance is clamped to at least 1 so damage never exceeds the full scaled value.
               float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
               // Damage is attack × (1/dist) × 0.75 × damage: with attack 20, distance 2 and
               // damage 3 this gives 20 × 0.5 × 0.75 × 3 = 22.5.
               livingEntity.m_6469_(this.getDamage(), (float)this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F * damage);
               livingEntity.m_9236_().m_5594_((Player)null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
            }
         }
      }

   }

   // Breaks doors, trapdoors, fence gates and other swingable blocks around the entity.
   public void destroySwingable() {
      // Covers the bounding box grown by about 1.1 blocks, so blocks just in front of a swing are
      // reached.
      AABB aabb = this.m_20191_().m_82400_(1.100000023841858D);

      for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
         BlockState blockstate = this.m_9236_().m_8055_(blockpos);
         // A block breaks only when it carries one of the three vanilla tags or the mod's
         // SWINGABLE tag; all others are skipped.
         if (!blockstate.m_204336_(BlockTags.f_13104_) && !blockstate.m_204336_(BlockTags.f_13073_) && !blockstate.m_204336_(BlockTags.f_13035_) && !blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
            continue;
         }

         // Breaks the block with the drop flag false and this mob passed as the breaker.
         this.m_9236_().m_46953_(blockpos, false, this);
      }
   }

   /**
    * Three blood-splash particles per call; m_8119_ calls it every tick of the roar.
    */
   private void summonFloodParticle() {
      if (this.m_9236_() instanceof ServerLevel server) {
         server.m_8767_((SimpleParticleType)ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
      }

   }

   /**
    * Magazine size of the held gun, or 0 for anything else, so ammo never regenerates for the
    * hammer or an empty hand.
    */
   public int getAmmoCapacity() {
      return this.getGunVariant().m_41720_() instanceof GunItem ? GunData.from(this.getGunVariant()).magazine() : 0;
   }

   public void m_8119_() {
      super.m_8119_();
      // Heavy footsteps: while walking on the ground outside fluids, with tremble walking enabled,
      // screen shake and a step sound play near one point of each stride.
      if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F && (Boolean)DawnOfTheFloodConfig.SERVER.brute_form_tremble_walk.get()) {
         // cos(0.8p - 1.5) is near 0 around p ≈ 3.84 (where the angle is about π/2), so the effect
         // fires for the few ticks when |swing| < 0.2.
         float swing = (float)Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
         if (Math.abs(swing) < 0.2D) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(12), 0.17F * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 3, 2);
            this.m_9236_().m_5594_((Player)null, this.m_20183_(), SoundEvents.f_12361_, SoundSource.HOSTILE, this.getVolume() * 1.25F, this.getPitch(this.f_19796_) * 0.75F);
         }
      }

      // The cooldown falls by one per tick until it is 0.
      if (this.berserkSmashCooldown > 0) {
         --this.berserkSmashCooldown;
      }

      // Restarting the cooldown on the first tick of a smash blocks the next one for 400 ticks;
      // the smash goal needs it to be 0.
      if (this.berserkSmashCooldown == 0 && this.attackID == 4) {
         this.berserkSmashCooldown = 400;
      }

      // While below magazine size, each tick has a 1 in 50 chance to add a round, about one round
      // every 50 ticks.
      if (this.getAmmo() < this.getAmmoCapacity() && this.m_9236_().m_213780_().m_188503_(50) == 0) {
         this.setAmmo(this.getAmmo() + 1);
      }

      // Counts ticks spent with a target when aggro despawn is enabled; m_6785_ compares this with
      // the config limit.
      if (this.m_5448_() != null && (Boolean)DawnOfTheFloodConfig.SERVER.brute_form_aggro_despawn.get()) {
         this.setAggroTicks(this.getAggroTicks() + 1);
      }

      if (!this.m_9236_().f_46443_) {
         // Removes the f_19614_ effect on every server tick, so it never stays on this mob.
         this.m_21195_(MobEffects.f_19614_);
      }

      // && binds tighter than ||, so this runs while the spawn timer runs, or while the roar runs
      // and the mob is not yet immobile; movement speed is zeroed.
      if (this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !this.isImmobile) {
         this.isImmobile = true;
         ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(0.0D);
      }

      // Once both timers are 0, speed returns to the variant's value from getMovementSpeed.
      if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.isImmobile) {
         this.isImmobile = false;
         ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(this.getMovementSpeed());
      }

      // With SPAWN_TICKS at 101 this sound plays 41 ticks into a transformed mob's spawn phase.
      if (this.getSpawnTimer() == 60 && this.isTransformed()) {
         this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.25F);
      }

      // A transformed mob starts its 77-tick roar when the spawn timer reaches 7, so the two
      // phases overlap by 7 ticks.
      if (this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && this.isTransformed()) {
         this.setRoarTimer(ROAR_TICKS);
      }

      if (this.getRoarTimer() > 0) {
         this.summonFloodParticle();
      }

      // The roar sound and optional shake fire 17 ticks after the roar begins, when the timer
      // falls from 77 to 60.
      if (this.getRoarTimer() == 60) {
         this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume() + 0.65F, this.getPitch(this.f_19796_) - 0.25F);
         if ((Boolean)DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.18F * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 35, 10);
         }
      }

      // During an attack the body yaw is locked to the head, attacktick advances, and the head
      // turns toward the target, so lunges along the yaw head at the target.
      if (this.attackID != 0) {
         this.f_20883_ = this.f_20885_;
         this.m_146922_(this.f_20883_);
         ++this.attacktick;
         if (this.m_5448_() != null) {
            this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
         }
      }

      // Variant stats apply only to brute-type forms; each branch runs once per instance, sets
      // fixed offsets from the config base and refills health to the new maximum.
      if (!this.isSangheili && !this.isCombat && this.isBrute) {
         // Superior: +10 health and +5 damage.
         if (this.getVariant() == 0 && !this.isAlreadySuperior) {
            this.isAlreadySuperior = true;
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22276_))).m_22100_((Double)DawnOfTheFloodConfig.SERVER.brute_form_health.get() + 10.0D);
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22281_))).m_22100_((Double)DawnOfTheFloodConfig.SERVER.brute_form_damage.get() + 5.0D);
            this.m_21153_(this.m_21233_());
         }

         // Spiky: -10 health and +5 damage.
         if (this.getVariant() == 1 && !this.isAlreadySpiky) {
            this.isAlreadySpiky = true;
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22276_))).m_22100_((Double)DawnOfTheFloodConfig.SERVER.brute_form_health.get() - 10.0D);
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22281_))).m_22100_((Double)DawnOfTheFloodConfig.SERVER.brute_form_damage.get() + 5.0D);
            this.m_21153_(this.m_21233_());
         }

         // Tough: +5 health and the slower 0.25 speed.
         if (this.getVariant() == 2 && !this.isAlreadyTough) {
            this.isAlreadyTough = true;
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22276_))).m_22100_((Double)DawnOfTheFloodConfig.SERVER.brute_form_health.get() + 5.0D);
            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(this.getMovementSpeed());
            this.m_21153_(this.m_21233_());
         }

         // Each tick has a 1 in 140 chance to heal 2.5 when at least 2.5 below max health, if
         // regeneration is allowed and enabled.
         if (this.canRegenerate() && (Boolean)DawnOfTheFloodConfig.SERVER.brute_form_regeneration.get() && this.m_217043_().m_188503_(140) == 0 && this.m_21223_() < this.m_21233_() - 2.5D) {
            this.m_5634_(2.5F);
         }
      }

      // Red mobs get attribute f_22284_ raised from its base of 15 to 20, once per instance.
      if (this.isRedVariant() && !this.isRed) {
         this.isRed = true;
         ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22284_))).m_22100_(20.0D);
      }

      // Limb-losing mobs slow down in steps as health drops: 0.23 at 35%, 0.20 at 30%, 0.17 at
      // 15%. The checks run in order each tick, so the lowest threshold reached sets the final
      // speed; at 10% health speed ends at 0.17.
      if (this.hasRemovableLimbs()) {
         if (this.m_21223_() <= this.m_21233_() * 0.35F) {
            if (!this.limb1) {
               this.limb1 = true;
               this.addParticles(-0.4F, 1.3F, 0.1F);
               this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15F);
            }

            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(0.23D);
         }

         if (this.m_21223_() <= this.m_21233_() * 0.3F) {
            if (!this.limb2) {
               this.limb2 = true;
               this.addParticles(0.1F, 1.9F, 0.0F);
               this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15F);
            }

            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(0.2D);
         }

         if (this.m_21223_() <= this.m_21233_() * 0.15F) {
            if (!this.limb3) {
               this.limb3 = true;
               this.addParticles(0.4F, 1.3F, 0.1F);
               this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BODY_FALL.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) + 0.15F);
            }

            ((AttributeInstance)Objects.requireNonNull(this.m_21051_(Attributes.f_22279_))).m_22100_(0.17D);
         }
      }

   }

   /**
    * Regeneration needs m_6060_() to be false and no removable limbs.
    */
   public boolean canRegenerate() {
      return !this.m_6060_() && !this.hasRemovableLimbs();
   }

   /**
    * Offsets are added to the mob's position; the smoke is skipped in performance mode, while the
    * splash always spawns on the server.
    */
   public void addParticles(float x, float y, float z) {
      if (this.m_9236_() instanceof ServerLevel server) {
         if (!PerformanceEngine.hasPerformanceModeOn()) {
            AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.05F).position(this.m_20185_() + (double)x, this.m_20186_() + (double)y, this.m_20189_() + (double)z));
         }

         server.m_8767_((SimpleParticleType)ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_() + (double)x, this.m_20186_() + (double)y, this.m_20189_() + (double)z, PerformanceEngine.getParticleCount(25), 0.1, 0.1, 0.1, 0.0);
      }

   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
      // 1 in 5 mobs are red.
      int randomColor = this.f_19796_.m_188503_(5);
      if (randomColor == 0) {
         this.setIsRedVariant(true);
      }

      // A roll of 0 to 4 gives Superior 1 in 5, Spiky 2 in 5 and Tough 2 in 5.
      int variant = this.f_19796_.m_188503_(5);
      switch (variant) {
         case 0:
            this.setVariant(0);
            break;
         case 1:
         case 2:
            this.setVariant(1);
            break;
         case 3:
         case 4:
            this.setVariant(2);
      }

      // A weapon roll happens when world intel is above 2 or on a 1 in 8 chance, and additionally
      // only when Math.random() is at most the gun usage factor.
      if ((WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_()).isIntelBiggerThan(2) || this.f_19796_.m_188503_(8) == 0) && Math.random() <= ((Double)DawnOfTheFloodConfig.SERVER.base_form_gun_usage_factor.get()).floatValue()) {
         // Out of 15: empty 7, Mangler 3, shotgun 2, gravity hammer 2, Brute Shot 1.
         int gun = this.f_19796_.m_188503_(15);
         switch (gun) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 13:
            case 14:
               this.setGunVariant(new ItemStack(ItemStack.f_41583_.m_41720_()));
               break;
            case 5:
            case 6:
            case 7:
               this.setGunVariant(new ItemStack((ItemLike)GunRegistry.MANGLER.get()));
               break;
            case 8:
            case 9:
               this.setGunVariant(new ItemStack((ItemLike)GunRegistry.CQS48_SHOTGUN.get()));
               break;
            case 10:
            case 11:
               this.setGunVariant(new ItemStack((ItemLike)ItemRegistry.GRAVITY_HAMMER.get()));
               break;
            case 12:
               this.setGunVariant(new ItemStack((ItemLike)GunRegistry.BRUTE_SHOT.get()));
         }
      }

      Item item = this.getGunVariant().m_41720_();
      if (item instanceof GunItem) {
         int maxAmmo = GunData.from(this.getGunVariant()).magazine();
         // Starts with a magazine at least three quarters full: for a magazine of 20 the roll is 0
         // to 4, giving 16 to 20 rounds.
         this.setAmmo(maxAmmo - this.f_19796_.m_188503_(maxAmmo / 4));
      }

      // 1 in 5 mobs lose limbs as their health drops.
      if (this.f_19796_.m_188503_(5) == 0) {
         this.setHasRemovableLimbs(true);
      }

      RandomSource randomsource = pLevel.m_213780_();
      // Equips the rolled weapon; this must follow the gun roll, since m_213945_ reads
      // GUN_VARIANT.
      this.m_213945_(randomsource, pDifficulty);
      ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
      // The base class finishes spawn setup after the traits above are set.
      return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
   }

   /**
    * Puts the rolled weapon in the main hand with drop chance 0, so weapon drops come only from
    * m_7472_.
    */
   protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
      Item item = this.getGunVariant().m_41720_();
      String objectID;
      if (item instanceof GunItem) {
         if ((Boolean)DawnOfTheFloodConfig.SERVER.brute_form_use_guns.get()) {
            objectID = ItemUtils.getItemId(item);
            // A gun not in the config's allowed list is cleared from both the hand and
            // GUN_VARIANT, so the mob fights unarmed; with guns disabled, GUN_VARIANT stays as
            // rolled but nothing is placed in the hand.
            if (((List)DawnOfTheFloodConfig.SERVER.brute_form_guns.get()).contains(objectID)) {
               this.m_8061_(EquipmentSlot.MAINHAND, this.getGunVariant());
               this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            } else {
               this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
               this.setGunVariant(ItemStack.f_41583_);
            }
         }
      } else if (item instanceof GravityHammerItem && (Boolean)DawnOfTheFloodConfig.SERVER.brute_form_use_gravity_hammers.get()) {
         this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike)ItemRegistry.GRAVITY_HAMMER.get()));
         this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
      }

   }

   public boolean m_6785_(double pDistanceToClosestPlayer) {
      // Despawn is allowed beyond 16384 (128 squared) or while aggro ticks are below the config
      // limit; once a mob has had a target for that many ticks, only the distance condition can
      // remove it.
      return pDistanceToClosestPlayer > 16384.0D || (double)this.getAggroTicks() < (double)(Integer)DawnOfTheFloodConfig.SERVER.brute_form_aggro_ticks.get();
   }

   /**
    * Ranged goal modelled on a bow-style attack: approaches until the target has been visible for
    * 5 ticks inside the radius, then fires every interval while it can see the target.
    */
   public class FireGunAttackGoal extends Goal {
      private final Mob mob;
      private final RangedAttackMob rangedAttackMob;
      @Nullable
      private LivingEntity target;
      /**
       * Countdown to the next shot; -1 means not yet scheduled, and the first tick turns it into a
       * full interval.
       */
      private int attackTime = -1;
      private final double speedModifier;
      private int seeTime;
      private final int attackIntervalMin;
      private final int attackIntervalMax;
      private final float attackRadius;
      private final float attackRadiusSqr;

      /**
       * A single interval sets min and max equal, so every later delay equals that interval
       * whatever the distance.
       */
      public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackInterval, float pAttackRadius) {
         super();
         this.attackIntervalMin = pAttackInterval;
         this.attackIntervalMax = pAttackInterval;
         this.attackRadius = pAttackRadius;
         this.attackRadiusSqr = pAttackRadius * pAttackRadius;
         this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
         // The mob must be a LivingEntity, checked before it is cast to Mob below.
         if (!(pRangedAttackMob instanceof LivingEntity)) {
            throw new IllegalArgumentException("FireGunAttackGoal requires Mob implements RangedAttackMob");
         } else {
            this.rangedAttackMob = pRangedAttackMob;
            this.mob = (Mob)pRangedAttackMob;
            this.speedModifier = pSpeedModifier;
         }
      }

      public FireGunAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalMin, int pAttackIntervalMax, float pAttackRadius) {
         super();
         this.attackIntervalMin = pAttackIntervalMin;
         this.attackIntervalMax = pAttackIntervalMax;
         this.attackRadius = pAttackRadius;
         this.attackRadiusSqr = pAttackRadius * pAttackRadius;
         this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
         if (!(pRangedAttackMob instanceof LivingEntity)) {
            throw new IllegalArgumentException("FireGunAttackGoal requires Mob implements RangedAttackMob");
         } else {
            this.rangedAttackMob = pRangedAttackMob;
            this.mob = (Mob)pRangedAttackMob;
            this.speedModifier = pSpeedModifier;
         }
      }

      /**
       * Caches the mob's current target while it is alive; the anonymous subclasses add the gun
       * and state checks.
       */
      public boolean m_8036_() {
         LivingEntity target = this.mob.m_5448_();
         if (target != null && target.m_6084_()) {
            this.target = target;
            return true;
         } else {
            return false;
         }
      }

      public boolean m_8045_() {
         // Keeps running while it could start again, or while the cached target lives and
         // navigation has not finished.
         return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
      }

      /**
       * Clears the target and countdown and turns off the muzzle flash so nothing stays lit after
       * the goal ends.
       */
      public void m_8041_() {
         this.target = null;
         this.seeTime = 0;
         this.attackTime = -1;
         BruteFormEntity.this.renderMuzzleFlash(false);
      }

      public boolean m_183429_() {
         return true;
      }

      public void m_8037_() {
         double distSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
         boolean canSee = this.mob.m_21574_().m_148306_(this.target);
         if (canSee) {
            ++this.seeTime;
         } else {
            this.seeTime = 0;
         }

         // Stops moving only when within the radius and the target has been seen for at least 5
         // ticks in a row; otherwise keeps pathing to it.
         if (!(distSqr > this.attackRadiusSqr) && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
         } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
         }

         this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
         // Trace: attackTime -1 becomes -2, the negative branch sets it to the interval (say 11),
         // then it counts down to 0 and a shot fires.
         --this.attackTime;
         if (this.attackTime == 0) {
            // If the target is hidden when the countdown hits 0, no shot fires; the next tick
            // takes it to -1 and a fresh interval is scheduled.
            if (!canSee) {
               BruteFormEntity.this.renderMuzzleFlash(false);
               return;
            }

            BruteFormEntity.this.renderMuzzleFlash(true);
            if (BruteFormEntity.this.isHoldingGun()) {
               BruteFormEntity.this.poseHand(true);
            }

            // Power is the distance over the radius, clamped to 0.1 to 1: 9 blocks out of 18 gives
            // 0.5.
            float ratio = (float)Math.sqrt(distSqr) / this.attackRadius;
            float clampedRatio = Mth.m_14036_(ratio, 0.1F, 1.0F);
            this.rangedAttackMob.m_6504_(this.target, clampedRatio);
            this.attackTime = Mth.m_14143_(ratio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
         } else if (this.attackTime < 0) {
            // Lerp of distance ratio between min and max, floored; with equal bounds it is just
            // the interval.
            this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distSqr) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
         } else {
            // Every counting tick between shots turns the flash off, so it shows for a single
            // tick.
            BruteFormEntity.this.renderMuzzleFlash(false);
         }

      }
   }

   /**
    * Repeats the SUPERIOR, SPIKY and TOUGH variant numbers.
    */
   private static class Variants {
      public static final int SUPERIOR = 0;
      public static final int SPIKY = 1;
      public static final int TOUGH = 2;
   }

   /**
    * Leaping ground-slam: winds up, leaps toward the target at tick 20, and on landing stuns,
    * sweeps and shakes the area.
    */
   class BruteFormBerserkSmashGoal extends Goal {
      private final BruteFormEntity bruteFormEntity;
      private LivingEntity attackTarget;

      public BruteFormBerserkSmashGoal(BruteFormEntity bruteFormEntity) {
         super();
         this.m_7021_(EnumSet.of(Flag.JUMP, Flag.LOOK, Flag.MOVE));
         this.bruteFormEntity = bruteFormEntity;
      }

      public boolean m_8036_() {
         boolean hasCeilingAbove = false;
         BlockPos entityPos = this.bruteFormEntity.m_20183_();

         // Any non-air block in the five blocks above counts as a ceiling and blocks the leap.
         for(int y = 1; y <= 5; ++y) {
            BlockPos checkPos = entityPos.m_6630_(y);
            if (!this.bruteFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
               hasCeilingAbove = true;
               break;
            }
         }

         this.attackTarget = this.bruteFormEntity.m_5448_();
         // Starts only when idle, on the ground, off cooldown, not colliding sideways, more than 4
         // blocks from the target and without a ceiling, and then only on half of the checks.
         return this.attackTarget != null && this.bruteFormEntity.attackID == 0 && BruteFormEntity.this.m_20096_() && BruteFormEntity.this.f_19796_.m_188503_(2) == 0 && BruteFormEntity.this.berserkSmashCooldown == 0 && BruteFormEntity.this.m_20270_(this.attackTarget) > 4.0F && !BruteFormEntity.this.f_19862_ && !hasCeilingAbove;
      }

      public void m_8056_() {
         // Sets the id itself, since m_7327_ never chooses 4.
         this.bruteFormEntity.setAttackID(4);
      }

      public void m_8041_() {
         this.bruteFormEntity.setAttackID(0);
         this.attackTarget = null;
      }

      public boolean m_183429_() {
         return true;
      }

      public boolean m_8045_() {
         // Runs until the landing code ends it by clearing attackID, or for at most 300 ticks.
         return this.bruteFormEntity.attacktick < 300 && this.bruteFormEntity.attackID != 0;
      }

      public void m_8037_() {
         // Faces the target's mid-height during the first 18 ticks of the wind-up.
         if (BruteFormEntity.this.attacktick < 18 && this.attackTarget != null) {
            this.bruteFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(), this.attackTarget.m_20186_() + (double)(this.attackTarget.m_20206_() / 2.0F), this.attackTarget.m_20189_(), 90.0F, 90.0F);
         }

         if (BruteFormEntity.this.attacktick == 4) {
            // (cos(yaw+90°), sin(yaw+90°)) is the facing direction: at yaw 0 it is (0, 1); tick 4
            // adds a 0.4 push along it.
            float dirX = (float)Math.cos(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            float dirZ = (float)Math.sin(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            BruteFormEntity.this.m_5997_(dirX * 0.4, 0.0, dirZ * 0.4);
         }

         if (this.attackTarget != null && BruteFormEntity.this.attacktick == 20) {
            BruteFormEntity.this.m_5496_(SoundRegistry.ENTITY_FORM_ROAR.get(), 2.0F, 0.35F + BruteFormEntity.this.m_217043_().m_188501_() * 0.1F);
            // The leap adds 0.21 of the horizontal gap per axis with fixed upward 1.25: a target
            // 10 blocks east gives 2.1 east.
            BruteFormEntity.this.m_20334_((this.attackTarget.m_20185_() - BruteFormEntity.this.m_20185_()) * 0.21, 1.25, (this.attackTarget.m_20189_() - BruteFormEntity.this.m_20189_()) * 0.21);
         }

         // The first on-ground tick after tick 20 counts as the landing; the on-ground check is
         // what lets the leap leave the ground first.
         if (BruteFormEntity.this.attacktick > 20 && BruteFormEntity.this.m_20096_()) {
            this.bruteFormEntity.m_9236_().m_7605_(this.bruteFormEntity, (byte)45);
            this.attackTarget = this.bruteFormEntity.m_5448_();
            // The target is re-read at landing; within 3.5 blocks it is stunned for 60 ticks.
            if (this.attackTarget != null && this.bruteFormEntity.m_20270_(this.attackTarget) <= 3.5F) {
               this.attackTarget.m_7292_(new MobEffectInstance((MobEffect)EffectRegistry.STUNNED.get(), 60, 0));
            }

            // A player for whom m_21254_() is true gets m_36384_(true).
            if (this.attackTarget instanceof Player) {
               Player player = (Player)this.attackTarget;
               if (player.m_21254_()) {
                  player.m_36384_(true);
               }
            }

            BruteFormEntity.this.destroySwingable();
            ScreenShakeUtils.ScreenShake(BruteFormEntity.this.m_9236_(), BruteFormEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.11F * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 5, 3);
            this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 2.0F, 0.9F);
            BlockUtils.moveTrembleBlocks(BruteFormEntity.this.m_9236_(), 4, this.bruteFormEntity, 0.15, 0.2, 0.15, false);
            // The mob passes itself as the excluded entity, so its target is swept too, with 2.5
            // times the radius and 3 times the damage.
            BruteFormEntity.this.sweep(this.bruteFormEntity, 2.5F, 3.0F);
            BruteFormEntity.this.m_5496_(SoundRegistry.GRENADE_EXPLOSION.get(), 2.0F, 0.2F + BruteFormEntity.this.m_217043_().m_188501_() * 0.1F);
            // Stops itself right after landing, setting attackID to 0 so the continue check fails
            // on the next tick.
            this.m_8041_();
         }

         // Navigation is stopped every tick, so the smash moves only through the pushes and
         // velocity set above.
         BruteFormEntity.this.m_21573_().m_26569_();
      }
   }

   /**
    * Gravity hammer blow for attackID 3: lunge at tick 11, swing sounds at 13, strike at 19,
    * ending at tick 23.
    */
   class BruteFormHammerAttackGoal extends Goal {
      private final BruteFormEntity bruteFormEntity;
      private LivingEntity attackTarget;

      public BruteFormHammerAttackGoal(BruteFormEntity bruteFormEntity) {
         super();
         this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
         this.bruteFormEntity = bruteFormEntity;
      }

      /**
       * A limb-losing mob can swing the hammer only above 35% health.
       */
      public boolean canAttack() {
         if (!this.bruteFormEntity.hasRemovableLimbs()) {
            return true;
         } else {
            return this.bruteFormEntity.m_21223_() > this.bruteFormEntity.m_21233_() * 0.35F;
         }
      }

      public boolean m_8036_() {
         this.attackTarget = this.bruteFormEntity.m_5448_();
         // Takes up the id m_7327_ already set; it never chooses the hammer blow on its own.
         return this.attackTarget != null && this.bruteFormEntity.attackID == 3 && !BruteFormEntity.this.isImmobile && this.canAttack();
      }

      public void m_8056_() {
         // Setting the id again resets attacktick to 0 and sends the id to clients, neither of
         // which the direct assignment in m_7327_ does.
         this.bruteFormEntity.setAttackID(3);
      }

      public void m_8041_() {
         this.bruteFormEntity.setAttackID(0);
         this.attackTarget = null;
      }

      public boolean m_183429_() {
         return true;
      }

      public boolean m_8045_() {
         return this.bruteFormEntity.attacktick < GRAVITY_HAMMER_ATTACK_LENGTH;
      }

      public void m_8037_() {
         if (BruteFormEntity.this.attacktick == 11) {
            float dirX = (float)Math.cos(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            float dirZ = (float)Math.sin(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            BruteFormEntity.this.m_5997_(dirX * 0.2, 0.0, dirZ * 0.2);
         }

         if (BruteFormEntity.this.attacktick == 13) {
            float volume = 1.15F;
            float pitch = 0.55F;
            this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.GRAVITY_HAMMER_SWING.get(), SoundSource.HOSTILE, 1.25F, 1.0F);
         }

         if (BruteFormEntity.this.attacktick == 19) {
            BruteFormEntity.this.destroySwingable();
            // Hits only a target within 3.75 blocks at tick 19; outside that range the swing only
            // breaks swingable blocks.
            if (BruteFormEntity.this.m_20270_(this.attackTarget) <= 3.75F) {
               float damageMultiplier = 1.55F;
               this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.GRAVITY_HAMMER_BLOW.get(), SoundSource.HOSTILE, 1.25F, 1.0F);
               // Deals 1.55 times attack damage: 20 attack gives 31.
               this.attackTarget.m_6469_(BruteFormEntity.this.getDamage(), (float)BruteFormEntity.this.m_21133_(Attributes.f_22281_) * damageMultiplier);
               BlockUtils.moveTrembleBlocks(this.bruteFormEntity.m_9236_(), 5, this.bruteFormEntity, 0.15, 0.35, 0.15, false);
               ScreenShakeUtils.ScreenShake(this.bruteFormEntity.m_9236_(), this.bruteFormEntity.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.25F * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 4, 1);
               if (this.bruteFormEntity.m_9236_() instanceof ServerLevel) {
                  ServerLevel world = (ServerLevel)this.bruteFormEntity.m_9236_();
                  if (!PerformanceEngine.hasPerformanceModeOn()) {
                     AAALevel.addParticle(world, true, ParticleResourceRegistry.bolts.get(this.bruteFormEntity.m_217043_().m_188503_(ParticleResourceRegistry.bolts.size())).clone().scale(0.25F).position(this.bruteFormEntity.m_20208_(0.25), this.bruteFormEntity.m_20186_() + 0.25, this.bruteFormEntity.m_20262_(0.25)));
                  }
               }

               float dist = this.bruteFormEntity.m_20270_(this.attackTarget);
               // Facing direction scaled by 4 as the base knockback.
               float dirX = (float)Math.cos(Math.toRadians((double)(this.bruteFormEntity.m_146908_() + 90.0F))) * 4.0F;
               float dirZ = (float)Math.sin(Math.toRadians((double)(this.bruteFormEntity.m_146908_() + 90.0F))) * 4.0F;
               float res = (float)((AttributeInstance)Objects.requireNonNull(this.attackTarget.m_21051_(Attributes.f_22278_))).m_22115_();
               // Heavily knockback-resistant targets are pushed less.
               float resistance = res > 3.0F ? 1.0F / (res + 0.1F) : 1.0F;
               // Horizontal push is dir × resistance × random × 1.2 / distance: dir 4, random 0.5,
               // distance 2 and low resistance give 4 × 0.5 × 1.2 × 0.5 = 1.2.
               this.attackTarget.m_5997_(dirX * resistance * this.bruteFormEntity.m_217043_().m_188501_() * 1.2 * (1.0F / dist), 0.2 * this.bruteFormEntity.m_217043_().m_188501_() * resistance * 1.1428571939468384, dirZ * this.bruteFormEntity.m_217043_().m_188501_() * 1.2 * resistance * (1.0F / dist));
               this.attackTarget.f_19864_ = true;
               // Sweeps nearby entities at normal radius and damage, leaving out the main target
               // already hit.
               BruteFormEntity.this.sweep(this.attackTarget, 1.0F, 1.0F);
               if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player) {
                  Player player = (Player)this.attackTarget;
                  // A player with m_21254_() true has a 1 in 2 chance of m_36384_(true).
                  if (player.m_21254_() && this.bruteFormEntity.m_9236_().m_213780_().m_188503_(2) == 0) {
                     player.m_36384_(true);
                  }
               }
            }
         }

         BruteFormEntity.this.m_21573_().m_26569_();
      }
   }

   /**
    * Punch for attackID 2: lunge at tick 10, swing sound at 14, hit at 18, ending at tick 25.
    */
   class BruteFormPunchAttackGoal extends Goal {
      private final BruteFormEntity bruteFormEntity;
      private LivingEntity attackTarget;

      public BruteFormPunchAttackGoal(BruteFormEntity bruteFormEntity) {
         super();
         this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
         this.bruteFormEntity = bruteFormEntity;
      }

      /**
       * A limb-losing mob can punch only above 15% health.
       */
      public boolean canAttack() {
         if (!this.bruteFormEntity.hasRemovableLimbs()) {
            return true;
         } else {
            return this.bruteFormEntity.m_21223_() > this.bruteFormEntity.m_21233_() * 0.15F;
         }
      }

      public boolean m_8036_() {
         this.attackTarget = this.bruteFormEntity.m_5448_();
         return this.attackTarget != null && this.bruteFormEntity.attackID == 2 && !BruteFormEntity.this.isImmobile && this.canAttack();
      }

      public void m_8056_() {
         // Re-setting the id resets attacktick and informs clients, as in the hammer goal.
         this.bruteFormEntity.setAttackID(2);
      }

      public void m_8041_() {
         this.bruteFormEntity.setAttackID(0);
         this.attackTarget = null;
      }

      public boolean m_183429_() {
         return true;
      }

      public boolean m_8045_() {
         return this.bruteFormEntity.attacktick < PUNCH_ATTACK_LENGTH;
      }

      public void m_8037_() {
         if (BruteFormEntity.this.attacktick == 10) {
            BruteFormEntity.this.f_20883_ = BruteFormEntity.this.f_20885_;
            float dirX = (float)Math.cos(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            float dirZ = (float)Math.sin(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            BruteFormEntity.this.m_5997_(dirX * 0.2, 0.0, dirZ * 0.2);
         }

         if (BruteFormEntity.this.attacktick == 14) {
            float volume = 1.15F;
            float pitch = 0.55F;
            this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
         }

         if (BruteFormEntity.this.attacktick == 18) {
            BruteFormEntity.this.destroySwingable();
            if (BruteFormEntity.this.m_20270_(this.attackTarget) <= 3.5F) {
               float multiplier = 1.0F;
               // Compares with the shared empty-stack instance; any other main-hand stack raises
               // the multiplier to 1.25.
               if (this.bruteFormEntity.m_21205_() != ItemStack.f_41583_) {
                  multiplier = 1.25F;
               }

               // Damage is attack × multiplier × 0.8: 20 attack gives 20 with a held item and 16
               // without.
               this.attackTarget.m_6469_(BruteFormEntity.this.getDamage(), (float)BruteFormEntity.this.m_21133_(Attributes.f_22281_) * multiplier * 0.8F);
               if (this.attackTarget.m_6084_()) {
                  // dx and dz point from the target to the mob and are passed with strength 2.35
                  // to m_147240_.
                  double dx = this.bruteFormEntity.m_20185_() - this.attackTarget.m_20185_();
                  double dz = this.bruteFormEntity.m_20189_() - this.attackTarget.m_20189_();
                  double strength = 2.3499999046325684;
                  this.attackTarget.m_147240_(strength, dx, dz);
                  if (this.attackTarget instanceof Player) {
                     Player player = (Player)this.attackTarget;
                     if (player.m_21254_()) {
                        player.m_36384_(true);
                     }
                  }
               }
            }
         }

         BruteFormEntity.this.m_21573_().m_26569_();
      }
   }

   /**
    * Basic swing for attackID 1: lunge at tick 8, swing sound at 12, hit at 18, ending at tick 24.
    */
   class BruteFormMeleeAttackGoal extends Goal {
      private final BruteFormEntity bruteFormEntity;
      private LivingEntity attackTarget;

      public BruteFormMeleeAttackGoal(BruteFormEntity bruteFormEntity) {
         super();
         this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
         this.bruteFormEntity = bruteFormEntity;
      }

      /**
       * A limb-losing mob can swing only above 15% health.
       */
      public boolean canAttack() {
         if (!this.bruteFormEntity.hasRemovableLimbs()) {
            return true;
         } else {
            return this.bruteFormEntity.m_21223_() > this.bruteFormEntity.m_21233_() * 0.15F;
         }
      }

      public boolean m_8036_() {
         this.attackTarget = this.bruteFormEntity.m_5448_();
         return this.attackTarget != null && this.bruteFormEntity.attackID == 1 && !BruteFormEntity.this.isImmobile && this.canAttack();
      }

      public void m_8056_() {
         // Re-setting the id resets attacktick and informs clients, as in the other attack goals.
         this.bruteFormEntity.setAttackID(1);
      }

      public void m_8041_() {
         this.bruteFormEntity.setAttackID(0);
         this.attackTarget = null;
      }

      public boolean m_183429_() {
         return true;
      }

      public boolean m_8045_() {
         return this.bruteFormEntity.attacktick < ATTACK_LENGTH;
      }

      public void m_8037_() {
         if (BruteFormEntity.this.attacktick == 8) {
            float dirX = (float)Math.cos(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            float dirZ = (float)Math.sin(Math.toRadians((double)(BruteFormEntity.this.m_146908_() + 90.0F)));
            BruteFormEntity.this.m_5997_(dirX * 0.2, 0.0, dirZ * 0.2);
         }

         if (BruteFormEntity.this.attacktick == 12) {
            float volume = 1.15F;
            float pitch = 0.55F;
            this.bruteFormEntity.m_9236_().m_5594_((Player)null, this.bruteFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
         }

         if (BruteFormEntity.this.attacktick == 18) {
            BruteFormEntity.this.destroySwingable();
            // The sweep runs before the range check, so nearby entities are hit even when the main
            // target has moved out of reach.
            BruteFormEntity.this.sweep(this.attackTarget, 1.0F, 1.0F);
            // The main target takes full attack damage only within 3.5 blocks; a player with
            // m_21254_() true then has a 1 in 2 chance of m_36384_(true).
            if (BruteFormEntity.this.m_20270_(this.attackTarget) <= 3.5F) {
               this.attackTarget.m_6469_(BruteFormEntity.this.getDamage(), (float)BruteFormEntity.this.m_21133_(Attributes.f_22281_));
               if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player) {
                  Player player = (Player)this.attackTarget;
                  if (player.m_21254_() && this.bruteFormEntity.m_9236_().m_213780_().m_188503_(2) == 0) {
                     player.m_36384_(true);
                  }
               }
            }
         }

         // Keeps the mob standing still for the whole swing so the timed lunge sets its movement.
         BruteFormEntity.this.m_21573_().m_26569_();
      }
   }
}
