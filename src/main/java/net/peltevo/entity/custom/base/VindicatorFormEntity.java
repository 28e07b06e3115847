/*
 * Defines a hostile mob whose behaviour is driven by two synced countdowns and an attack id. The
 * spawn and roar timers tick down on the server and keep the mob frozen until both reach 0. A
 * landed hit picks an attack id, and the matching attack goal plays it out over a fixed run of
 * attacktick values, dealing damage at set ticks. setAttackID and m_7822_ carry the id to clients,
 * where the animation controller reads it. An axe can be thrown once, and on death the mob may
 * swap itself for a corpse entity.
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
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadVindicatorFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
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

public class VindicatorFormEntity extends BaseForm implements GeoEntity, SoundUtils, RangedAttackMob {

	/**
	 * Starts at 30 on a new entity and drops by one per server AI step in m_8024_. While above 0
	 * the mob cannot move. At 28 it plays the spawn sound, and at 7 it starts the roar, but only
	 * when isTransformed().
	 */
	private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(VindicatorFormEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Set to ROAR_TIME when the spawn timer reaches 7 and counted down like the spawn timer. While
	 * above 0 the mob spawns particles and stays frozen. The roar sound plays at 46.
	 */
	private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(VindicatorFormEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Becomes true once the axe is thrown, or at spawn when no axe was given, so a mob without an
	 * axe never tries to throw. It is saved to NBT so a reloaded mob does not throw a second time.
	 */
	private static final EntityDataAccessor<Boolean> HAS_THROWN_AXE = SynchedEntityData.m_135353_(VindicatorFormEntity.class, EntityDataSerializers.f_135035_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * attackID 0 means idle, and 1 to 4 match the byte constants below. attacktick only counts up
	 * in m_8119_ while attackID is non-zero, and setAttackID or the entity event resets it to 0.
	 */
	public int attacktick,attackID;
	/**
	 * Set while the spawn timer, roar or explosion is active, and cleared in m_8119_ once all
	 * three are 0. The leap, parkour and attack goals refuse to start while it is set.
	 */
	public boolean isImmobile = false;
	/**
	 * Written into the speed attribute while the mob is frozen or winding up a throw; with the
	 * default 0 the mob stands still.
	 */
	public double nullSpeed = 0;

	public static final byte ATTACK = 1;
	public static final byte FIST_ATTACK = 2;
	public static final byte AXE_ATTACK = 3;
	public static final byte THROW_AXE_ATTACK = 4;

	/**
	 * Length of the roar in ticks. The roar sound is keyed to ROAR_TIME - 4, so changing this
	 * value moves the sound as well.
	 */
	public static final int ROAR_TIME = 50;

	public VindicatorFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel){
		super(pEntityType, pLevel);
		this.isCombat = false;
		this.isSangheili = false;
		this.aggroTicks = 0L;
	}

	@Override
	public void m_8097_() {
		// Defaults run after the superclass has registered its own data. A fresh mob gets a
		// 30-tick spawn timer, no roar and an unthrown axe; m_213945_ may set the axe flag later.
		super.m_8097_();
		this.f_19804_.m_135372_(SPAWN_TIMER, 30);
		this.f_19804_.m_135372_(ROAR_TIMER, 0);
		this.f_19804_.m_135372_(HAS_THROWN_AXE, false);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Health and damage are read from the server config each time this builder runs. The other
		// attribute values are fixed.
		return LivingEntity.m_21183_()
				.m_22268_(Attributes.f_22277_, 32.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
				.m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
				.m_22268_(Attributes.f_22282_, 0.15)
				.m_22268_(Attributes.f_22283_, 1.1D)
				.m_22268_(Attributes.f_22278_, 0.35D)
				.m_22268_(Attributes.f_22284_, 5.0D);
	}

	protected void m_8099_() {
		// The four attack goals at priority 0 never pick an attack themselves. Each waits until
		// m_7327_ or m_8119_ has set attackID to its constant, then claims LOOK and MOVE.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
		this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6F));
		// Wandering is allowed only while there is no target, both when starting and when
		// continuing, so it stops as soon as a target appears.
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D){
			public boolean m_8036_() {
				return super.m_8036_() && this.f_25725_.m_5448_() == null;

			}

			public boolean m_8045_() {
				return super.m_8045_() && this.f_25725_.m_5448_() == null;
			}
		});
		this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
		this.f_21345_.m_25352_(0, new VindicatorFormMeleeAttackGoal(this));
		this.f_21345_.m_25352_(0, new VindicatorFormFistAttackGoal(this));
		this.f_21345_.m_25352_(0, new VindicatorFormAxeAttackGoal(this));
		this.f_21345_.m_25352_(0, new VindicatorFormThrowAxeGoal(this));
		this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
		// The per-tick override only sets the leaping flag, which the animation controller reads
		// together with being off the ground.
		this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F) {
			@Override
			public void m_8037_() {
				VindicatorFormEntity.this.setLeaping(true);
			}

			@Override
			public boolean m_8036_() {
				// Leaping waits until the mob is free to move and both timers have reached 0, so
				// it cannot jump during the spawn or roar.
				return super.m_8036_() && !VindicatorFormEntity.this.isImmobile && VindicatorFormEntity.this.getRoarTimer() == 0 && VindicatorFormEntity.this.getSpawnTimer() == 0;
			}
		});
		this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
		// Opening gates needs a server level whose world intel level is above 6; on a client level
		// the instanceof check fails and the goal never starts.
		this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
			public boolean m_8036_() {
				return super.m_8036_() && VindicatorFormEntity.this.m_9236_() instanceof ServerLevel world
						&& WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
			}
		});
		this.f_21345_.m_25352_(0, new ParkourGoal(this) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && !VindicatorFormEntity.this.isImmobile && VindicatorFormEntity.this.getRoarTimer() == 0 && VindicatorFormEntity.this.getSpawnTimer() == 0;
			}
		});
		this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
			@Override
			public void m_8056_() {
				// The main hand is swung before the door logic runs, so the opening is shown as a
				// swing.
				this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
				super.m_8056_();
			}

			public boolean m_8036_() {
				return super.m_8036_() && VindicatorFormEntity.this.m_9236_() instanceof ServerLevel world
						&& WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
			}
		});
	}

	/**
	 * Splits the string from m_20675_ on dots and returns the second piece, so "a.b.c" gives "b".
	 * A string with no dot has no second piece, and result[1] would throw.
	 */
	public static String getEntityModId(Entity entity) {
		String regex = "\\.";
		String complex = entity.m_6095_().m_20675_();
		String[] result = complex.split(regex);
		return result[1];
	}

	/**
	 * Shared by the LivingEntity target goal and by sweep, so bystander damage skips the same
	 * entities the mob never targets. Entities are filtered out by class, by the config blacklist
	 * keyed on m_20078_(), and by mod id through getEntityModId.
	 */
	private boolean targetPredicate(LivingEntity liv){
		return !EntityRegistry.FLOOD_FORMS.contains(liv)
				&& !(liv instanceof CovenantOrsShipEntity)
				&& !(liv instanceof Squid)
				&& !(liv instanceof ArmorStand)
				&& !(liv instanceof AbstractFish)
				&& !(liv instanceof Bat)
				&& !(DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()))
				&& !(DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv)));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
		// The checks run in order and the first match wins. Explosion, roar and transform come
		// first, then leap, swim and climb while airborne and not attacking, then the living
		// states, and finally the death animation. The 7 is the GeckoLib transition length in
		// ticks.
		controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
			if(this.getExplosionTicks() > 0){
				return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.explode"));
			}
			if(this.getRoarTimer() > 0){
				return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.roar"));
			}
			if(this.getSpawnTimer() > 0 && isTransformed()){
				return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.transform"));
			}
			if(this.isLeaping() && !this.m_20096_() && this.attackID == 0 && !isClimbing()){
				return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.leap"));
			}
			if(this.m_5842_() && !this.m_20096_() && this.attackID == 0){
				return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.swim"));
			}
			if(this.isClimbing() && !this.m_20096_() && this.attackID == 0){
				return event.setAndContinue(RawAnimation.begin().thenLoop("vindicator.form.climb"));
			}
			// A mob marked by m_21224_ or with health under 0.01 skips all of these and gets the
			// death animation.
			if(!this.m_21224_() && !(this.m_21223_() < 0.01)) {
				if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
					return event.setAndContinue(RawAnimation.begin().thenLoop("vindicator.form.idle"));
				}
				if (event.isMoving() && !this.m_5912_() && this.attackID == 0) {
					return event.setAndContinue(RawAnimation.begin().thenLoop("vindicator.form.walk"));
				}
				if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
					return event.setAndContinue(RawAnimation.begin().thenLoop("vindicator.form.target"));
				}
				// Ids 1 to 3 play and hold their last frame, because the mob stays frozen in the
				// pose until the goal stops and attackID returns to 0.
				if(this.attackID == 1){
					return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("vindicator.form.attack"));
				}
				if(this.attackID == 2){
					return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("vindicator.form.fist.attack"));
				}
				if(this.attackID == 3){
					return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("vindicator.form.axe.attack"));
				}
				if(this.attackID == 4){
					return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.axe.throw"));
				}
				// Reached when no branch matches, for example when the mob stands still with
				// m_5912_ true and attackID 0. The current animation then keeps playing.
				return PlayState.CONTINUE;
			}
			return event.setAndContinue(RawAnimation.begin().thenPlay("vindicator.form.death"));
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// The attack id is sent to clients as a negative entity event id
	public void setAttackID(int id){
		this.attackID = id;
		this.attacktick = 0;
		// An id of 3 is sent as event -3. Ending an attack sends 0, which m_7822_ also handles
		// through its id <= 0 branch, so clients return to idle too.
		this.m_9236_().m_7605_(this, (byte) -id);
	}

	@Override
	public void m_7822_(byte id) {
		// Non-positive events carry attack ids: -4 becomes attackID 4, and attacktick restarts so
		// client timing matches the server. Positive events go to the superclass unchanged.
		if(id <= 0) {
			this.attackID = Math.abs(id);
			this.attacktick = 0;
		} else {
			super.m_7822_(id);
		}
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

	public boolean hasThrownAxe(){
		return this.f_19804_.m_135370_(HAS_THROWN_AXE);
	}

	public void setHasThrownAxe(boolean value){
		this.f_19804_.m_135381_(HAS_THROWN_AXE, value);
	}

	@Override
	protected void m_8024_() {
		// The timers count down here, before the superclass step. Starting from 30, the spawn
		// timer reaches 0 after 30 steps, and the synced value lets clients play the transform and
		// roar animations.
		if(this.getSpawnTimer() > 0){
			this.setSpawnTimer(this.getSpawnTimer() - 1);
		}
		if(this.getRoarTimer() > 0){
			this.setRoarTimer(this.getRoarTimer() - 1);
		}
		super.m_8024_();
	}

	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor groupData, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
		((GroundPathNavigation) this.m_21573_()).m_26477_(true);
		// Both equipment steps use the level's random source before the superclass finishes the
		// spawn.
		RandomSource randomsource = groupData.m_213780_();
		this.m_213945_(randomsource, pDifficulty);
		this.m_213946_(randomsource, pDifficulty);
		return super.m_6518_(groupData, pDifficulty, pReason, spawnGroupData, compoundTag);
	}

	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		// Uses Math.random rather than the passed random. Given the config allows it, the mob gets
		// the Items.f_42386_ stack 85% of the time; otherwise it is marked as having thrown, which
		// shuts off every axe-only path.
		if(Math.random() < 0.85 && DawnOfTheFloodConfig.SERVER.vindicator_form_use_axe.get()){
			this.setHasThrownAxe(false);
			this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
		} else {
			this.setHasThrownAxe(true);
		}
	}

	@Override
	protected void m_213946_(RandomSource pRandom, DifficultyInstance pDifficulty) {
		// Reading world data needs a ServerLevel, so the client side returns early and the cast
		// below cannot fail.
		if(this.m_9236_().m_5776_()){
			return;
		}
		WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.m_9236_());
		// The chance scales with difficulty and intel level: for example 0.5 * 4 * 0.3 gives 0.6.
		float randChance = pDifficulty.m_19056_() * worldDataUtils.getIntelLevel() * 0.3f;
		this.m_214095_(pRandom, randChance);
	}

	@Override
	public boolean m_7327_(Entity pEntity) {
		// Only picks an attack id and always returns true; no damage is dealt here. The matching
		// goal deals it later. An attack already in progress is never replaced.
		if (!this.m_9236_().f_46443_ && this.attackID == 0){
			if(this.m_21205_().m_41720_() == Items.f_42386_ && !this.hasThrownAxe()){
				// With an unthrown axe, nextInt(7) gives fist on 4 (1 in 7), axe strike on 5 or 6
				// (2 in 7), and the basic swing on 0 to 3 (4 in 7).
				int randInt = this.f_19796_.m_188503_(7);
				switch (randInt) {
					case 4 -> this.attackID = 2;
					case 5, 6 -> this.attackID = 3;
					default -> this.attackID = 1;
				}
			} else {
				// Without the axe, the basic swing wins three times in four and the fist once in
				// four.
				if(this.f_19796_.m_188503_(4) != 0){
					this.attackID = 1;
				} else {
					this.attackID = 2;
				}
			}
		}
		return true;
	}

	public void m_7380_(CompoundTag nbt) {
		// The timers are stored too, so a mob saved mid-spawn or mid-roar picks up where it left
		// off and stays frozen until they finish.
		super.m_7380_(nbt);
		nbt.m_128405_("spawnTimer", this.getSpawnTimer());
		nbt.m_128405_("roarTimer", this.getRoarTimer());
		nbt.m_128379_("hasThrownAxe", this.hasThrownAxe());
	}

	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
		this.setRoarTimer(nbt.m_128451_("roarTimer"));
		this.setHasThrownAxe(nbt.m_128471_("hasThrownAxe"));
	}

	private void sweep(Entity pEntity){
		// Grows the bounding box by 1.85 blocks on each side. Each living entity inside that
		// passes targetPredicate, other than the main target, takes damage that falls off with
		// distance.
		AABB boundingBox = this.m_20191_().m_82400_(1.85D);
		List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
		for (Entity entity : entities) {
			if (entity instanceof LivingEntity livingEntity){
				if(this.targetPredicate(livingEntity) && livingEntity != pEntity) {
					// The distance is clamped at 1 so close entities cannot take more than full
					// scaled damage. With damage 8, an entity 2 blocks away takes 8 * 0.5 * 0.75 =
					// 3, and one 0.5 blocks away takes 8 * 1 * 0.75 = 6.
					float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
					livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1F/dist) * 0.75F);
					livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35F);
				}
			}
		}
	}

	public void destroySwingable() {
		// Walks every block position from the floored minimum corner to the floored maximum corner
		// of a box grown by about 0.95. Each block in one of the three vanilla tags or in
		// SWINGABLE is destroyed with this mob as the cause.
		AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
		for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
				Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
			BlockState blockstate = this.m_9236_().m_8055_(blockpos);
			if(blockstate.m_204336_(BlockTags.f_13104_)
					|| blockstate.m_204336_(BlockTags.f_13073_)
					|| blockstate.m_204336_(BlockTags.f_13035_)
					|| blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)){
				this.m_9236_().m_46953_(blockpos, false, this);
			}
		}
	}

	@Override
	public float getVolume() {
		// These fixed values ignore the random argument. The other sounds add offsets to them; the
		// basic swing, for example, uses pitch 0.95 - 0.5 = 0.45.
		return 1.25F;
	}

	@Override
	public float getPitch(RandomSource random) {
		return 0.95F;
	}

	private void summonFloodParticle() {
		if (this.m_9236_() instanceof ServerLevel server){
			// Sends three splash particles from the server, spread downward by the random spread
			// helper.
			server.m_8767_((SimpleParticleType) ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3, 0.1D + 0.00, 0.20D + 0.00, 0.1D + 0.00, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
		}
	}

	public boolean canThrowAxe(){
		// Throwing needs a server level whose intel level is above 3, so clients never start a
		// throw themselves.
		return (this.m_9236_() instanceof ServerLevel world)
				&& WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(3);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if(!this.m_9236_().f_46443_) {
			// Removes MobEffects.f_19614_ on every server tick, so the effect never stays on this
			// mob.
			this.m_21195_(MobEffects.f_19614_);
		}

		if(this.getExplosionTicks() > 0){
			isImmobile = true;
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
		}

		// The !isImmobile test makes the roar zero the speed only once. The spawn timer rewrites
		// it every tick until it runs out.
		if(this.getSpawnTimer() > 0 || (this.getRoarTimer() > 0 && !isImmobile)){
			isImmobile = true;
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
		}

		// Full speed comes back only when both timers and the explosion are 0.
		if(this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.getExplosionTicks() == 0 && isImmobile){
			isImmobile = false;
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
		}

		// The timer starts at 30 and loses one per AI step, so it reads 28 two steps after
		// spawning.
		if(this.getSpawnTimer() == 28 && isTransformed()){
			this.m_9236_().m_6263_(null,
					this.m_20185_(),
					this.m_20186_(),
					this.m_20189_(),
					SoundRegistry.ENTITY_FORM_SPAWN.get(),
					this.m_5720_(),
					this.getVolume(),
					this.getPitch(this.f_19796_));
		}

		// The roar begins 7 ticks before the spawn timer ends, so the two overlap. The 50-tick
		// roar then keeps the mob frozen for about 43 ticks after spawning finishes.
		if(this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && isTransformed()){
			this.setRoarTimer(VindicatorFormEntity.ROAR_TIME);
		}

		if(this.getRoarTimer() > 0){
			this.summonFloodParticle();
		}

		if(this.getRoarTimer() == (ROAR_TIME - 4)){
			this.m_9236_().m_6263_(null,
					this.m_20185_(),
					this.m_20186_(),
					this.m_20189_(),
					SoundRegistry.ENTITY_FORM_ROAR.get(),
					this.m_5720_(),
					this.getVolume() + 0.65F,
					this.getPitch(this.f_19796_));
			if(DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()){
				ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 35, 7);
			}
		}

		LivingEntity target = this.m_5448_();
		// Each tick there is a 1 in 30 chance to throw when the axe is held and unthrown, the
		// target is 2.5 to 14 blocks away and the intel check passes. attackID is set directly,
		// and the throw goal's start then broadcasts it. The axe is marked thrown at once, before
		// it actually leaves at attacktick 16.
		if(this.f_19796_.m_188503_(30) == 0 && this.m_21205_().m_41720_() == Items.f_42386_ && !this.hasThrownAxe()
		&& target != null && this.m_20270_(target) >= 2.5f && this.m_20270_(target) <= 14f && this.canThrowAxe()){
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
			this.attackID = THROW_AXE_ATTACK;
			this.setHasThrownAxe(true);
		} else if(this.hasThrownAxe() && !isImmobile && this.attackID != THROW_AXE_ATTACK && this.m_21051_(Attributes.f_22279_).m_22115_() != this.getMovementSpeed()){
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
		}

		if(this.attackID != 0) {
			// While any attack runs, the body turns with the head and attacktick advances by one
			// per tick. Every goal's timing is counted from this increment.
			this.f_20883_ = this.f_20885_;
			this.m_146922_(this.f_20883_);
			this.attacktick++;
			if(this.m_5448_() != null) this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
		}

	}

	@Override
	public void m_6504_(LivingEntity pTarget, float pDistanceFactor) {
		IronAxeEntity axe = new IronAxeEntity(this.m_9236_(), this, new ItemStack(Items.f_42386_));
		double dx = pTarget.m_20185_() - this.m_20185_();
		// Aims at a point a third of the way up the target, measured from the axe's own height.
		// The 0.2 * horizontal distance term adds an arc: a target 10 blocks away raises the aim
		// by 2 blocks.
		double dy = pTarget.m_20227_(0.3333333333333333D) - axe.m_20186_();
		double dz = pTarget.m_20189_() - this.m_20189_();
		double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
		// The inaccuracy is 14 minus four times the value from m_19028_(). A value of 2, for
		// example, gives 6.
		axe.m_6686_(dx, dy + horizontalDistance * (double)0.2F, dz, 1.6F, 14 - this.m_9236_().m_46791_().m_19028_() * 4);
		this.m_5496_(SoundEvents.f_12520_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
		this.m_9236_().m_7967_(axe);
		// Emptying the main hand makes every later Items.f_42386_ check fail, so the mob uses only
		// the two unarmed attack ids from then on.
		this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
	}

	public void m_6667_(DamageSource source) {
		// With a 1 in 8 chance, provided it has not been reanimated and corpses are enabled in the
		// config, the mob leaves a corpse and vanishes. Otherwise it is flagged to die normally;
		// m_6153_ reads the flag.
		if(this.m_9236_().m_213780_().m_188503_(8) == 0 && !isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()){
			dropBody(this);
			this.vanish();
			this.setIsReanimated(true);
			this.willDiscard(true);
		} else {
			this.willDiscard(false);
		}
		super.m_6667_(source);
	}

	public boolean m_213824_() {
		// Returns false only while the basic swing is running.
		return this.attackID != ATTACK;
	}

	protected void m_6153_() {
		this.f_20919_++;
		// A mob that left a corpse is removed on the first death tick so the corpse replaces it.
		// Any other mob lingers 30 ticks to let the death animation play.
		if(this.f_20919_ == 1 && this.shouldDiscard()) {
			this.m_146870_();
		} else if (this.f_20919_ == 30 && !(this.shouldDiscard())){
			this.m_142687_(Entity.RemovalReason.KILLED);
		}
	}

	private void dropBody(Entity entity) {
		// The corpse copies position, variant, held item, all rotations, name visibility and stack
		// scaling, so it matches the pose and look of the body it replaces.
		DeadVindicatorFormEntity deadVindicatorFormEntity = new DeadVindicatorFormEntity(EntityRegistry.DEAD_VINDICATOR_FORM.get(), entity.m_9236_());
		deadVindicatorFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
		deadVindicatorFormEntity.setVariant(this.getVariant());
		deadVindicatorFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
		deadVindicatorFormEntity.m_146926_(entity.m_146909_());
		deadVindicatorFormEntity.m_146922_(entity.m_146908_());
		deadVindicatorFormEntity.m_5618_(this.f_20883_);
		deadVindicatorFormEntity.m_5616_(this.f_20885_);
		deadVindicatorFormEntity.m_21563_().m_24964_(entity.m_20154_());
		deadVindicatorFormEntity.m_6593_(entity.m_7770_());
		deadVindicatorFormEntity.stackScaler.setpX(this.stackScaler.getpX());
		deadVindicatorFormEntity.stackScaler.setpY(this.stackScaler.getpY());
		deadVindicatorFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
		deadVindicatorFormEntity.setStackScale(this.stackScale());
		entity.m_9236_().m_7967_(deadVindicatorFormEntity);
	}

	private void vanish() {
		if(this.m_9236_() instanceof ServerLevel world){
			// The large smoke effect is skipped in performance mode. The guts and vanilla
			// particles are always sent, with counts scaled by PerformanceEngine.
			if(!PerformanceEngine.hasPerformanceModeOn()) {
				AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25D), this.m_20188_() + 0.2D, this.m_20262_(0.25D)));
			}
			world.m_8767_((SimpleParticleType) ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D + 0.00, 0.20D + 0.00, 0.1D + 0.00, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
			world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), PerformanceEngine.getParticleCount(5), 0.1D + 0.00, 0.20D + 0.00, 0.1D + 0.00, 0.01D);
		}
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
		// Places blood at every block position in the body's box grown by 1 block.
		AABB aabb = this.m_20191_().m_82400_(1.0D);
		for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
			BlockUtils.generateBlood(this.m_9236_(), blockpos);
		}
	}

	class VindicatorFormMeleeAttackGoal extends Goal {
		private final VindicatorFormEntity vindicatorFormEntity;
		private LivingEntity attackTarget;

		public VindicatorFormMeleeAttackGoal(VindicatorFormEntity vindicatorFormEntity) {
			this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
			this.vindicatorFormEntity = vindicatorFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = vindicatorFormEntity.m_5448_();
			// The goal starts only if attackID already equals ATTACK; start then calls setAttackID
			// again to reset attacktick and broadcast the id.
			return this.attackTarget != null && vindicatorFormEntity.attackID == ATTACK && !VindicatorFormEntity.this.isImmobile && vindicatorFormEntity.getExplosionTicks() == 0;
		}

		public void m_8056_() {
			vindicatorFormEntity.setAttackID(ATTACK);
		}

		public void m_8041_() {
			// Stopping sends 0, so both server and clients leave the attack pose and attacktick
			// restarts.
			vindicatorFormEntity.setAttackID(0);
			this.attackTarget = null;
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8045_() {
			// The goal stops once attacktick reaches 26.
			return vindicatorFormEntity.attacktick < 26;
		}

		public void m_8037_() {
			if(VindicatorFormEntity.this.attacktick == 11) {
				// Adding 90 to the yaw turns it into a forward vector: a yaw of 0 gives cos 90 = 0
				// and sin 90 = 1, so the 0.2 push goes along +z.
				float f1 = (float) Math.cos(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				float f2 = (float) Math.sin(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				VindicatorFormEntity.this.m_5997_(f1 * 0.2, 0.0, f2 * 0.2);
			}
			if (VindicatorFormEntity.this.attacktick == 13) {
				float volume = vindicatorFormEntity.getVolume() + 0.15F;
                float pitch = vindicatorFormEntity.getPitch(vindicatorFormEntity.m_217043_()) - 0.5F;
				vindicatorFormEntity.m_9236_().m_5594_(null, vindicatorFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}

			// At tick 17 the swing breaks nearby swingable blocks, damages bystanders through
			// sweep, and hits the main target only if it is within 3 blocks.
			if (VindicatorFormEntity.this.attacktick == 17) {
				VindicatorFormEntity.this.destroySwingable();
				VindicatorFormEntity.this.sweep(this.attackTarget);
				if(VindicatorFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
					this.attackTarget.m_6469_(VindicatorFormEntity.this.getDamage(), (float) VindicatorFormEntity.this.m_21133_(Attributes.f_22281_));
				}
			}
			// Navigation is stopped every tick so the mob stays in place for the whole swing.
			VindicatorFormEntity.this.m_21573_().m_26569_();
		}
	}

	class VindicatorFormFistAttackGoal extends Goal {
		private final VindicatorFormEntity vindicatorFormEntity;
		private LivingEntity attackTarget;

		public VindicatorFormFistAttackGoal(VindicatorFormEntity vindicatorFormEntity) {
			this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
			this.vindicatorFormEntity = vindicatorFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = vindicatorFormEntity.m_5448_();
			return this.attackTarget != null && vindicatorFormEntity.attackID == FIST_ATTACK && !VindicatorFormEntity.this.isImmobile && vindicatorFormEntity.getExplosionTicks() == 0;
		}

		public void m_8056_() {
			vindicatorFormEntity.setAttackID(FIST_ATTACK);
		}

		public void m_8041_() {
			vindicatorFormEntity.setAttackID(0);
			this.attackTarget = null;
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8045_() {
			// The fist attack ends once attacktick reaches 24.
			return vindicatorFormEntity.attacktick < 24;
		}

		public void m_8037_() {
			if(VindicatorFormEntity.this.attacktick == 11) {
				VindicatorFormEntity.this.f_20883_ = VindicatorFormEntity.this.f_20885_;
				float f1 = (float) Math.cos(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				float f2 = (float) Math.sin(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				VindicatorFormEntity.this.m_5997_(f1 * 0.2, 0.0, f2 * 0.2);
			}
			if (VindicatorFormEntity.this.attacktick == 15) {
				float volume = vindicatorFormEntity.getVolume() + 0.15F;
                float pitch = vindicatorFormEntity.getPitch(vindicatorFormEntity.m_217043_()) - 0.5F;
				vindicatorFormEntity.m_9236_().m_5594_(null, vindicatorFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}

			// At tick 19 a target within 3 blocks takes 1.3 times the damage attribute. A target
			// that survives is knocked back with strength 1.85, away from this mob.
			if (VindicatorFormEntity.this.attacktick == 19) {
				VindicatorFormEntity.this.destroySwingable();
				if(VindicatorFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
					this.attackTarget.m_6469_(VindicatorFormEntity.this.getDamage(), (float) VindicatorFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
					if(this.attackTarget.m_6084_()){
						double dx = VindicatorFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
						double dz = VindicatorFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
						double strength = 1.85F;
						this.attackTarget.m_147240_(strength, dx, dz);
						// If the target is a Player and m_21254_() is true, m_36384_(true) is also
						// called.
						if(this.attackTarget instanceof Player player && player.m_21254_()){
							player.m_36384_(true);
						}
					}
				}
			}
			VindicatorFormEntity.this.m_21573_().m_26569_();
		}
	}

	class VindicatorFormAxeAttackGoal extends Goal {
		private final VindicatorFormEntity vindicatorFormEntity;
		private LivingEntity attackTarget;

		public VindicatorFormAxeAttackGoal(VindicatorFormEntity vindicatorFormEntity) {
			this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
			this.vindicatorFormEntity = vindicatorFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = vindicatorFormEntity.m_5448_();
			return this.attackTarget != null && vindicatorFormEntity.attackID == AXE_ATTACK && !VindicatorFormEntity.this.isImmobile && vindicatorFormEntity.getExplosionTicks() == 0;
		}

		public void m_8056_() {
			vindicatorFormEntity.setAttackID(AXE_ATTACK);
		}

		public void m_8041_() {
			vindicatorFormEntity.setAttackID(0);
			this.attackTarget = null;
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8045_() {
			// The axe strike is the shortest attack: it ends once attacktick reaches 23.
			return vindicatorFormEntity.attacktick < 23;
		}

		public void m_8037_() {
			if(VindicatorFormEntity.this.attacktick == 9) {
				VindicatorFormEntity.this.f_20883_ = VindicatorFormEntity.this.f_20885_;
				float f1 = (float) Math.cos(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				float f2 = (float) Math.sin(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				VindicatorFormEntity.this.m_5997_(f1 * 0.2, 0.0, f2 * 0.2);
			}
			if (VindicatorFormEntity.this.attacktick == 12) {
				float volume = vindicatorFormEntity.getVolume() + 0.15F;
                float pitch = vindicatorFormEntity.getPitch(vindicatorFormEntity.m_217043_()) - 0.15F;
				vindicatorFormEntity.m_9236_().m_5594_(null, vindicatorFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}

			// At tick 16 this strike breaks no blocks and sweeps nothing; it hits only the main
			// target, at 1.25 times damage within 2.5 blocks.
			if (VindicatorFormEntity.this.attacktick == 16) {
				if(VindicatorFormEntity.this.m_20270_(this.attackTarget) <= 2.5F) {
					this.attackTarget.m_6469_(VindicatorFormEntity.this.getDamage(), (float) VindicatorFormEntity.this.m_21133_(Attributes.f_22281_) * 1.25F);
					if(this.attackTarget.m_6084_() && this.attackTarget instanceof Player player && player.m_21254_()){
						player.m_36384_(true);
					}
				}
			}
			VindicatorFormEntity.this.m_21573_().m_26569_();
		}
	}

	class VindicatorFormThrowAxeGoal extends Goal {
		private final VindicatorFormEntity vindicatorFormEntity;
		private LivingEntity attackTarget;

		public VindicatorFormThrowAxeGoal(VindicatorFormEntity vindicatorFormEntity) {
			this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
			this.vindicatorFormEntity = vindicatorFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = vindicatorFormEntity.m_5448_();
			// Unlike the other attack goals, this one does not check explosion ticks, so a throw
			// already chosen can start during an explosion unless isImmobile is set.
			return this.attackTarget != null && vindicatorFormEntity.attackID == THROW_AXE_ATTACK && !VindicatorFormEntity.this.isImmobile;
		}

		public void m_8056_() {
			vindicatorFormEntity.setAttackID(THROW_AXE_ATTACK);
		}

		public void m_8041_() {
			vindicatorFormEntity.setAttackID(0);
			this.attackTarget = null;
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8045_() {
			return vindicatorFormEntity.attacktick < 24;
		}

		public void m_8037_() {
			if(VindicatorFormEntity.this.attacktick == 4) {
				VindicatorFormEntity.this.f_20883_ = VindicatorFormEntity.this.f_20885_;
				float f1 = (float) Math.cos(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				float f2 = (float) Math.sin(Math.toRadians(VindicatorFormEntity.this.m_146908_() + 90F));
				VindicatorFormEntity.this.m_5997_(f1 * 0.2, 0.0, f2 * 0.2);
			}
			// The throw happens at tick 16, through the ranged-attack method, which spawns the axe
			// entity and empties the hand.
			if (VindicatorFormEntity.this.attacktick == 16) {
				((RangedAttackMob)vindicatorFormEntity).m_6504_(this.attackTarget, 1.0F);
			}
			VindicatorFormEntity.this.m_21573_().m_26569_();
		}
	}

}
