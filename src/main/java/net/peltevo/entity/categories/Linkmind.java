/*
 * A hostile mob base that spreads blight blocks around itself, grows a synced mass counter, and
 * now and then enters a timed linking phase. In that phase it carries out one of seven randomly
 * chosen objectives: sharing a remembered link location with nearby allies, binding players or
 * allies with an effect, or summoning reinforcements. Synced data entries hold mass, timers,
 * objective and the link location with its age, and are mirrored to NBT under string keys. Each
 * m_8119_ call drives spreading, the linking countdown, link-location aging and the bombing state,
 * and an inner goal plays a bombing animation that fires four lump projectiles through m_6504_.
 * When added to the world it requests chunk loading, clears space and lays a block pattern, and
 * m_6667_ undoes the chunk request and lowers shared world counters.
 */
package net.peltevo.entity.categories;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.blocks.spread.BlightlandBlockTags;
import net.peltevo.blocks.spread.ProtoSpreader;
import net.peltevo.dotf.ChunkManager;
import net.peltevo.dotf.ChunkManagerRequest;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.HurtTargetGoal;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.LinkingLumpEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.LootTableRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.ConstantUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public abstract class Linkmind extends Monster implements ProtoSpreader, ChunkLoadingEntity, RangedAttackMob, Flammable {
   /**
    * Grows by a random amount on every spread step in m_8119_, divides into the spread area there,
    * and once it reaches linkmindMassThreshold triggers tryToEvolve on each call.
    */
   private static final EntityDataAccessor<Integer> MASS = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135028_);
   /**
    * Starts at spawnAnimationLength() and counts down by one per m_8119_ call, emitting spawn
    * particles while it is positive.
    */
   private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135028_);
   /**
    * A positive value means the linkmind is linking; it is set to linkingActiveTicks and
    * decremented once per m_8119_ call.
    */
   private static final EntityDataAccessor<Integer> LINKING_TIMER = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135028_);
   /**
    * Holds one of the objective constants below, or NO_OBJECTIVE (0) when not linking.
    */
   private static final EntityDataAccessor<Integer> OBJECTIVE = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135028_);
   /**
    * BlockPos.f_121853_ serves throughout as the "no location" sentinel; linking only starts while
    * this holds some other position.
    */
   private static final EntityDataAccessor<BlockPos> LINK_LOCATION = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135038_);
   /**
    * Counts up once per m_8119_ call while a link location is set, and is reset to 0 whenever a
    * new location is adopted.
    */
   private static final EntityDataAccessor<Integer> LINK_LOCATION_AGE = SynchedEntityData.m_135353_(Linkmind.class, EntityDataSerializers.f_135028_);
   /**
    * At or above this age a link location counts as stale, so the link routines may overwrite it
    * with a fresher one.
    */
   private static final int LINK_LOCATION_MAX_AGE = 6000;
   /**
    * When the age reaches this value the location is cleared back to the sentinel and the age is
    * reset to 0.
    */
   private static final int LINK_LOCATION_OVER_AGE = 12000;
   /**
    * Launch angles in degrees for the four lumps thrown by m_6504_, one per quarter turn.
    */
   private final int []directions = {0, 90, 180, 270};
   /**
    * Upper bound on a single hit when the damage source has a non-null m_7639_.
    */
   protected int maximumHarmAllowed = 30;
   /**
    * Counts m_8119_ calls since bombing started; the bombing goal reads it to time the throw and
    * to end the animation.
    */
   public int bombingTick;
   /**
    * Non-zero means the bombing state; m_8119_ sets it to 1 to let the goal start, and the goal
    * resets it to 0 when it stops.
    */
   public int bombingId;
   public int linkingTick = 0;
   /**
    * Copied into f_21364_ by the constructor, so only its value at that moment counts.
    */
   protected int deathXP = 30;

   //GENERAL
   protected int linkmindMassThreshold = 500;
   /**
    * Taken off the world score in m_6667_, but only once the world wave is above 2.
    */
   protected int subtractedPoints = 5000;
   /**
    * The bombing goal keeps running while bombingTick is below this, i.e. for ticks 0 through 26.
    */
   protected int bombingAnimationLength = 27;
   /**
    * The lumps are thrown on the call where bombingTick equals this frame, inside the 27-long
    * animation.
    */
   protected int bombingAnimationFrame = 18;
   /**
    * makeSpace turns this into an integer radius with Mth.m_14165_; 2.5 gives a radius of 3 and a
    * 7x7x7 scan.
    */
   protected double spacingArea = 2.5D;
   /**
    * Binding effects use stage minus one as amplifier, so stage 1 applies amplifier 0.
    */
   protected int linkmindStage = 1;

   //LINKING
   protected int linkingCooldown = 1800;
   protected int linkingActiveTicks = 600;
   /**
    * This and the ranges below inflate the mob's bounding box by that many blocks on every side to
    * find entities.
    */
   protected int linkingAlliesRange = 40;
   protected int linkingOtherLinkmindsRange = 125;
   protected int linkingKeymindsRange = 150;
   protected int bindingPlayersRange = 100;
   protected int spotStrongestEnemyRange = 175;
   /**
    * While linking, the objective runs whenever f_19797_ is a multiple of this. Over 600 active
    * calls that is exactly three runs. Binding effects also last this long, so they are refreshed
    * just as they expire.
    */
   protected int updateLinkingCooldown = 200;
   /**
    * Upper cap for the area passed to blightlandSpread, read from config in the constructor.
    */
   protected int spreadingArea;
   /**
    * Handed to each LinkingLumpEntity created in m_6504_.
    */
   protected List<? extends String> linkmindReinforcementsList;
   /**
    * getRandomizedObjective draws from 1 to this value inclusive, so all seven objectives can be
    * picked but NO_OBJECTIVE cannot.
    */
   protected int objectiveCount = 7;

   public static final byte BOMBING = 1;
   public static final int NO_OBJECTIVE = 0;
   public static final int LINK_NEARBY_FLOOD = 1;
   public static final int BIND_FLOOD = 2;
   public static final int BIND_PLAYERS = 3;
   public static final int LINK_OTHER_LINKMINDS = 4;
   public static final int SUMMON_DEFICIENT_FORMS = 5;
   public static final int LINK_KEYMINDS = 6;
   public static final int SPOT_STRONGEST_ENEMY = 7;

   /**
    * Reads the spread cap and reinforcement list from server config and gives the fire
    * BlockPathTypes the values 16 and -1. It then adds the mob to the shared FLOOD_FORMS list,
    * which targetPredicate, isFloodProjectile and addAlertGoals consult.
    */
   public Linkmind(EntityType<? extends Monster> pEntityType, Level pLevel) {
      super(pEntityType, pLevel);
      this.spreadingArea = DawnOfTheFloodConfig.SERVER.linkmind_one_block_spreading_area.get();
      this.linkmindReinforcementsList = DawnOfTheFloodConfig.SERVER.linkmind_one_summons.get();
      this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
      this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
      this.f_21364_ = deathXP;
      EntityRegistry.FLOOD_FORMS.add(this);
   }

   /**
    * Initial SPAWN_TIMER value; m_8119_ plays the spawn sound when the timer first drops to one
    * below this.
    */
   public int spawnAnimationLength() {
      return 45;
   }

   /**
    * Removes the mob when the level's difficulty is peaceful and m_8028_ holds.
    */
   public void m_6043_() {
      if (this.m_9236_().m_46791_() == Difficulty.PEACEFUL && this.m_8028_()) {
         this.m_146870_();
      }
   }

   public boolean m_6785_(double pDistanceToClosestPlayer) {
      return false;
   }

   /**
    * Registers every synced entry with its default: zero counters, a full spawn timer and the
    * sentinel link location. The getters and setters below depend on these registrations.
    */
   public void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(MASS, 0);
      this.f_19804_.m_135372_(SPAWN_TIMER, this.spawnAnimationLength());
      this.f_19804_.m_135372_(LINKING_TIMER, 0);
      this.f_19804_.m_135372_(OBJECTIVE, 0);
      this.f_19804_.m_135372_(LINK_LOCATION, BlockPos.f_121853_);
      this.f_19804_.m_135372_(LINK_LOCATION_AGE, 0);
   }

   /**
    * Writes six values before delegating to super; the link location is stored as a nested tag
    * made by NbtUtils.
    */
   public void m_7380_(CompoundTag nbt) {
      nbt.m_128405_("mass", this.getMass());
      nbt.m_128405_("spawnTimer", this.getSpawnTimer());
      nbt.m_128405_("linkingTimer", this.getLinkingTimer());
      nbt.m_128405_("linkmindObjective", this.getObjective());
      nbt.m_128405_("linkLocationAge", this.getLinkLocationAge());
      nbt.m_128365_("linkLocation", NbtUtils.m_129224_(this.getLinkLocation()));
      super.m_7380_(nbt);
   }

   /**
    * Reads counters back by key; the link location is set only when its tag exists, otherwise the
    * sentinel default from m_8097_ remains.
    */
   public void m_7378_(CompoundTag nbt) {
      this.setMass(nbt.m_128451_("mass"));
      this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
      this.setLinkingTimer(nbt.m_128451_("linkingTimer"));
      this.setObjective(nbt.m_128451_("linkmindObjective"));
      this.setLinkLocationAge(nbt.m_128451_("linkLocationAge"));
      if (nbt.m_128441_("linkLocation")) {
         this.setLinkLocation(NbtUtils.m_129239_(nbt.m_128469_("linkLocation")));
      }
      super.m_7378_(nbt);
   }

   /**
    * Resets the animation counter locally and broadcasts the id as a negated event byte. For
    * example id 1 is sent as -1, which m_7822_ turns back into 1, and id 0 is sent as 0.
    */
   public void setBombingId(int id) {
      this.bombingId = id;
      this.bombingTick = 0;
      m_9236_().m_7605_(this, (byte)(-id));
   }

   /**
    * Bytes of zero or less are bombing ids encoded by setBombingId; positive bytes go on to the
    * superclass handler.
    */
   public void m_7822_(byte id) {
      if (id <= 0) {
         this.bombingId = Math.abs(id);
         this.bombingTick = 0;
      } else {
         super.m_7822_(id);
      }
   }

   public int getMass() {
      return this.f_19804_.m_135370_(MASS);
   }

   public void setMass(int mass) {
      this.f_19804_.m_135381_(MASS, mass);
   }

   public int getSpawnTimer() {
      return this.f_19804_.m_135370_(SPAWN_TIMER);
   }

   public void setSpawnTimer(int spawnTimer) {
      this.f_19804_.m_135381_(SPAWN_TIMER, spawnTimer);
   }

   public int getObjective() {
      return this.f_19804_.m_135370_(OBJECTIVE);
   }

   public void setObjective(int objective) {
      this.f_19804_.m_135381_(OBJECTIVE, objective);
   }

   public int getLinkingTimer() {
      return this.f_19804_.m_135370_(LINKING_TIMER);
   }

   public void setLinkingTimer(int linkingTimer) {
      this.f_19804_.m_135381_(LINKING_TIMER, linkingTimer);
   }

   public boolean isLinking() {
      return this.getLinkingTimer() > 0;
   }

   public BlockPos getLinkLocation() {
      return this.f_19804_.m_135370_(LINK_LOCATION);
   }

   public void setLinkLocation(BlockPos linkLocation) {
      this.f_19804_.m_135381_(LINK_LOCATION, linkLocation);
   }

   public int getLinkLocationAge() {
      return this.f_19804_.m_135370_(LINK_LOCATION_AGE);
   }

   public void setLinkLocationAge(int age) {
      this.f_19804_.m_135381_(LINK_LOCATION_AGE, age);
   }

   public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
      return false;
   }

   /**
    * Reports the value of super.m_6062_ as the m_20146_ result.
    */
   public int m_20146_() {
      return super.m_6062_();
   }

   public boolean canDrownInFluidType(FluidType type) {
      return false;
   }

   /**
    * Spawn packets are built through the Forge NetworkHooks helper.
    */
   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   /**
    * Adds one HurtTargetGoal at priority 1 for each entry in FLOOD_FORMS at the time it runs. Each
    * goal alerts that entry's class, so several entries of one class add several goals.
    */
   protected void addAlertGoals() {
      int size = EntityRegistry.FLOOD_FORMS.size();
      for (int i = 0; i < size; i++) {
         this.f_21346_.m_25352_(1, new HurtTargetGoal(this).setAlertOthers(EntityRegistry.FLOOD_FORMS.get(i).getClass()));
      }
   }

   /**
    * Target goals rank players at 1, iron golems at 2 and other living entities at 3, filtered by
    * targetPredicate. The bombing goal sits at movement priority 0.
    */
   protected void m_8099_() {
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
      this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
      this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
      this.f_21345_.m_25352_(0, new LinkmindThrowBombsGoal(this));
      this.addAlertGoals();
   }

   /**
    * Splits the type's description id on dots and returns the second part, e.g.
    * "entity.somemod.thing" gives "somemod". An id with no dot makes the index lookup throw.
    */
   public static String getEntityModId(Entity entity) {
      final String regex = "\\.";
      String complex = entity.m_6095_().m_20675_();
      String[] result = complex.split(regex);
      return result[1];
   }

   /**
    * Rejects fellow flood forms, the ship entity, squid, armor stands, fish and bats, plus any
    * entity on the config blacklist or from a mod in the extra-damage list.
    */
   private boolean targetPredicate(LivingEntity liv) {
      return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
              !(liv instanceof CovenantOrsShipEntity) &&
              !(liv instanceof Squid) &&
              !(liv instanceof ArmorStand) &&
              !(liv instanceof AbstractFish) &&
              !(liv instanceof Bat) &&
              !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())  &&
              !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
   }

   protected float m_6121_() {
      return 2.0F;
   }

   /**
    * Subtracts a random double in [0,1), clamped to at most 0.15, so the pitch falls in (0.85, 1].
    */
   public float m_6100_() {
      return (float) (1F - Math.min(this.m_217043_().m_188500_(), 0.15F));
   }

   public int m_8100_() {
      return 200;
   }

   @Nullable
   protected SoundEvent m_7515_() {
      return SoundRegistry.LINKMIND_IDLE.get();
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_11910_;
   }

   /**
    * Sends 5 to 9 angry particles with random spreads to the level when it is a ServerLevel; on
    * other levels nothing happens.
    */
   private void summonAngerParticles(){
      if (m_9236_() instanceof ServerLevel server) {
         server.m_8767_(ParticleTypes.f_123762_, m_20208_(0.25F), this.m_20187_() + 0.25F, m_20262_(0.25F), 5 + f_19796_.m_188503_(5), f_19796_.m_188501_(), f_19796_.m_188501_() * 0.75F + 1, f_19796_.m_188501_(), ParticleUtils.getUpwardsMediumSpread(f_19796_));
      }
   }

   private void summonSpawnParticles() {
      if (m_9236_() instanceof ServerLevel server) {
         server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), m_20208_(0.25F), this.m_20187_() + 0.25F, m_20262_(0.25F), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
         server.m_8767_(ParticleRegistry.GUTS.get(), m_20208_(0.25F), this.m_20187_() + 0.25F, m_20262_(0.25F), 2, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
         server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), m_20208_(0.25F), this.m_20187_() + 0.25F, m_20262_(0.25F), 2, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
      }
   }

   /**
    * Spawns one LinkingLumpEntity per angle, owned by this mob and placed at its position.
    * Horizontal speed is 0.2 along the angle and vertical speed is 0.5, so 90 degrees gives about
    * (0, 0.5, 0.2).
    */
   @Override
   public void m_6504_(LivingEntity livingEntity, float pullProgress) {
      for (int i = 0; i < directions.length; i++) {
         LinkingLumpEntity linkingLumpEntity = new LinkingLumpEntity(m_9236_(), linkmindReinforcementsList);
         linkingLumpEntity.m_5602_(this);
         linkingLumpEntity.m_146884_(m_20182_());
         double gradRotation = Math.toRadians(directions[i]);
         float f1 = (float) Math.cos(gradRotation);
         float f2 = (float) Math.sin(gradRotation);
         linkingLumpEntity.m_5997_(f1 * 0.2D, 0.5D, f2 * 0.2D);
         m_9236_().m_7967_(linkingLumpEntity);
      }
      m_9236_().m_5594_(null, m_20183_(), SoundRegistry.MAW_CLAW_SUMMON.get(), SoundSource.HOSTILE, 2.0F, 1F);
   }

   public boolean m_6069_() {
      return false;
   }

   public boolean m_6067_() {
      return false;
   }

   public boolean canSwimInFluidType(FluidType type) {
      return false;
   }

   public boolean canStartSwimming() {
      return false;
   }

   /**
    * Prefix of the ids that loadNearChunks builds; those ids add the chunk text after it.
    */
   public String getChunkId() {
      final UUID ownerId = this.m_20148_();
      return "linkmind_" + ownerId + "_";
   }

   public int chunkLifespan() {
      return ConstantUtils.toTicksFromMinutes(5);
   }

   /**
    * Gives 1 + a random int below objectiveCount, so a value from 1 to 7.
    */
   private int getRandomizedObjective() {
      return 1 + m_217043_().m_188503_(objectiveCount);
   }

   /**
    * Spawns three small deficient forms, each offset by a random [0,2) on x and z, with both mass
    * fields set to their starting mass. A sound plays for each, and smoke is added unless
    * performance mode is on.
    */
   private void summonDeficientForms() {
      for (int i = 0; i < 3; i++) {
         SmallDeficientFormEntity smallDeficientFormEntity = new SmallDeficientFormEntity(EntityRegistry.SMALL_DEFICIENT_FORM.get(), m_9236_());
         smallDeficientFormEntity.m_146884_(m_20182_().m_82520_(m_217043_().m_188501_() * 2D, 0.0D, m_217043_().m_188501_() * 2D));
         smallDeficientFormEntity.setPrevOrganicMass(smallDeficientFormEntity.getStartingMass());
         smallDeficientFormEntity.setOrganicMass(smallDeficientFormEntity.getStartingMass());
         m_9236_().m_7967_(smallDeficientFormEntity);
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, m_6121_(), m_6100_());
         if (m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
               AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.1F).position(this.m_20182_()));
            }
         }
      }
   }

   /**
    * Picks the qualifying entity in range with the largest maximum health above 50; on ties the
    * first one found wins. If none qualifies, the candidate stays the current link location. The
    * location is replaced only when unset or at least LINK_LOCATION_MAX_AGE old, and the repeated
    * check per listed entity writes the same value each time.
    */
   private void spotStrongestEnemy() {
      AABB aabb = m_20191_().m_82400_(spotStrongestEnemyRange);
      List<LivingEntity> livingEntities = m_9236_().m_45976_(LivingEntity.class, aabb);
      float currentMaximumHP = 50F;
      BlockPos currentEnemyPos = getLinkLocation();
      for (LivingEntity entity : livingEntities) {
         if (targetPredicate(entity)) {
            if (entity.m_21233_() > currentMaximumHP && !BlockPos.f_121853_.equals(entity.m_20183_())) {
               currentMaximumHP = entity.m_21233_();
               currentEnemyPos = entity.m_20183_();
            }
         }
      }

      BlockPos finalCurrentEnemyPos = currentEnemyPos;
      livingEntities.forEach(livingEntity -> {
         if (BlockPos.f_121853_.equals(getLinkLocation()) || getLinkLocationAge() >= LINK_LOCATION_MAX_AGE) {
            setLinkLocation(finalCurrentEnemyPos);
            setLinkLocationAge(0);
         }
      });
   }

   /**
    * Stage 1 gives amplifier 0 and each further stage adds one.
    */
   private int getBindingAmplifier() {
      return this.linkmindStage - 1;
   }

   /**
    * Applies BINDING for updateLinkingCooldown ticks to every player inside bindingPlayersRange.
    */
   private void bindPlayersInRange() {
      AABB aabb = m_20191_().m_82400_(bindingPlayersRange);
      List<Player> players = m_9236_().m_45976_(Player.class, aabb);
      players.forEach(player -> {
         player.m_7292_(new MobEffectInstance(EffectRegistry.BINDING.get(), updateLinkingCooldown, getBindingAmplifier()));
      });
   }

   private void bindKeyminds() {
      AABB aabb = m_20191_().m_82400_(linkingKeymindsRange);
      List<KeymindForm> keymindForms = m_9236_().m_45976_(KeymindForm.class, aabb);
      keymindForms.forEach(linkmind -> linkmind.m_7292_(new MobEffectInstance(EffectRegistry.BINDING.get(), updateLinkingCooldown, getBindingAmplifier())));
   }

   /**
    * Applies the same timed BINDING effect to every BaseForm and PatrollingMob in the allies
    * range.
    */
   private void bindFlood() {
      AABB aabb = m_20191_().m_82400_(linkingAlliesRange);
      List<BaseForm> baseForms = m_9236_().m_45976_(BaseForm.class, aabb);
      List<PatrollingMob> patrolMobs = m_9236_().m_45976_(PatrollingMob.class, aabb);
      baseForms.forEach(baseForm -> {
         baseForm.m_7292_(new MobEffectInstance(EffectRegistry.BINDING.get(), updateLinkingCooldown, getBindingAmplifier()));
      });
      patrolMobs.forEach(patrollingMob -> {
         patrollingMob.m_7292_(new MobEffectInstance(EffectRegistry.BINDING.get(), updateLinkingCooldown, getBindingAmplifier()));
      });
   }

   /**
    * Binds keyminds in their larger range and flood forms in the allies range, then plays one loud
    * low-pitched sound.
    */
   private void bindAll() {
      bindKeyminds();
      bindFlood();
      m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11880_, SoundSource.MASTER, m_6121_() * 2F, m_6100_() - 0.4F);
   }

   /**
    * Hands the link location only to keyminds whose search target is still the sentinel, so
    * keyminds with a target keep it.
    */
   private void linkKeyminds() {
      AABB aabb = m_20191_().m_82400_(linkingKeymindsRange);
      List<KeymindForm> keymindForms = m_9236_().m_45976_(KeymindForm.class, aabb);
      if (keymindForms.isEmpty()) {
         return;
      }
      for (KeymindForm keymindForm : keymindForms) {
         if (BlockPos.f_121853_.equals(keymindForm.getSearchTarget())) {
            keymindForm.setSearchTarget(getLinkLocation());
         }
      }
   }

   /**
    * Starting from its own age and location, finds the youngest set location among other linkminds
    * in range. Every linkmind in range, itself included, whose location is unset or at least
    * LINK_LOCATION_MAX_AGE old then adopts it with age 0. Example: own age 7000, a neighbour at
    * age 300, so that neighbour's location spreads to itself and any other stale peers.
    */
   private void linkOtherLinkminds() {
      AABB aabb = m_20191_().m_82400_(linkingOtherLinkmindsRange);
      List<Linkmind> linkmindForms = m_9236_().m_45976_(Linkmind.class, aabb);
      if (linkmindForms.isEmpty()) {
         return;
      }
      int minimumSpanningAge = getLinkLocationAge();
      BlockPos mostRecentLinkPos = getLinkLocation();
      for (Linkmind linkmindForm : linkmindForms) {
         if (linkmindForm != this) {
            if (!BlockPos.f_121853_.equals(linkmindForm.getLinkLocation())) {
               if (linkmindForm.getLinkLocationAge() < minimumSpanningAge) {
                  minimumSpanningAge = linkmindForm.getLinkLocationAge();
                  mostRecentLinkPos = linkmindForm.getLinkLocation();
               }
            }
         }
      }

      BlockPos finalMostRecentLinkPos = mostRecentLinkPos;
      linkmindForms.forEach(linkmind -> {
         if (BlockPos.f_121853_.equals(linkmind.getLinkLocation()) || linkmind.getLinkLocationAge() >= LINK_LOCATION_MAX_AGE) {
            linkmind.setLinkLocation(finalMostRecentLinkPos);
            linkmind.setLinkLocationAge(0);
         }
      });
   }

   /**
    * Gives the link location only to patrolling mobs whose patrol target is the sentinel.
    */
   private void linkSmartMobs() {
      AABB aabb = m_20191_().m_82400_(linkingAlliesRange);
      List<PatrollingMob> patrollingMobs = m_9236_().m_45976_(PatrollingMob.class, aabb);
      if (patrollingMobs.isEmpty()) {
         return;
      }
      for (PatrollingMob patrollingMob : patrollingMobs) {
         if (BlockPos.f_121853_.equals(patrollingMob.getPatrolTarget())) {
            patrollingMob.setPatrolTarget(getLinkLocation());
         }
      }
   }

   private void linkNearbyFlood() {
      linkSmartMobs();
   }

   /**
    * NO_OBJECTIVE and any unknown value fall through without action.
    */
   private void handleObjective() {
      switch (getObjective()) {
         case LINK_NEARBY_FLOOD -> linkNearbyFlood();
         case BIND_FLOOD -> bindAll();
         case BIND_PLAYERS -> bindPlayersInRange();
         case LINK_OTHER_LINKMINDS -> linkOtherLinkminds();
         case SUMMON_DEFICIENT_FORMS -> summonDeficientForms();
         case LINK_KEYMINDS -> linkKeyminds();
         case SPOT_STRONGEST_ENEMY -> spotStrongestEnemy();
      }
   }

   /**
    * Queues the work on the server executor and keys the request by owner UUID and chunk. An equal
    * request already in ACTIVE_REQUESTS is not added a second time.
    */
   public void loadNearChunks(BlockPos blockPos) {
      if (m_9236_() instanceof ServerLevel serverLevel) {
         serverLevel.m_7654_().execute(() -> {
            final ChunkPos chunk = new ChunkPos(blockPos);
            final UUID ownerId = this.m_20148_();
            final String id = "linkmind_" + ownerId + "_" + chunk.toString();
            final ChunkManagerRequest request = new ChunkManagerRequest(serverLevel.m_46472_(), new ChunkPos[]{chunk}, 1, id, chunkLifespan(), ownerId);
            if (ChunkManager.ACTIVE_REQUESTS.containsValue(request)) {
               return;
            }
            ChunkManager.addRequest(request);
         });
      }
   }

   /**
    * Builds the id from the chunk the mob stands in now, so it matches only a request made for
    * that same chunk.
    */
   private void unloadNearChunks() {
      final ChunkPos chunk = this.m_146902_();
      final String id = "linkmind_" + this.m_20148_() + "_" + chunk;
      ChunkManager.removeRequest(id);
   }

   /**
    * Empty here; m_8119_ calls it on every call while mass is at or above linkmindMassThreshold.
    */
   public void tryToEvolve(Linkmind currentLinkmind) {

   }

   /**
    * Whether its spread may also raise flood structures; a linkmind's never does.
    */
   protected boolean canSpawnStructures() {
      return false;
   }

   /**
    * Order per call: evolve check, spreading, linking countdown, objective start, link-location
    * aging, target reactions, spawn timer, bombing, regeneration.
    */
   public void m_8119_() {
      super.m_8119_();
      if (getMass() >= linkmindMassThreshold) {
         tryToEvolve(this);
      }
      if (!m_9236_().m_5776_()) {
         // Spread runs every blockSpreadingRate calls. Area = mass / (coefficient × 0.1), capped
         // at spreadingArea; e.g. mass 200 with coefficient 100 gives 20 before the cap. Each
         // spread step also raises the world score and adds the same random mass to this mob and
         // to the world's linking mass.
         if (f_19797_ % (int) DawnOfTheFloodConfig.SERVER.blockSpreadingRate.get() == 0) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) m_9236_());
            double area = Math.min((double) getMass() / ((int) DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get() * 0.1), spreadingArea);
            worldDataUtils.setScore(worldDataUtils.getScore() + Math.abs((int) DawnOfTheFloodConfig.SERVER.linkmind_wave_points_per_blockspread.get()));
            int randMass = m_217043_().m_216332_(15, (int) DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_per_blockspread.get());
            setMass(getMass() + randMass);
            worldDataUtils.setLinkingMass(worldDataUtils.getLinkingMass() + randMass);
            blightlandSpread(m_9236_(), area, this.m_20183_(), canSpawnStructures());
         }
      }
      // Each linking call spends one timer unit and shows anger particles; the chosen objective
      // runs only on multiples of updateLinkingCooldown.
      if (isLinking() && !m_9236_().m_5776_()) {
         this.setLinkingTimer(this.getLinkingTimer() - 1);
         summonAngerParticles();
         if (f_19797_ % updateLinkingCooldown == 0) {
            handleObjective();
         }
      } else if (!isLinking() && getObjective() != 0 && !m_9236_().m_5776_()) {
         setObjective(0);
      }
      // linkingTick keeps rising while no link location is set, so linking starts on the first
      // call after a location appears. That start picks a random objective, fills the timer and
      // plays the alert sound.
      linkingTick++;
      if (linkingTick >= linkingCooldown && !BlockPos.f_121853_.equals(getLinkLocation()) && !m_9236_().m_5776_()) {
         setObjective(getRandomizedObjective());
         setLinkingTimer(linkingActiveTicks);
         m_9236_().m_5594_(null, m_20183_(), SoundRegistry.LINKMIND_ALERT.get(), SoundSource.MASTER, m_6121_() * 2F, m_6100_());
         linkingTick = 0;
      }
      // The age rises only while below LINK_LOCATION_OVER_AGE, so it reaches exactly 12000 and is
      // cleared on that same call.
      if (!BlockPos.f_121853_.equals(getLinkLocation()) && getLinkLocationAge() < LINK_LOCATION_OVER_AGE) {
         setLinkLocationAge(getLinkLocationAge() + 1);
         if (getLinkLocationAge() == LINK_LOCATION_OVER_AGE) {
            setLinkLocation(BlockPos.f_121853_);
            setLinkLocationAge(0);
         }
      }
      if (m_5448_() != null) {
         if (m_20270_(m_5448_()) <= 20F) {
            summonAngerParticles();
         }
      }
      // Every 200 calls, with a target within 20 blocks, bombingId becomes 1. That lets the
      // bombing goal's start check pass, and its start then resets bombingTick through
      // setBombingId.
      if (this.m_5448_() != null) {
         if (f_19797_ % 200 == 0 && m_20270_(m_5448_()) <= 20F) {
            this.bombingId = 1;
         }
      }
      // Strips MobEffects.f_19614_ on every call where f_46443_ is false.
      if (!m_9236_().f_46443_) {
         this.m_21195_(MobEffects.f_19614_);
      }
      if (this.getSpawnTimer() > 0) {
         summonSpawnParticles();
         this.setSpawnTimer(this.getSpawnTimer() - 1);
      }
      // The timer starts at 45 and is decremented just above, so the sound plays on the first
      // call, when it becomes 44.
      if (this.getSpawnTimer() == spawnAnimationLength() - 1) {
         m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.LINKMIND_SPAWN.get(), this.m_5720_(), this.m_6121_(), this.m_6100_());
      }
      // While bombing, the body yaw is pinned to the head yaw, bombingTick advances, and the look
      // control tracks the target.
      if (bombingId != 0) {
         f_20883_ = f_20885_;
         m_146922_(f_20883_);
         bombingTick++;
         if (this.m_5448_() != null) {
            m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
         }
      }
      // A 1-in-100 chance per call heals 5 when canRegenerate holds, the config flag is on and
      // health is more than 5 below maximum.
      if (canRegenerate() && DawnOfTheFloodConfig.SERVER.protogravemind_regeneration.get() && m_217043_().m_188503_(100) == 0 && m_21223_() < m_21233_() - 5F) {
         m_5634_(5F);
      }
   }

   public boolean m_6094_() {
      return false;
   }

   protected void m_7324_(Entity pEntity) { }

   /**
    * Ignores all three arguments, so the mob takes no push from this call.
    */
   public void m_147240_(double pStrength, double pX, double pZ) { }

   public int getSubtractionPoints() {
      return this.subtractedPoints;
   }

   public boolean isPushedByFluid(FluidType type) { return false; }

   /**
    * Scans a cube of side 2×range+1 centred on the mob, keeping cells whose rootManhattan distance
    * is below range + 0.5. A block breaks, with its own sound, when its m_60800_ value is in [0,5)
    * or it carries the replaceable tag. Only blocks above the mob's height minus one are affected,
    * so the floor stays.
    */
   public void makeSpace(boolean dropBlocks) {
      boolean flag = false;
      int range = Mth.m_14165_(spacingArea);
      for (int i = 0; i <= 2 * range; ++i) {
         for (int j = 0; j <= 2 * range; ++j) {
            for (int k = 0; k <= 2 * range; ++k) {
               double distance = MathReferences.rootManhattan(i, j, k, range);
               if (Math.abs(i) == 2 && Math.abs(j) == 2 && Math.abs(k) == 2) continue;
               if (distance < range + 0.5D) {
                  BlockPos blockpos = this.m_20183_().m_7918_(i - range, j - range, k - range);
                  BlockState blockstate = m_9236_().m_8055_(blockpos);
                  if (((blockstate.m_60800_(m_9236_(), blockpos) < 5.0F) && (blockstate.m_60800_(m_9236_(), blockpos) >= 0.0F)) || blockstate.m_204336_(BlightlandBlockTags.BLIGHTLAND_REPLACEABLE)) {
                     if (blockpos.m_123342_() > this.m_20186_() - 1) {
                        SoundEvent event = blockstate.m_60734_().getSoundType(blockstate, m_9236_(), blockpos, this).m_56775_();
                        m_9236_().m_6263_(null, blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), event, SoundSource.AMBIENT, 0.5F, 1.0F);
                        flag = m_9236_().m_46953_(blockpos, dropBlocks, this) || flag;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Heights below 30 use the pure biomass rock and anything else the regular biomass rock.
    */
   public Block getPlaceable() {
      boolean isBlightlands = this.m_20186_() < 30;
      return isBlightlands ? BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get() : BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get();
   }

   /**
    * Places the spread block under the linkmind and under every neighbouring position except the one above.
    */
   public void generateInitialPattern() {
      m_9236_().m_7731_(m_20183_().m_7495_(), getPlaceable().m_49966_(), 0x3);
      Direction[] directions = Direction.values();
      for (Direction direction : directions) {
         if (direction != Direction.UP) {
            m_9236_().m_7731_(m_20183_().m_121945_(direction).m_7495_(), getPlaceable().m_49966_(), 0x3);
         }
      }
   }

   /**
    * loadNearChunks acts only on a ServerLevel. Space is cleared without drops before the floor
    * pattern is placed, and both steps are skipped when m_5776_ is true.
    */
   public void onAddedToWorld() {
      super.onAddedToWorld();
      this.loadNearChunks(this.m_20183_());
      if (!this.m_9236_().m_5776_()) {
         this.makeSpace(false);
         this.generateInitialPattern();
      }
   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
   }

   /**
    * True only for a projectile whose m_7639_ entity is a registered flood form.
    */
   public boolean isFloodProjectile(DamageSource pSource) {
      if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null) {
         if (EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) return true;
      }
      return false;
   }

   /**
    * Flood projectiles are ignored without a sound. Otherwise damage with an m_7639_ source is
    * capped at 30, and for a projectile with a living owner it is divided by half the distance to
    * that owner. Example: 30 from 20 blocks becomes 30 / 10 = 3, and an owner 1 block away doubles
    * it.
    */
   public boolean m_6469_(DamageSource pSource, float pAmount) {
      if (isFloodProjectile(pSource)) return false;
      m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11915_, SoundSource.HOSTILE, m_6121_(), m_6100_() - 0.25F);
      if (pSource.m_7639_() != null) {
         pAmount = Math.min(pAmount, maximumHarmAllowed);
      }
      if (pSource.m_7640_() instanceof Projectile projectile) {
         if (projectile.m_19749_() instanceof LivingEntity livingEntity) {
            float dist  = this.m_20270_(livingEntity) / 2F;
            return super.m_6469_(pSource, pAmount / dist);
         }
      }
      return super.m_6469_(pSource, pAmount);
   }

   protected ResourceLocation m_7582_() {
      return LootTableRegistry.LINKMIND_LOOT;
   }

   /**
    * On a ServerLevel it releases the chunk request, takes subtractedPoints off the score past
    * wave 2 and lowers the linkmind count before normal death handling.
    */
   public void m_6667_(DamageSource source) {
      if (m_9236_() instanceof ServerLevel world) {
         unloadNearChunks();
         WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
         int currentScore = worldDataUtils.getScore();
         int currentWave = worldDataUtils.getWave();
         if (currentWave > 2) worldDataUtils.setScore(currentScore - getSubtractionPoints());
         worldDataUtils.setLinkmindMobCount(worldDataUtils.getLinkmindMobCount() - 1);
      }
      super.m_6667_(source);
   }

   /**
    * Regeneration is blocked whenever m_6060_ is true.
    */
   public boolean canRegenerate() {
      return !m_6060_();
   }

   /**
    * The bombing state is shared with the outer mob: m_8119_ raises bombingId and advances
    * bombingTick, and this goal only reads bombingTick to time the throw and its own end.
    */
   private class LinkmindThrowBombsGoal extends Goal {
      private final Linkmind linkmind;
      private LivingEntity attackTarget;

      public LinkmindThrowBombsGoal(Linkmind owner) {
         this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.TARGET));
         this.linkmind = owner;
      }

      /**
       * Stores the current target on each check; starting needs both a target and bombingId equal
       * to 1.
       */
      public boolean m_8036_() {
         this.attackTarget = Linkmind.this.m_5448_();
         return this.attackTarget != null && Linkmind.this.bombingId == 1;
      }

      public void m_8056_() {
         this.linkmind.setBombingId(1);
      }

      /**
       * Broadcasts id 0 so all sides leave the bombing state, and drops the stored target.
       */
      public void m_8041_() {
         this.linkmind.setBombingId(0);
         this.attackTarget = null;
      }

      public boolean m_183429_() {
         return true;
      }

      /**
       * Continues for bombingAnimationLength values of bombingTick; m_8119_ supplies the
       * increments.
       */
      public boolean m_8045_() {
         return Linkmind.this.bombingTick < this.linkmind.bombingAnimationLength;
      }

      /**
       * Throws the lumps once, on the call where bombingTick equals bombingAnimationFrame.
       */
      public void m_8037_() {
         if (Linkmind.this.bombingTick == this.linkmind.bombingAnimationFrame) {
            ((RangedAttackMob)this.linkmind).m_6504_(this.attackTarget, 1.0F);
         }
      }
   }
}
