/*
 * Runs a large hostile mob whose fighting is a small state machine: attackID picks the current
 * move, and attacktick counts the ticks since that move began. The goals registered in m_8099_
 * start only when attackID holds their number. m_8119_ advances attacktick while a move runs, and
 * each goal's m_8037_ acts on fixed tick numbers and stops once attacktick reaches that move's
 * length. A synced anger counter rises in m_6469_, and at 6 m_8119_ starts a 67-tick roar, which
 * ends by queuing a slam. Death lowers the world score and calls burst, which damages nearby
 * non-flood entities and spawns pods, a cloud and particles.
 */
package net.peltevo.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.controls.WallMovementControl;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.SoundPacket;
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
 * Besides the attack goals, the class keeps three synced values (roar timer, anger cap, stack
 * scale), saves them to NBT and registers each instance in EntityRegistry.FLOOD_FORMS.
 */
public class JuggernautFormEntity extends Monster implements GeoEntity, SoundUtils {
	/**
	 * Remaining roar ticks. m_8024_ lowers it by one per call, and while it is above zero the
	 * entity is held still and cannot start bash, stab or slam.
	 */
	private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(JuggernautFormEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Anger counter from 0 to 6. Hits taken while idle and targeting raise it, m_8024_ lowers it
	 * at random, and reaching 6 with a target resets it to 0 and may start a roar.
	 */
	private static final EntityDataAccessor<Integer> ANGER_CAP = SynchedEntityData.m_135353_(JuggernautFormEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Stored next to the other synced values and added to by randomizeScale. It is persisted as
	 * "stackScale".
	 */
	private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(JuggernautFormEntity.class, EntityDataSerializers.f_135029_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Ticks since the last setAttackID or client event reset. Only m_8119_ increments it, and only
	 * while attackID is non-zero, so every goal's tick checks count from the moment the move was
	 * set.
	 */
	public int attacktick;
	/**
	 * 0 means idle, and 1 to 4 match the BASH/STAB/SLAM/SMASH constants. It decides which goal may
	 * start and which animation the controller plays.
	 */
	public int attackID;
	/**
	 * Mirrors "roar timer above zero". m_8119_ sets it and clears it, and the bash, stab and slam
	 * goals refuse to start while it is true.
	 */
	public boolean isImmobile = false;
	/**
	 * Counts down once per tick. It is set to 300 on the first tick it is 0 while attackID is
	 * SMASH_ATTACK, so the smash goal, which needs 0, cannot start again for 300 ticks.
	 */
	public int smashCooldown;
	
	public static final byte BASH_ATTACK = 1;
	public static final byte STAB_ATTACK = 2;
	public static final byte SLAM_ATTACK = 3;
	public static final byte SMASH_ATTACK = 4;
	
	/**
	 * Each length is the attacktick value at which the matching goal's m_8045_ turns false and the
	 * goal ends.
	 */
	public static final int BASH_ATTACK_LENGTH = 21;
	public static final int STAB_ATTACK_LENGTH = 23;
	public static final int SLAM_ATTACK_LENGTH = 40;
	public static final int ROAR_TICKS = 67;
	private static final int SMASH_TIMER = 25;

	/**
	 * When the climb config is on, f_21342_ and f_21344_ are replaced with wall-climbing versions.
	 * WallClimberNavigation extends GroundPathNavigation, so the cast in m_6518_ holds either way.
	 */
	public JuggernautFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
		super((EntityType<? extends Monster>) pEntityType, pLevel);
		this.m_21441_(BlockPathTypes.DANGER_FIRE, 36.0F);
		this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.8F);

		if((Boolean) DawnOfTheFloodConfig.SERVER.juggernaut_form_climb.get()) {
			this.f_21342_ = new WallMovementControl(this);
			this.f_21344_ = new WallClimberNavigation(this, pLevel);
		}
		this.m_274367_(2.0F);
		this.f_21364_ = 35;
		// Membership in FLOOD_FORMS is how targetPredicate, burst, grantDeathAura and m_6469_ tell
		// allies from enemies.
		EntityRegistry.FLOOD_FORMS.add(this);
	}

	@Override
	public void m_8097_() {
		super.m_8097_();
		// All three start at zero. randomizeScale then adds onto the zero scale during m_6518_.
		this.f_19804_.m_135372_(ROAR_TIMER, Integer.valueOf(0));
		this.f_19804_.m_135372_(ANGER_CAP, Integer.valueOf(0));
		this.f_19804_.m_135372_(STACK_SCALE, Float.valueOf(0.0F));
	}

	/**
	 * Health and damage are read from the config each time this builder is made. The 0.22 given to
	 * f_22279_ is the value m_8119_ and the goals restore after pinning it to 0.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 50.0D)
				.m_22268_(Attributes.f_22279_, 0.22D)
				.m_22268_(Attributes.f_22276_, (Double) DawnOfTheFloodConfig.SERVER.juggernaut_form_health.get())
				.m_22268_(Attributes.f_22281_, (Double) DawnOfTheFloodConfig.SERVER.juggernaut_form_damage.get())
				.m_22268_(Attributes.f_22282_, 0.95D)
				.m_22268_(Attributes.f_22283_, 2.95D)
				.m_22268_(Attributes.f_22278_, 2.75D)
				.m_22268_(Attributes.f_22284_, 8.0D);
	}

	@Override
	public void m_7380_(CompoundTag pCompound) {
		super.m_7380_(pCompound);
		// Keys here must match the ones m_7378_ reads, or the roar, anger and scale state is lost
		// across a reload.
		pCompound.m_128405_("roarTimer", this.getRoarTimer());
		pCompound.m_128405_("angerCap", this.getAngerCap());
		pCompound.m_128350_("stackScale", this.stackScale());
	}

	@Override
	public void m_7378_(CompoundTag pCompound) {
		super.m_7378_(pCompound);
		this.setRoarTimer(pCompound.m_128451_("roarTimer"));
		this.setAngerCap(pCompound.m_128451_("angerCap"));
		this.setStackScale(pCompound.m_128457_("stackScale"));
	}

	public int m_20146_() {
		return super.m_6062_();
	}

	/**
	 * No fluid type can drown this mob.
	 */
	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
		return false;
	}

	@Override
	protected void m_8099_() {
		// The three attack goals sit at priority 0 and smash at 1. Because each checks a different
		// attackID, at most one attack goal's start condition holds at a time.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));

		this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, (float)0.5));

		// Wandering is allowed only while there is no target, both to start and to continue, so
		// acquiring a target ends a stroll on the next check.
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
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

		// This generic LivingEntity target goal uses targetPredicate as its filter. The goals for
		// players and iron golems carry no such filter.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));

		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(PodInfectorEntity.class));

		this.f_21345_.m_25352_(0, new JuggernautFormBashAttackGoal(this));
		this.f_21345_.m_25352_(0, new JuggernautFormStabAttackGoal(this));
		this.f_21345_.m_25352_(0, new JuggernautFormSlamAttackGoal(this));
		this.f_21345_.m_25352_(1, new JuggernautSmashGoal(this));
		this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
	}

	/**
	 * Returns false for flood forms, the Covenant ship, squids, armor stands, fish, bats and any
	 * entity whose m_20078_ value is listed in the config blacklist. sweep reuses this test to
	 * decide who takes splash damage.
	 */
	private boolean targetPredicate(LivingEntity liv) {
		return !EntityRegistry.FLOOD_FORMS.contains(liv)
				&& !(liv instanceof CovenantOrsShipEntity)
				&& !(liv instanceof Squid)
				&& !(liv instanceof ArmorStand)
				&& !(liv instanceof AbstractFish)
				&& !(liv instanceof Bat)
				&& !((List<String>) DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(liv.m_20078_());
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
		// The branches are tested in order, so a running roar overrides any attack or movement
		// animation. The 8 is the controller's transition length.
		controllerV.add(new AnimationController[] {
			new AnimationController<GeoEntity>(this, "controllerJug", 8, event -> {
				if(this.getRoarTimer() > 0) {
					return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.roar"));
				}
				else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
					// Idle needs no movement, m_5912_ false and no attack. Example: standing still
					// with m_5912_ true and attackID 0 matches no branch and reaches CONTINUE,
					// keeping whatever animation was last set.
					return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.idle"));
				}
				else if(event.isMoving() && this.attackID == 0) {
					// Walking plays at 1.25 speed when m_5912_ is true and 1.0 otherwise.
					event.getController().setAnimationSpeed((this.m_5912_() ? 1.25D : 1.0D));
					return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.walk"));
				}
				else if(this.attackID == 1) {
					return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.bash_attack"));
				}
				else if(this.attackID == 2) {
					return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.stab_attack"));
				}
				else if(this.attackID == 3) {
					return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.slam_attack"));
				}
				else if(this.attackID == 4 && this.m_20096_() && this.attacktick < 25) {
					// The leap start plays while on the ground before attacktick 25, which covers
					// the launch the smash goal performs at tick 24.
					return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.start_leap"));
				}
				else if(this.attackID == 4 && !this.m_20096_()) {
					// Once airborne during a smash, the looping leap animation runs until landing.
					return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.active_leap"));
				}
				// Reached during a grounded smash at attacktick 25 or later, or with an unknown
				// id. The current animation is left as it is.
				return PlayState.CONTINUE;
			})
		});
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	
	/**
	 * Every goal's m_8056_ and m_8041_ route through here, so attacktick restarts from 0 on both
	 * server and client whenever the move changes.
	 */
	public void setAttackID(int id) {
		this.attackID = id;
		this.attacktick = 0;
		// Negative event ids carry the attack id to the client (see m_7822_)
		this.m_9236_().m_7605_(this, (byte)(-id));
	}
	
	/**
	 * Zero and negative ids are attack ids from setAttackID: -3 becomes attackID 3 with attacktick
	 * 0, and 0 resets to idle. Positive ids, such as the 45 sent by the smash goal, fall through
	 * to super.
	 */
	public void m_7822_(byte id) {
		if(id <= 0) {
			this.attackID = Math.abs(id);
			this.attacktick = 0;
		}
		else {
			super.m_7822_(id);
		}
	}

	public int getRoarTimer() {
		return this.f_19804_.m_135370_(ROAR_TIMER);
	}

	public void setRoarTimer(int ticks) {
		this.f_19804_.m_135381_(ROAR_TIMER, ticks);
	}

	public int getAngerCap() {
		return this.f_19804_.m_135370_(ANGER_CAP);
	}

	public void setAngerCap(int ticks) {
		this.f_19804_.m_135381_(ANGER_CAP, ticks);
	}

	public float stackScale() {
		return this.f_19804_.m_135370_(STACK_SCALE);
	}

	public void setStackScale(float pScale) {
		this.f_19804_.m_135381_(STACK_SCALE, pScale);
	}

	/**
	 * Adds f_19796_.m_188501_() divided by pFactor to the current scale rather than replacing it,
	 * so repeated calls stack. Example: a draw of 0.52 with factor 2.6 adds 0.2.
	 */
	public void randomizeScale(float pFactor) {
		float scalingMul = this.f_19796_.m_188501_() / pFactor;
		setStackScale(stackScale() + scalingMul);
	}

	/**
	 * The roar timer drops by one per call and stops at 0. Anger drops by one only on calls where
	 * m_188503_(110) yields 0, so it decays slowly.
	 */
	protected void m_8024_() {
		if (this.getRoarTimer() > 0) {
			this.setRoarTimer(this.getRoarTimer() - 1);
		}
		if (this.getAngerCap() > 0 && this.m_217043_().m_188503_(110) == 0) {
			this.setAngerCap(this.getAngerCap() - 1);
		}
		super.m_8024_();
	}

	/**
	 * Chooses a move but deals no damage and returns true. On the server, when idle, it sets
	 * attackID 1 unless m_188503_(3) yields 0, which gives 2. That makes bash two of the three
	 * outcomes. The goal's m_8056_ then calls setAttackID to reset the tick and notify clients.
	 */
	public boolean m_7327_(Entity pEntity) {
		if (!this.m_9236_().f_46443_) {
			if(this.attackID == 0) {
				if (this.f_19796_.m_188503_(3) != 0) {
					this.attackID = 1;
				} else {
					this.attackID = 2;
				}
			}
		}
		return true;
	}
	
	public void m_8107_() {
		super.m_8107_();
		Entity attackTarget = this.m_5448_();
		// Block breaking needs the juggernaut alive, a target that m_142582_ accepts within 15
		// blocks, and the config flag on.
		if (this.m_6084_() && attackTarget != null && this.m_142582_(attackTarget) && this.m_20270_(attackTarget) <= 15.0F) {
			if((Boolean) DawnOfTheFloodConfig.SERVER.juggernaut_form_breaks_blocks.get()) {
				SoundPacket soundPacket =
						new SoundPacket((SoundEvent) SoundRegistry.JUGGERNAUT_IDLE.get(), SoundSource.HOSTILE,
								this.getVolume(), this.getPitch(f_19796_));
				BlockUtils.destroyBlocks(m_9236_(), this, 0.33F, this.getDestroySpeed(), 40, soundPacket);
			}
		}
	}
	
	public int getDestroySpeed() {
		return 2;
	}

	/**
	 * Spawning needs a difficulty other than peaceful, both inherited spawn checks, and a world
	 * wave above 4. Wave 4 rejects and wave 5 passes.
	 */
	public static boolean checkFloodJuggernautFormRules(EntityType<? extends JuggernautFormEntity> entityType, ServerLevelAccessor levelAccessor,
			MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
		WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
		int currentWave = worldDataUtils.getWave();
		return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source)
				&& m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && currentWave > 4;
	}

	/**
	 * Subtracted from the world score in m_6667_ when the wave is above 4.
	 */
	public int getSubtractionPoints() {
		return 3000;
	}

	protected SoundEvent m_7975_(DamageSource damageSource) {
		return (SoundEvent) SoundRegistry.JUGGERNAUT_HURT.get();
	}

	protected SoundEvent m_5592_() {
		return (SoundEvent) SoundRegistry.JUGGERNAUT_DEATH.get();
	}

	@Nullable
	protected SoundEvent m_7515_() {
		return (SoundEvent) SoundRegistry.JUGGERNAUT_IDLE.get();
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState blockIn) {
		super.m_7355_(pos, blockIn);
		// Adds the custom walk sound on top of super's step, at 0.85 of the volume and 0.55 of the
		// pitch.
		this.m_5496_((SoundEvent) SoundRegistry.JUGGERNAUT_WALK.get(), this.getVolume() * 0.85F, this.getPitch(f_19796_) * 0.55F);
	}

	/**
	 * Drops an effect cloud carrying MobEffects.f_19614_ at the juggernaut's position. m_8119_
	 * strips that same effect from the juggernaut each server tick.
	 */
	private void spawnLingeringCloud() {
		AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
		cloud.m_19712_(1.5F);
		cloud.m_19732_(-0.5F);
		cloud.m_19740_(6);
		cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
		// Both this line and the next read back values set on the cloud just above, so the order
		// of these setter calls matters.
		cloud.m_19734_(Mth.m_14107_((double) cloud.m_19748_() / 3.0D * 1.2D));
		cloud.m_19738_(-cloud.m_19743_() / (float) cloud.m_19748_());
		this.m_9236_().m_7967_(cloud);
	}

	/**
	 * Places a PodInfectorEntity at the given entity's position, adds it to that entity's level,
	 * then copies the entity's m_20094_ value to it and gives it FROM_THE_SOURCE for 500 ticks.
	 */
	private void spawnPods(Entity entity) {
		PodInfectorEntity podInfectorEntity = new PodInfectorEntity((EntityType<PodInfectorEntity>) EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
		podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
		entity.m_9236_().m_7967_(podInfectorEntity);
		podInfectorEntity.m_20254_(entity.m_20094_());
		podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 500, 0));
	}

	/**
	 * Server side only: it sets f_20890_ and then calls m_146870_. On the client this does
	 * nothing.
	 */
	private void vanishFully() {
		if (!this.m_9236_().f_46443_) {
			this.f_20890_ = true;
			this.m_146870_();
		}
	}
	
	/**
	 * Builds the eight sources fresh on every call and picks one with m_188503_(8), so consecutive
	 * hits can carry different damage types.
	 */
	public DamageSource getDamage() {
		List<DamageSource> damageSources = List.of(
				DamageTypeRegistry.form_melee_damage1(this),
				DamageTypeRegistry.form_melee_damage2(this),
				DamageTypeRegistry.form_melee_damage3(this),
				DamageTypeRegistry.form_melee_damage4(this),
				DamageTypeRegistry.form_melee_damage5(this),
				DamageTypeRegistry.form_melee_damage6(this),
				DamageTypeRegistry.form_melee_damage7(this),
				DamageTypeRegistry.form_melee_damage8(this));
		
		int length = damageSources.size();
        return damageSources.get(this.f_19796_.m_188503_(length));
	}

	/**
	 * Hits every living non-flood entity within 3.5 blocks of the bounding box. Damage is the
	 * attack attribute × 0.45 × MathUtils.arcfloat(distance) × (π + m_188583_()), so the random
	 * term varies each hit.
	 */
	public void burst(int podCount, float volume, float pitch) {
		AABB boundingBox = this.m_20191_().m_82400_(3.5D);
		List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
		for (Entity entity : entities) {
			if (entity instanceof LivingEntity livingEntity) {
				if (!EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
					float dist = m_20270_(livingEntity);
					float arclen = (float) ((MathUtils.arcfloat(dist) * (Mth.PI + this.f_19796_.m_188583_())));
					livingEntity.m_6469_(this.getDamage(), (float) (this.m_21133_(Attributes.f_22281_) * 0.45F * arclen));
				}
			}
			AABB aabb = this.m_20191_().m_82400_(1.0D);
			for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
				BlockUtils.generateBlood(m_9236_(), blockpos);
			}
		}
		// The cloud and pods are placed at the current position. vanishFully only acts on the
		// server.
		spawnLingeringCloud();
		vanishFully();
		for (int i = 0; i < podCount; i++) {
			spawnPods(this);
		}
		// Shaking is gated by the base-form config flag and by PerformanceEngine.canPerformShake,
		// and is scaled by screenShakeFactor.
		if((Boolean) DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
			if(PerformanceEngine.canPerformShake(this, m_9236_(), 10D)) {
				ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(),
						PerformanceEngine.getShakeRadius(6),
						0.07F * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 4, 9);
			}
		}
		m_9236_().m_5594_(null, m_20183_(), (SoundEvent) SoundRegistry.BASE_FORM_EXPLODE.get(), SoundSource.HOSTILE, volume + 0.25F, pitch);
		// Particles go through the server level. The extra smoke effect is skipped while
		// performance mode is on, but the guts and remains bursts are still sent, with counts
		// taken from PerformanceEngine.
		if(m_9236_() instanceof ServerLevel server) {
			if(!PerformanceEngine.hasPerformanceModeOn()) {
				AAALevel.addParticle(server, true,
						ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.85F).position(m_20182_())
				);
			}
			server.m_8767_((SimpleParticleType) ParticleRegistry.GUTS.get(),
					this.m_20208_(0.5D),
					this.m_20187_() + 0.35D,
					this.m_20262_(0.65D), PerformanceEngine.getParticleCount(15),
					0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_) * 0.65D);
			server.m_8767_((SimpleParticleType) ParticleRegistry.FLYING_REMAIN.get(),
					this.m_20208_(0.5D),
					this.m_20187_() + 0.35D,
					this.m_20262_(0.65D), PerformanceEngine.getParticleCount(45),
					0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsLargeSpread(this.f_19796_) * 0.85D);
		}
	}

	@Override
	public void m_6667_(DamageSource source) {
		if (this.m_9236_() instanceof ServerLevel world) {
			WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
			int currentScore = worldDataUtils.getScore();
			int currentWave = worldDataUtils.getWave();
			// There is no floor: with wave 6, a score of 5000 becomes 2000, and a score of 1000
			// becomes -2000.
			if (currentWave > 4) {
				worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
			}
		}
		super.m_6667_(source);
		// The burst runs after the normal death handling, and its effects appear where the
		// juggernaut was when it died.
		this.burst(12, 1, 1);
	}

	/**
	 * Splash damage to everyone within 2.35 × radius blocks of the box, except pEntity and anyone
	 * failing targetPredicate. Damage is attack × 0.75 × damage ÷ distance.
	 */
	private void sweep(Entity pEntity, float radius, float damage) {
		AABB boundingBox = this.m_20191_().m_82400_(2.35F * radius);
		List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
		for (Entity entity : entities) {
			if (entity instanceof LivingEntity livingEntity) {
				if ((targetPredicate(livingEntity) && livingEntity != pEntity)) {
					// The floor of 1 keeps very close entities from taking more than the full
					// value. With attack 10 and damage 1, distances of 2 and 0.5 deal 3.75 and
					// 7.5.
					float dist = Math.max(m_20270_(livingEntity), 1.0F);
					livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1 / dist) * 0.75F * damage);
					livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.45F);
				}
			}
		}
	}
	
	/**
	 * Scans every block position in the box grown by 1.1 and removes those in any of the four
	 * listed tags via m_46953_ with false and this entity.
	 */
	public void destroySwingable() {
		AABB aabb = this.m_20191_().m_82400_(1.1F);
		for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
			BlockState blockstate = this.m_9236_().m_8055_(blockpos);
			if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
				this.m_9236_().m_46953_(blockpos, false, this);
			}
		}
	}
	
	/**
	 * Every flood form within 21 blocks gets three effects for 300 ticks at amplifier 1. m_8119_
	 * calls this when f_19797_ is a multiple of 300, so the effects are renewed as they run out.
	 */
	private void grantDeathAura() {
		List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(21));
		entities.forEach(entity -> {
			if(entity instanceof LivingEntity livingEntity && EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 1));
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 300, 1));
			}
		});
	}
	
	/**
	 * Spawns 3 blood-splash particles per call on the server. m_8119_ calls it every tick while
	 * the roar timer is above zero.
	 */
	private void summonFloodParticle() {
		if(m_9236_() instanceof ServerLevel server) {
			server.m_8767_((SimpleParticleType) ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
		}
	}
	
	@Override
	public void m_8119_() {
		super.m_8119_();
		if(this.f_19797_ % 300 == 0) {
			grantDeathAura();
		}
		// Footstep tremor runs only on the ground, out of fluid, above a 0.1 f_267362_.m_267731_()
		// value, and with the config flag on.
		if(this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F
				&& (Boolean) DawnOfTheFloodConfig.SERVER.juggernaut_form_tremble_walk.get()) {
			// The cosine crosses zero every π/0.8 ≈ 3.93 units of m_267756_. Shake and sound fire
			// only on ticks where the phase lands within 0.2 of such a crossing, which paces them
			// like footfalls.
			float wave = (float) Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
			if(Math.abs(wave) < 0.2D) {
				if(PerformanceEngine.canPerformShake(this, m_9236_(), 12D)) {
					ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(),
							PerformanceEngine.getShakeRadius(12),
							0.021F * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 3, 2);
				}
				m_9236_().m_5594_(null, this.m_20183_(), (SoundEvent) SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35F, 1.0F);
			}
		}
		if(smashCooldown > 0) {
			smashCooldown--;
		}
		// The smash goal needs a cooldown of 0 to start, so this re-arms the 300-tick wait right
		// after a smash begins.
		if(smashCooldown == 0 && attackID == SMASH_ATTACK) {
			smashCooldown = 300;
		}
		// Removes MobEffects.f_19614_ every server tick. That is the effect spawnLingeringCloud
		// applies.
		if(!m_9236_().f_46443_) {
			this.m_21195_(MobEffects.f_19614_);
		}
		// Entering a roar freezes movement once. The matching branch below restores 0.22 when the
		// timer hits 0.
		if(getRoarTimer() > 0 && !isImmobile) {
			isImmobile = true;
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
		}
		if(getRoarTimer() == 0 && isImmobile) {
			isImmobile = false;
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.22);
		}
		// Anger at 6 with a target starts a 67-tick roar only if none is running. The next check
		// then resets anger to 0 even when a roar was already running.
		if(this.m_5448_() != null && getAngerCap() == 6 && getRoarTimer() == 0) {
			setRoarTimer(ROAR_TICKS);
		}
		if(this.m_5448_() != null && getAngerCap() == 6) {
			setAngerCap(0);
		}
		if(getRoarTimer() > 0) {
			summonFloodParticle();
		}
		// Any active attack pins speed to 0 and idling outside a roar restores 0.22; this runs
		// every tick, after the roar check above.
		if(attackID != 0) {
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
		}
		else if(!isImmobile) {
			Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.22);
		}
		// Counting down from 67, this fires 22 decrements into the roar: one sound plus a long
		// shake (29, 14) when the config flag is on.
		if(this.getRoarTimer() == 45) {
			m_9236_().m_6263_(null, this.m_20185_(),
					this.m_20186_(), this.m_20189_(),
					(SoundEvent) SoundRegistry.JUGGERNAUT_ROAR.get(), this.m_5720_(),
					this.getVolume() + 0.65F, this.getPitch(f_19796_) - 0.25F);
			if((Boolean) DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
				ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(),
						PerformanceEngine.getShakeRadius(16),
						0.24F * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 29, 14);
			}
		}
		// On the last roar tick the slam is queued directly. isImmobile is still true here, so the
		// slam goal can start only on the next tick, after the timer reaches 0 and clears it.
		if(this.getRoarTimer() == 1 && this.m_5448_() != null) {
			this.attackID = SLAM_ATTACK;
		}
		// While any move runs, f_20885_ is copied into f_20883_ and applied with m_146922_, the
		// tick counter advances, and the look control turns toward the target.
		if (this.attackID != 0) {
			this.f_20883_ = this.f_20885_;
			this.m_146922_(this.f_20883_);
			this.attacktick++;

			if (this.m_5448_() != null) {
				this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
			}
		}
		// Heals 2.5 when not m_6060_, the config allows it, m_188503_(140) yields 0, and m_21223_
		// is more than 3 below m_21233_. At 97.5 of 100 the test 97.5 < 97 fails and nothing
		// heals.
		if (this.canRegenerate() && (Boolean) DawnOfTheFloodConfig.SERVER.juggernaut_form_regeneration.get() && this.m_217043_().m_188503_(140) == 0
				&& this.m_21223_() < this.m_21233_() - 3.0D) {
			this.m_5634_(2.5F);
		}
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * Empty body that does not call super, so nothing runs here.
	 */
	@Override
	protected void m_7324_(Entity p_20971_) {
	}

	public boolean m_6469_(DamageSource pSource, float pAmount) {
		// Anger rises before any source is filtered, so even hits rejected below still count, up
		// to a maximum of 6.
		if (this.m_5448_() != null && this.attackID == 0 && this.getAngerCap() < 6) {
			this.setAngerCap(this.getAngerCap() + 1);
		}
		// Returns false without calling super for arrows shot by player or pillager forms,
		// projectiles whose shooter is a flood form, and iron axe entities.
		if (pSource.m_7640_() instanceof Arrow arrow) {
			if(arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity) {
				return false;
			}
		}
		if(pSource.m_7640_() instanceof ProjectileEntity projectile) {
			if(projectile.getShooter() != null && EntityRegistry.FLOOD_FORMS.contains(projectile.getShooter())) {
				return false;
			}
		}
		if(pSource.m_7640_() instanceof IronAxeEntity) {
			return false;
		}
		return super.m_6469_(pSource, pAmount);
	}

	public boolean canRegenerate() {
		// Returns false while m_6060_ is true, which blocks regeneration in m_8119_.
		return this.m_6060_() ? false : true;
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason,
			@Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
		RandomSource randomsource = pLevel.m_213780_();
		m_213945_(randomsource, pDifficulty);
		((GroundPathNavigation) (Object) this.m_21573_()).m_26477_(true);
		// Adds at most 1/2.6 to the zero starting scale: a draw of 0.78 gives 0.3.
		this.randomizeScale(2.6F);
		return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
	}

	@Override
	public boolean m_6785_(double pDistanceToClosestPlayer) {
		// Returns false for any distance.
		return false;
	}
	
	/**
	 * Bash: m_7327_ picks attackID 1, this goal starts it, and it ends at tick 21. A single hit
	 * lands at tick 13.
	 */
	class JuggernautFormBashAttackGoal extends Goal {
		private final JuggernautFormEntity juggernautFormEntity;
		private LivingEntity attackTarget;

		public JuggernautFormBashAttackGoal(JuggernautFormEntity juggernautFormEntity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
			this.juggernautFormEntity = juggernautFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = this.juggernautFormEntity.m_5448_();
			// Requires a target, attackID 1 already set by m_7327_, and no roar in progress.
			return this.attackTarget != null && this.juggernautFormEntity.attackID == 1 && !isImmobile;
		}

		@Override
		public void m_8056_() {
			// setAttackID resets attacktick and notifies clients. Speed is held at 0 for the whole
			// swing.
			this.juggernautFormEntity.setAttackID(1);
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0);
		}

		@Override
		public void m_8041_() {
			// Ending resets attackID to 0, which stops attacktick from advancing, and restores the
			// 0.22 speed.
			this.juggernautFormEntity.setAttackID(0);
			this.attackTarget = null;
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22);
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public boolean m_8045_() {
			// attacktick rises in m_8119_, not here, so the goal runs through ticks 0 to 20.
			return this.juggernautFormEntity.attacktick < BASH_ATTACK_LENGTH;
		}

		@Override
		public void m_8037_() {
			// At tick 4 the mob is nudged 0.1 along m_146908_ + 90 degrees, which at 0 gives the
			// direction (0, 1) in x and z.
			if(attacktick == 4) {
				float pushX = (float) Math.cos(Math.toRadians(m_146908_() + 90));
				float pushZ = (float) Math.sin(Math.toRadians(m_146908_() + 90));
				m_5997_(pushX * 0.1, 0, pushZ * 0.1);
			}
			if (attacktick == 10) {
				float volume = 1.15F;
				float pitch = 0.35F;
				juggernautFormEntity.m_9236_().m_5594_(null, juggernautFormEntity.m_20183_(),
						(SoundEvent) SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}
			// At tick 13 it breaks swingable blocks, sweeps bystanders (the target is excluded)
			// and then hits the target directly.
			if (attacktick == 13) {
				destroySwingable();
				sweep(this.attackTarget, 1f, 1f);
				// Within 4.2 blocks the target takes 0.7× attack. A living player with m_21254_
				// true then has a 75% chance of m_36384_(true).
				if (m_20270_(this.attackTarget) <= 4.2F) {
					this.attackTarget.m_6469_(getDamage(), (float) m_21133_(Attributes.f_22281_) * 0.7F);
					if(this.attackTarget.m_6084_()) {
						if(this.attackTarget instanceof Player player) {
							if(player.m_21254_() && Math.random() <= 0.75) {
								player.m_36384_(true);
							}
						}
					}
				}
			}
			// m_26569_ is called on the navigation every tick the attack runs.
			JuggernautFormEntity.this.m_21573_().m_26569_();
		}
	}

	/**
	 * Stab: chosen by m_7327_ on one of three outcomes, 23 ticks long, with a push at 5, a sound
	 * at 11 and the hit at 15. There is no sweep.
	 */
	class JuggernautFormStabAttackGoal extends Goal {
		private final JuggernautFormEntity juggernautFormEntity;
		private LivingEntity attackTarget;

		public JuggernautFormStabAttackGoal(JuggernautFormEntity juggernautFormEntity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
			this.juggernautFormEntity = juggernautFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = this.juggernautFormEntity.m_5448_();
			return this.attackTarget != null && this.juggernautFormEntity.attackID == 2 && !isImmobile;
		}

		@Override
		public void m_8056_() {
			this.juggernautFormEntity.setAttackID(2);
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0);
		}

		@Override
		public void m_8041_() {
			this.juggernautFormEntity.setAttackID(0);
			this.attackTarget = null;
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22);
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public boolean m_8045_() {
			return this.juggernautFormEntity.attacktick < STAB_ATTACK_LENGTH;
		}

		@Override
		public void m_8037_() {
			if (attacktick == 5) {
				JuggernautFormEntity.this.f_20883_ = JuggernautFormEntity.this.f_20885_;
				float pushX = (float) Math.cos(Math.toRadians(m_146908_() + 90));
				float pushZ = (float) Math.sin(Math.toRadians(m_146908_() + 90));
				m_5997_(pushX * 0.1, 0, pushZ * 0.1);
			}
			if (attacktick == 11) {
				float volume = 1.15F;
				float pitch = 0.35F;
				juggernautFormEntity.m_9236_().m_5594_(null, juggernautFormEntity.m_20183_(),
						(SoundEvent) SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}
			// Full attack damage within 4.7 blocks. The knockback direction is juggernaut minus
			// target at strength 2.35, and a player with m_21254_ true always gets m_36384_(true).
			if (attacktick == 15) {
				destroySwingable();
				if (m_20270_(this.attackTarget) <= 4.7F) {
					this.attackTarget.m_6469_(getDamage(), (float) m_21133_(Attributes.f_22281_));
					if(this.attackTarget.m_6084_()) {
						double dx = this.juggernautFormEntity.m_20185_() - this.attackTarget.m_20185_();
						double dz = this.juggernautFormEntity.m_20189_() - this.attackTarget.m_20189_();
						double strength = 2.35F;
						this.attackTarget.m_147240_(strength, dx, dz);
						if(this.attackTarget instanceof Player player) {
							if(player.m_21254_()) {
								player.m_36384_(true);
							}
						}
					}
				}
			}
			JuggernautFormEntity.this.m_21573_().m_26569_();
		}
	}

	/**
	 * Slam: started only after a roar ends, through the attackID set in m_8119_. It runs 40 ticks.
	 */
	class JuggernautFormSlamAttackGoal extends Goal {
		private final JuggernautFormEntity juggernautFormEntity;
		private LivingEntity attackTarget;

		public JuggernautFormSlamAttackGoal(JuggernautFormEntity juggernautFormEntity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
			this.juggernautFormEntity = juggernautFormEntity;
		}

		public boolean m_8036_() {
			this.attackTarget = this.juggernautFormEntity.m_5448_();
			return this.attackTarget != null && this.juggernautFormEntity.attackID == 3 && !isImmobile;
		}

		@Override
		public void m_8056_() {
			this.juggernautFormEntity.setAttackID(3);
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0);
		}

		@Override
		public void m_8041_() {
			this.juggernautFormEntity.setAttackID(0);
			this.attackTarget = null;
			Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22);
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public boolean m_8045_() {
			return this.juggernautFormEntity.attacktick < SLAM_ATTACK_LENGTH;
		}
		
		/**
		 * Helper that tests the shared attacktick against one tick number.
		 */
		public boolean same(int value) {
			return attacktick == value;
		}

		@Override
		public void m_8037_() {
			// Seven impacts, at ticks 8, 11, 18, 21, 27, 30 and 36. Each breaks blocks, shakes,
			// trembles blocks within 4, sweeps bystanders and strikes the target.
			if (same(8) || same(11) || same(18) || same(21) || same(27) || same(30) || same(36)) {
				destroySwingable();
				ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(), PerformanceEngine.getShakeRadius(16),
						0.14F * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 5, 3);
				juggernautFormEntity.m_9236_().m_5594_(null, juggernautFormEntity.m_20183_(),
						(SoundEvent) SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 4F, 0.9F);
				BlockUtils.moveTrembleBlocks(m_9236_(), 4, juggernautFormEntity, 0.1, 0.15, 0.1, false);
				sweep(this.attackTarget, 1f, 1f);
				// Target within 4.4 takes 0.7× attack, plus a 75% m_36384_ chance on a player with
				// m_21254_ true.
				if (m_20270_(this.attackTarget) <= 4.4F) {
					juggernautFormEntity.m_9236_().m_5594_(null, juggernautFormEntity.m_20183_(),
							(SoundEvent) SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, 1.25F, 0.35F);
					this.attackTarget.m_6469_(getDamage(), (float) m_21133_(Attributes.f_22281_) * 0.7F);
					if(this.attackTarget.m_6084_()) {
						if(this.attackTarget instanceof Player player) {
							if(player.m_21254_() && Math.random() <=  0.75) {
								player.m_36384_(true);
							}
						}
					}
				}
			}
			JuggernautFormEntity.this.m_21573_().m_26569_();
		}
	}
	
	/**
	 * Smash: a leap onto distant targets. Unlike the other goals it leaves movement speed
	 * untouched and also claims the JUMP flag.
	 */
	public class JuggernautSmashGoal extends Goal {
		private final JuggernautFormEntity juggernautFormEntity;
		private LivingEntity attackTarget;

		public JuggernautSmashGoal(JuggernautFormEntity juggernautFormEntity) {
			this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
			this.juggernautFormEntity = juggernautFormEntity;
		}

		public boolean m_8036_() {
			// Any position 1 to 15 blocks straight up where m_60795_ is false cancels the leap.
			boolean hasCeilingAbove = false;
			BlockPos entityPos = juggernautFormEntity.m_20183_();
			for (int y = 1; y <= 15; y++) {
				BlockPos checkPos = entityPos.m_6630_(y);
				if (!juggernautFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
					hasCeilingAbove = true;
					break;
				}
			}
			// Also needs idle, m_20096_ true, a zero cooldown, a target farther than 5 blocks,
			// f_19862_ false, and m_188503_(2) yielding 0.
			this.attackTarget = this.juggernautFormEntity.m_5448_();
			return this.attackTarget != null && this.juggernautFormEntity.attackID == 0 && JuggernautFormEntity.this.m_20096_()
					&& JuggernautFormEntity.this.f_19796_.m_188503_(2) == 0 && JuggernautFormEntity.this.smashCooldown == 0
					&& JuggernautFormEntity.this.m_20270_(this.attackTarget) > 5.0D && !JuggernautFormEntity.this.f_19862_
					&& !hasCeilingAbove;
		}

		@Override
		public void m_8056_() {
			this.juggernautFormEntity.setAttackID(4);
		}

		@Override
		public void m_8041_() {
			this.juggernautFormEntity.setAttackID(0);
			this.attackTarget = null;
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public boolean m_8045_() {
			// Ends after 300 ticks, or as soon as attackID goes back to 0, which the landing
			// branch causes through m_8041_.
			return this.juggernautFormEntity.attacktick < 300 && this.juggernautFormEntity.attackID != 0;
		}

		@Override
		public void m_8037_() {
			// For the first 18 ticks it aims at the target's mid-height: its y plus half of
			// m_20206_.
			if (JuggernautFormEntity.this.attacktick < 18 && this.attackTarget != null) {
				this.juggernautFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(),
						this.attackTarget.m_20186_() + this.attackTarget.m_20206_() / 2.0F, this.attackTarget.m_20189_(), 90.0F, 90.0F);
			}
			// At tick 4 it is pushed 0.4 along m_146908_ + 90 degrees, four times the bash push.
			if(attacktick == 4) {
				float pushX = (float) Math.cos(Math.toRadians(JuggernautFormEntity.this.m_146908_() + 90.0F));
				float pushZ = (float) Math.sin(Math.toRadians(JuggernautFormEntity.this.m_146908_() + 90.0F));
				JuggernautFormEntity.this.m_5997_(pushX * 0.4, 0.0D, pushZ * 0.4);
			}
			// At tick 24 the launch velocity is 0.21 of the horizontal gap with 1.25 upward. A
			// target 10 blocks east gives 2.1 in x.
			if(this.attackTarget != null && JuggernautFormEntity.this.attacktick == 24) {
				JuggernautFormEntity.this.m_5496_((SoundEvent) SoundRegistry.JUGGERNAUT_ROAR.get(), 2.0F, 0.7F + JuggernautFormEntity.this.m_217043_().m_188501_() * 0.1F);
				JuggernautFormEntity.this.m_20334_((this.attackTarget.m_20185_() - JuggernautFormEntity.this.m_20185_()) * 0.21D, 1.25, (this.attackTarget.m_20189_() - JuggernautFormEntity.this.m_20189_()) * 0.21D);
			}
			// From tick 26 on, the first tick with m_20096_ true is the landing.
			if (JuggernautFormEntity.this.attacktick > 25 && JuggernautFormEntity.this.m_20096_()) {
				// Event 45 is positive, so m_7822_ hands it to super rather than treating it as an
				// attack id.
				this.juggernautFormEntity.m_9236_().m_7605_(this.juggernautFormEntity, (byte) 45);
				this.attackTarget = this.juggernautFormEntity.m_5448_();
				if(this.attackTarget instanceof Player) {
					Player player = (Player) this.attackTarget;
					if (player.m_21254_()) {
						player.m_36384_(true);
					}
				}
				destroySwingable();
				ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(), PerformanceEngine.getShakeRadius(16),
						0.14F * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 5, 3);
				juggernautFormEntity.m_9236_().m_5594_(null, juggernautFormEntity.m_20183_(),
						(SoundEvent) SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 3F, 0.9F);
				BlockUtils.moveTrembleBlocks(m_9236_(), 6, juggernautFormEntity, 0.15, 0.3, 0.15, false);
				// The sweep box grows by 7.05 and deals 4× the usual splash. Passing the
				// juggernaut itself as pEntity means the target is not spared.
				sweep(juggernautFormEntity, 3f, 4f);
				JuggernautFormEntity.this.m_5496_((SoundEvent) SoundRegistry.GRENADE_EXPLOSION.get(), 2.0F,
						0.2F + JuggernautFormEntity.this.m_217043_().m_188501_() * 0.1F);
				// Calling m_8041_ here sets attackID 0, so m_8045_ turns false on the next check.
				this.m_8041_();
			}
			JuggernautFormEntity.this.m_21573_().m_26569_();
		}
	}
}
