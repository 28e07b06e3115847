/*
 * Implements a stationary hostile mob that fights with a timed slam goal, spawns claw entities and
 * bomb sacks near its target, and from time to time burrows to come up at a point near the target.
 * Burrowing runs on one synced counter: burrowTo sets it to 1, and the server tick then advances
 * it through the dig, underground and emerge phases, moves the entity partway through, and resets
 * it to 0. The phase checks and the animation controller read that counter on both sides. The
 * attack state is shared through attackID and attacktick: the server-side m_7327_ sets attackID,
 * the slam goal then starts, resets the tick count, sends the id to clients as a negated event
 * byte, and clears it after MAW_ATTACK_LENGTH ticks. A death lowers a world score when a gravemind
 * exists.
 */
package net.peltevo.entity.custom.biomass;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.custom.special.BomberSackEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.MawClawEntity;
import net.peltevo.impl.ReentrantBoolean;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.WorldDataUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MawFormEntity extends Monster implements GeoEntity, SoundUtils
{
	/**
	 * Synced phase counter; 0 means not burrowing. With BURROW_TIME 500 and UNDERGROUND_TIME 100,
	 * values 1 to 499 are digging, 500 to 600 are underground, and anything above 600 is emerging.
	 * The server tick resets it to 0 at 690.
	 */
	private static final EntityDataAccessor<Integer> BURROW_PROGRESS = SynchedEntityData.m_135353_(MawFormEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Synced size value that starts at 0 and grows only through randomizeScale at spawn. It is
	 * written to and read back from NBT under "stackScale".
	 */
	private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(MawFormEntity.class, EntityDataSerializers.f_135029_);

	/**
	 * Ticks since the last setAttackID call. It rises every tick while attackID is nonzero, on
	 * both sides. The slam goal acts at 2 and 3 and stops once this reaches 30.
	 */
	public int attacktick;
	/**
	 * 0 means no attack and 1 (ATTACK) means slam. Clients learn the value through the negated
	 * event byte sent by setAttackID.
	 */
	public int attackID;
	public static final byte ATTACK = 1;
	public static final int BURROW_TIME = 500;
	public static final int UNDERGROUND_TIME = 100;
	public static final int EMERGE_TIME = 90;
	private static final int BURROW_COOLDOWN = 900;
	private static final int MAW_ATTACK_LENGTH = 30;
	/**
	 * Counted down once per server tick. burrowTo only proceeds at 0 and then sets it back to
	 * BURROW_COOLDOWN (900), which is longer than the 690-tick burrow cycle.
	 */
	private int burrowCooldown = 0;
	/**
	 * Target block for the current burrow. The entity is moved to its centre (x + 0.5, y, z + 0.5)
	 * at progress 550.
	 */
	private int burrowX = 0;
	private int burrowY = 0;
	private int burrowZ = 0;
	/**
	 * Gates bomb volleys: after a volley it is set to 200 plus a random bound of 200, then
	 * decremented every tick on both sides until it returns to 0.
	 */
	private int cooldownTick = 0;
	/**
	 * Client-side copies of the burrow counter, refreshed only on client ticks while digging or
	 * emerging, so consecutive values can be compared.
	 */
	public int prevClientBurrowProgress = 0;
	public int clientBurrowProgress = 0;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public final StackScaler stackScaler = new StackScaler(1.0f, 1.0f, 1.0f);
	/**
	 * Locked when a target appears and the appear sound plays, and unlocked when the target is
	 * lost, so the sound plays once per target acquisition.
	 */
	public final ReentrantBoolean canPlayAppearSound = new ReentrantBoolean(true);
	/**
	 * Read as overlapping pairs (i, i+1) for i from 0 to 3: (1,-1), (-1,-1), (-1,1), (1,1). These
	 * give four diagonal offsets for createBombs.
	 */
	private final int[] directions = {1, -1, -1, 1, 1};

	public MawFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
	{
		super(pEntityType, pLevel);
		this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
		this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
		this.f_21364_ = 25;
		this.m_274367_(0.0F);
		// Registering in FLOOD_FORMS is what makes targetPredicate skip this mob and
		// isFloodProjectile recognise its shots.
		EntityRegistry.FLOOD_FORMS.add(this);
	}

	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllerV)
	{
		// Digging and emerging both play the dig animation. Otherwise the idle loop plays only
		// when the mob is standing still, not underground and not attacking, and the slam plays
		// and holds while attackID is 1. Anything else, including being underground, keeps
		// whatever animation is already running.
		controllerV.add(new AnimationController(this, "controllerV", 7, event ->
		{
			if(!this.isBurrowing() && !this.isEmerging())
			{
				if (!event.isMoving() && !this.isBurrowing() && !this.isEmerging() && !this.isUnderground() && attackID == 0)
					return event.setAndContinue(RawAnimation.begin().thenLoop("maw_form.idle"));
				else if(this.attackID == 1)
					return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("maw_form.slam"));
				else
					return PlayState.CONTINUE;
			}
			else
				return event.setAndContinue(RawAnimation.begin().thenPlay("maw_form.dig"));
		}));
	}

	@Override
	public boolean m_7337_(Entity pEntity)
	{
		return false;
	}

	@Override
	public boolean m_6094_()
	{
		return false;
	}

	@Override
	protected void m_7324_(Entity entity)
	{}

	@Override
	protected float m_6118_()
	{
		return 0.0F;
	}

	@Override
	public boolean m_6785_(double pDistanceToClosestPlayer)
	{
		return false;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache()
	{
		return cache;
	}

	@Override
	public void m_8097_()
	{
		super.m_8097_();
		// Both synced values must be defined here before any getter or setter touches them; the
		// scale starts at 0 until spawn randomisation adds to it.
		this.f_19804_.m_135372_(BURROW_PROGRESS, 0);
		this.f_19804_.m_135372_(STACK_SCALE, 0.0f);
	}

	@Override
	public void m_7380_(CompoundTag nbt)
	{
		super.m_7380_(nbt);
		nbt.m_128405_("burrowProgress", this.getBurrowProgress());
		nbt.m_128350_("stackScale", this.stackScale());
	}

	@Override
	public void m_7378_(CompoundTag nbt)
	{
		super.m_7378_(nbt);
		// Restoring a saved progress value resumes the phase at that point, because the tick keeps
		// advancing any value above 0.
		this.setBurrowProgress(nbt.m_128451_("burrowProgress"));
		// The burrow target is not saved, so a burrow resumed after a load surfaces in place.
		this.burrowX = this.m_20183_().m_123341_();
		this.burrowY = this.m_20183_().m_123342_();
		this.burrowZ = this.m_20183_().m_123343_();
		this.setStackScale(nbt.m_128457_("stackScale"));
	}

	public int getBurrowProgress()
	{
		return this.f_19804_.m_135370_(BURROW_PROGRESS);
	}

	public void setBurrowProgress(int burrowProgress)
	{
		this.f_19804_.m_135381_(BURROW_PROGRESS, burrowProgress);
	}

	public boolean isBurrowing()
	{
		return this.getBurrowProgress() != 0 && this.getBurrowProgress() < BURROW_TIME;
	}

	public boolean isUnderground()
	{
		return this.getBurrowProgress() >= BURROW_TIME && this.getBurrowProgress() <= BURROW_TIME + UNDERGROUND_TIME;
	}

	public boolean isEmerging()
	{
		return this.getBurrowProgress() > BURROW_TIME + UNDERGROUND_TIME;
	}

	public float stackScale()
	{
		return this.f_19804_.m_135370_(STACK_SCALE);
	}

	public void setStackScale(float pScale)
	{
		this.f_19804_.m_135381_(STACK_SCALE, pScale);
	}

	/**
	 * Adds the random draw divided by pFactor to the current scale. Spawn uses a factor of 3, so
	 * the added amount is a third of the draw.
	 */
	public void randomizeScale(float pFactor)
	{
		var scalingMul = this.f_19796_.m_188501_() / pFactor;
		this.setStackScale(this.stackScale() + scalingMul);
	}

	@Override
	public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource)
	{
		return false;
	}

	@Override
	public int m_20146_()
	{
		return super.m_6062_();
	}

	@Override
	public boolean canDrownInFluidType(FluidType type)
	{
		return false;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Health and damage are read from the server config each time this builder is made. The
		// other values are fixed.
		return LivingEntity.m_21183_()
				.m_22268_(Attributes.f_22277_, 200d)
				.m_22268_(Attributes.f_22279_, 0)
				.m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.maw_form_health.get())
				.m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.maw_form_damage.get())
				.m_22268_(Attributes.f_22282_, 3.0f)
				.m_22268_(Attributes.f_22278_, 20.0d)
				.m_22268_(Attributes.f_22284_, 15.0d)
				.m_22268_(Attributes.f_22283_, 1.1d);
	}

	@Override
	protected void m_8099_()
	{
		this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2D, false)
		{
			@Override
			protected double getAttackReachSqr(LivingEntity entity)
			{
				// The reach grows with the target's m_20205_(): for a value of 0.6 it is 8.5 +
				// 0.36 = 8.86.
				return 8.5 + entity.m_20205_() * entity.m_20205_();
			}
		});
		// Players, at priority 1, and iron golems, at 2, come before the filtered general
		// living-entity search at 3.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true, this::targetPredicate));
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		// The slam goal shares priority 0 with the melee goal and needs attackID to be ATTACK
		// before it can start.
		this.f_21345_.m_25352_(0, new MawFormSlamAttackGoal(this));
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(MawFormEntity.class));
		this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
	}

	public static String getEntityModId(Entity entity)
	{
		// Splits the type's description id on dots and returns the second segment. For
		// "entity.examplemod.zombie" it returns "examplemod".
		String regex = "\\.";
		String complex = entity.m_6095_().m_20675_();
		String[] result = complex.split(regex);
		return result[1];
	}

	private boolean targetPredicate(LivingEntity liv)
	{
		// Rejects other flood forms, the ship, squid, armor stands, fish and bats, any entity
		// whose m_20078_() value is in the config blacklist, and any entity whose mod id is in the
		// extra-damage list.
		return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
	}

	public static boolean checkMawFormRules(EntityType<? extends MawFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source)
	{
		// Every condition must hold: not Peaceful, the two Monster spawn checks, an existing
		// gravemind, and the position passing isInHiveBlightlands with a range of 200.
		WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
		return levelAccessor.m_46791_() != Difficulty.PEACEFUL
				&& Monster.m_219009_(levelAccessor, pos, source)
				&& Monster.m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
				&& worldDataUtils.doesGravemindExist()
				&& ProtoGravemind.isInHiveBlightlands(pos, levelAccessor.m_6018_(), 200);
	}

	@Override
	public float getVolume()
	{
		return 2.15f;
	}

	@Override
	public float getPitch(RandomSource random)
	{
		return 0.95f;
	}

	@Override
	protected SoundEvent m_5592_()
	{
		return SoundRegistry.MAW_FORM_DEATH.get();
	}

	public int getSubtractionPoints()
	{
		// Subtracted from the world score when this mob dies.
		return 1000;
	}

	public void setAttackID(int id)
	{
		this.attackID = id;
		this.attacktick = 0;
		// The id is sent negated so that m_7822_ can tell attack events, which are zero or
		// negative, from the positive events handled by super. For example, id 1 is sent as -1 and
		// read back as 1, and id 0 clears the attack.
		this.m_9236_().m_7605_(this, (byte) -id);
	}

	@Override
	public void m_7822_(byte id)
	{
		if (id <= 0)
		{
			this.attackID = Math.abs(id);
			this.attacktick = 0;
		} else super.m_7822_(id);
	}

	@Override
	public boolean m_7327_(Entity pEntity)
	{
		// Server-only; moving from 0 to 1 is what lets the slam goal's start check pass. It always
		// reports true.
		if (!this.m_9236_().f_46443_ && this.attackID == 0) this.attackID = 1;
		return true;
	}

	private boolean canSummonClaw()
	{
		// Counts claw entities in the bounding box grown by 64 and allows another only while there
		// are fewer than 5.
		float area = 64;
		int maximumClaws = 5;
		AABB areaBox = this.m_20191_().m_82400_(area);
		List<Entity> entities = this.m_9236_().m_45933_(this, areaBox);
		List<MawClawEntity> nearbyClaws = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof MawClawEntity mawClawEntity)
				nearbyClaws.add(mawClawEntity);
		return nearbyClaws.size() < maximumClaws;
	}

	private void createClaw(Monster entity)
	{
		// Throws if the entity has no target; m_8119_ only calls this after checking the target is
		// non-null.
		LivingEntity target = Objects.requireNonNull(entity.m_5448_());
		MawClawEntity mawClawEntity = new MawClawEntity(EntityRegistry.MAW_CLAW.get(), entity.m_9236_());
		// The claw spawns at the entity's height with random horizontal offsets scaled by 2.
		mawClawEntity.m_6027_(entity.m_20185_() + (this.f_19796_.m_188583_() * 2), entity.m_20186_(), entity.m_20189_() + (this.f_19796_.m_188583_() * 2));
		entity.m_9236_().m_7967_(mawClawEntity);
		//play sound
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundRegistry.MAW_CLAW_SUMMON.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
		// Target coordinates are cast to int, so the claw burrows toward the block the target
		// stands in.
		mawClawEntity.burrowTo((int) target.m_20185_(), (int) target.m_20186_(), (int) target.m_20189_());
	}

	public boolean canSummonBombs()
	{
		// Counts PodInfectorEntity instances, not bomb sacks, within the box grown by 32, and
		// allows a volley only while there are fewer than 9.
		float area = 32;
		int maximumPods = 9;
		AABB areaBox = this.m_20191_().m_82400_(area);
		List<Entity> entities = this.m_9236_().m_45933_(this, areaBox);
		List<PodInfectorEntity> nearbyPods = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof PodInfectorEntity podInfectorEntity)
				nearbyPods.add(podInfectorEntity);
		return nearbyPods.size() < maximumPods;
	}

	private void createBombs(Mob entity)
	{
		if (entity.m_5448_() == null) return;
		LivingEntity target = entity.m_5448_();
		// One distance, 2 plus m_188503_(5), is shared by all four sacks of a volley.
		int randomLength = 2 + this.m_217043_().m_188503_(5);
		for(int i = 0; i < this.directions.length - 1; i++)
		{
            var xMul = this.directions[i];
            var zMul = this.directions[i + 1];
            // For example, with randomLength 3 and the pair (1,-1), the offset point is (x + 3, z
            // - 3).
            var x = entity.m_20185_() + xMul * randomLength;
            var z = entity.m_20189_() + zMul * randomLength;
            var bomberSackEntity = new BomberSackEntity(entity.m_9236_());
			// Each sack starts at the entity's position but is aimed along the vector from its
			// offset point to the target, with a vertical part of at least 0.75.
			bomberSackEntity.m_146884_(entity.m_20182_());
			bomberSackEntity.m_6686_(target.m_20185_() - x, Math.max(0.75, this.f_19796_.m_188583_()), target.m_20189_() - z, 1.75F, 1.5F);
			entity.m_9236_().m_7967_(bomberSackEntity);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundRegistry.MAW_CLAW_SUMMON.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();
		LivingEntity target = this.m_5448_();
		// Each tick with a target within 30 there is a 1-in-30 draw to summon a claw, subject to
		// the claw cap.
		if(target != null && this.f_19796_.m_188503_(30) == 0 && this.m_20270_(target) <= 30 && this.canSummonClaw()) this.createClaw(this);
		// A volley needs the cooldown at 0, a tick count divisible by 40, room under the pod cap,
		// the mob above ground, and the target within 20.
		if(target != null && this.cooldownTick == 0 && this.f_19797_ % 40 == 0 && this.canSummonBombs() && !this.isUnderground()  && this.m_20270_(target) <= 20)
		{
			this.createBombs(this);
			this.cooldownTick = 200 + this.f_19796_.m_188503_(200);
		}
		if(this.cooldownTick > 0) cooldownTick--;
		if (!this.m_9236_().f_46443_)
		{
			this.m_21195_(MobEffects.f_19614_);
			if (this.burrowCooldown > 0) this.burrowCooldown--;
			else if (this.burrowCooldown == 0 && target != null && this.m_20270_(target) <= 120) {
                // The destination is pushed past the target in +x and +z by a sixth of the
                // distance plus a random amount. At distance 30 that is 5 plus the draw on each
                // axis.
                var x = (int) ((int) target.m_20185_() + m_20270_(target) / 6 + this.f_19796_.m_188503_(6));
                var y = (int) target.m_20186_();
                var z = (int) ((int) target.m_20189_() + m_20270_(target) / 6 + this.f_19796_.m_188503_(6));
				this.burrowTo(x, y, z);
			}
			// Any value above 0 advances by one per server tick, so a burrow started on this tick
			// is already at 2 when it reaches the checks below.
			if (this.getBurrowProgress() > 0)
			{
				this.setBurrowProgress(this.getBurrowProgress() + 1);
				if (this.getBurrowProgress() == 1)this.m_9236_().m_5594_(null,this.m_20183_(), SoundRegistry.MAW_DIG.get(), SoundSource.PLAYERS, 3.2f, 1.0f);
				// The move happens at 550, midway through the underground window, while damage is
				// refused.
				if (this.getBurrowProgress() == BURROW_TIME + 50) this.m_20984_(this.burrowX + 0.5D, this.burrowY, this.burrowZ + 0.5D, false);
				// At 690 the counter returns to 0, which ends emerging and brings back the normal
				// animations and attacks.
				if (this.getBurrowProgress() == BURROW_TIME + UNDERGROUND_TIME + EMERGE_TIME) this.setBurrowProgress(0);
			}
		} else if (this.isBurrowing() || this.isEmerging())
		{
			// Client side only: particles and the client copies update just while digging or
			// emerging, not while underground.
			this.digParticles();
			this.prevClientBurrowProgress = this.clientBurrowProgress;
			this.clientBurrowProgress = this.getBurrowProgress();
		}

		if(target != null && !this.canPlayAppearSound.isLocked())
		{
			this.canPlayAppearSound.lock();
			this.m_9236_().m_5594_(null,this.m_20183_(), SoundRegistry.MAW_APPEAR.get(), SoundSource.PLAYERS, 3.2f, 1.0f);
		}
		else if(target == null && this.canPlayAppearSound.isLocked()) this.canPlayAppearSound.unlock();

		// Regeneration is a 1-in-280 draw per tick that heals 2.5, and only when health is more
		// than 2.5 below maximum, so it never heals past the maximum.
		if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.maw_form_regeneration.get() && this.m_217043_().m_188503_(280) == 0 && this.m_21223_() < this.m_21233_() - 2.5) this.m_5634_(2.5f);
		if (this.attackID != 0)
		{
			// While an attack is active the body rotation is pinned to f_20885_ and the look
			// control tracks the target, and attacktick advances for the goal's continue check.
			this.f_20883_ = this.f_20885_;
			this.m_146922_(this.f_20883_);
            this.attacktick++;
			if (target != null) this.m_21563_().m_24960_(target, 30.0F, 90.0F);
		}
	}

	public void digParticles()
	{
		RandomSource random = this.m_217043_();
		BlockState blockState = this.m_20075_();
		// Skipped for invisible block shapes. Otherwise it emits 30 block particles within 0.7 of
		// the entity horizontally.
		if (blockState.m_60799_() != RenderShape.INVISIBLE)
			for (int i = 0; i < 30; ++ i) {
                var d = this.m_20185_() + Mth.m_216283_(random, -0.7F, 0.7F);
                var e = this.m_20186_();
                var f = this.m_20189_() + Mth.m_216283_(random, -0.7F, 0.7F);
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockState), d, e, f, 0.0D, 0.0D, 0.0D);
			}
	}

	public boolean couldEntityFit(Entity entity, double x, double y, double z)
	{
        // Builds a box of the entity's width, centred on x and z, from y up by its height. Any
        // non-empty collision shape inside it means the entity does not fit.
        var w = entity.m_20205_() / 2;
        var h = entity.m_20206_();
		for (VoxelShape voxelShape : entity.m_9236_().m_186434_(entity, new AABB(x - w, y, z - w, x + w, y + h, z + w)))
			if (!voxelShape.m_83281_())return false;
		return true;
	}

	public void burrowTo(int x, int y, int z)
	{
		// Requires a zero cooldown, m_20096_() to be true, and room at the target block's centre.
		// If any check fails the call does nothing and the cooldown stays as it was.
		if (this.canBurrow() && this.m_20096_() && this.couldEntityFit(this, x + 0.5D, y, z + 0.5D))
		{
			this.burrowX = x;
			this.burrowY = y;
			this.burrowZ = z;
			this.setBurrowProgress(1);
			this.m_21573_().m_26573_();
			this.m_20334_(0.0D, 0.0D, 0.0D);
			this.burrowCooldown = BURROW_COOLDOWN;
			this.m_9236_().m_5594_(null,this.m_20183_(), SoundRegistry.MAW_DIG.get(), SoundSource.HOSTILE, 3.2f, 1.0f);
		}
	}

	public float getBurrowDepth()
	{
		// Entity height plus half a block.
		return this.m_20206_() + 0.5f;
	}

	public boolean canBurrow()
	{
		return this.burrowCooldown == 0;
	}

	@Override
	public boolean m_20145_()
	{
		// Also reports true for the whole underground phase.
		return super.m_20145_() || this.isUnderground();
	}

	public boolean isFloodProjectile(DamageSource pSource)
	{
		// True only for a projectile whose owner is registered in FLOOD_FORMS.
		if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) return true;
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource pSource, float pAmount)
	{
		// Damage is refused underground and from flood projectiles. Other projectiles deal half,
		// so 10 becomes 5, and they return before the retaliation targeting below.
		if (this.isUnderground()) return false;
		if(this.isFloodProjectile(pSource)) return false;
		if (pSource.m_7640_() instanceof Projectile) return super.m_6469_(pSource, pAmount / 2);
		if (pSource.m_7639_() != null && pSource.m_7639_() instanceof LivingEntity livingEntity) this.m_6710_(livingEntity);
		return super.m_6469_(pSource, pAmount);
	}

	@Override
	public void m_6667_(DamageSource source)
	{
		if(this.m_9236_() instanceof ServerLevel world) {
			WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
			var currentScore = worldDataUtils.getScore();
			// The score is only lowered while a gravemind exists, and only on a server level.
			if (worldDataUtils.doesGravemindExist()) worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
		}
		super.m_6667_(source);
	}

	private void sweep(Entity pEntity)
	{
		// Hits living entities within the box grown by 1.85 that pass targetPredicate, except the
		// main target. Damage is attack × 0.75 / max(distance, 1): with attack 20 at distance 2
		// that is 7.5.
		AABB boundingBox = this.m_20191_().m_82400_(1.85);
		List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
		for(Entity entity : entities) if(entity instanceof LivingEntity livingEntity)
		{
			if(targetPredicate(livingEntity) && livingEntity != pEntity)
			{
				float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
				var damageFactor = 0.75f;
				livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1 / dist) * damageFactor);
				livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35F);
			}
		}
	}

	public void destroySwingable()
	{
		AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
		// Visits every block position under the box grown by 0.95 and breaks those in any of the
		// three vanilla tags or the SWINGABLE tag.
		for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
		{
			BlockState blockstate = this.m_9236_().m_8055_(blockpos);
			if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE))
				this.m_9236_().m_46953_(blockpos, false, this);
		}
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag)
	{
		// Scale randomisation runs before super so both scale values are set when spawning
		// finishes.
		this.randomizeScale(3.0f);
		this.stackScaler.randomizeScale(f_19796_, 2.2f);
		return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
	}

	public boolean canRegenerate() {
		// Regeneration is blocked whenever m_6060_() is true.
		if (this.m_6060_()) return false;
		return true;
	}

	public DamageSource getDamage()
	{
		// Builds all eight sources on each call and returns one chosen by a random index from 0 to
		// 7.
		List<DamageSource> damageSources = List.of(
				DamageTypeRegistry.form_melee_damage1(this),
				DamageTypeRegistry.form_melee_damage2(this),
				DamageTypeRegistry.form_melee_damage3(this),
				DamageTypeRegistry.form_melee_damage4(this),
				DamageTypeRegistry.form_melee_damage5(this),
				DamageTypeRegistry.form_melee_damage6(this),
				DamageTypeRegistry.form_melee_damage7(this),
				DamageTypeRegistry.form_melee_damage8(this)
		);
		int length = damageSources.size();
		return damageSources.get(this.f_19796_.m_188503_(length));
	}

	//ATTACK
	public class MawFormSlamAttackGoal extends Goal
	{
		/**
		 * The goal is built with the outer entity itself, so this field and MawFormEntity.this
		 * refer to the same mob.
		 */
		private final MawFormEntity mawFormEntity;
		private LivingEntity attackTarget;

		public MawFormSlamAttackGoal(MawFormEntity marineFormEntity)
		{
			// Claims the LOOK and MOVE flags so conflicting goals are held off during the slam.
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
			this.mawFormEntity = marineFormEntity;
		}

		@Override
		public boolean m_8036_()
		{
			this.attackTarget = this.mawFormEntity.m_5448_();
			// Also captures the current target, which the tick uses for the hit; burrowing or
			// emerging blocks the start.
			return this.attackTarget != null && this.mawFormEntity.attackID == ATTACK && !this.mawFormEntity.isBurrowing() && !this.mawFormEntity.isEmerging();
		}

		@Override
		public void m_8056_()
		{
			// Resets attacktick to 0 and tells clients to play the slam.
			this.mawFormEntity.setAttackID(ATTACK);
		}

		@Override
		public void m_8041_()
		{
			// Sends id 0, which returns the animation controller to idle or continue.
			this.mawFormEntity.setAttackID(0);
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
			// With MAW_ATTACK_LENGTH 30, the slam lasts about 30 ticks after start resets the
			// count.
			return this.mawFormEntity.attacktick < MAW_ATTACK_LENGTH;
		}

		@Override
		public void m_8037_()
		{
			// Tick 2 plays the swing sound. Tick 3 breaks swingable blocks, sweeps bystanders, and
			// hits the main target if it is within 8.5.
			if (MawFormEntity.this.attacktick == 2)
			{
				final float volume = 1.15f;
				final float pitch = 0.65f;
				mawFormEntity.m_9236_().m_5594_(null, mawFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
			}
			if (MawFormEntity.this.attacktick == 3)
			{
				MawFormEntity.this.destroySwingable();
				MawFormEntity.this.sweep(this.attackTarget);
				if (MawFormEntity.this.m_20270_(this.attackTarget) <= 8.5F)
				{
					this.attackTarget.m_6469_(MawFormEntity.this.getDamage(), (float) MawFormEntity.this.m_21133_(Attributes.f_22281_));
					if (this.attackTarget.m_6084_())
					{
						// The offsets run from the target toward the mob and are passed to
						// m_147240_ with strength 1.95, only if the target survived the hit.
						double dx = this.mawFormEntity.m_20185_() - this.attackTarget.m_20185_();
						double dz = this.mawFormEntity.m_20189_() - this.attackTarget.m_20189_();
						double strength = 1.95f;
						this.attackTarget.m_147240_(strength, dx, dz);
						if (this.attackTarget instanceof Player player && player.m_21254_()) player.m_36384_(true);
					}
				}
			}
			// Called on every goal tick, including ticks where nothing else happens.
			MawFormEntity.this.m_21573_().m_26569_();
		}
	}
}
