/*
 * Defines a hostile flood-form mob that fights with melee, teleports often and is animated through
 * GeckoLib. Damage, each update and targeting all branch into one set of teleport helpers. Every
 * helper builds a random destination and passes it to the three-argument teleport, which searches
 * downward for ground and fires the Forge ender-teleport event. Server config flags and the
 * world's wave counter from WorldDataUtils decide whether teleports, reinforcements, regeneration
 * and water sensitivity are active. A synced aggro-tick counter grows while the mob has a target
 * and controls whether it may despawn.
 */
package net.peltevo.entity.custom;

import java.util.List;
import java.util.Random;

import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.guns.bullet.AbstractBullet;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EndermanFormEntity extends Monster implements GeoEntity, SoundUtils
{
	/**
	 * Synced integer that counts updates spent with a target. It starts at 0 in m_8097_, is saved
	 * and loaded under the "aggroTicks" key, and is compared against the configured limit in
	 * m_6785_.
	 */
	private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(EndermanFormEntity.class, EntityDataSerializers.f_135028_);

	
    /**
     * GeckoLib per-instance animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Scaler starting at 0.96 on every axis. randomizeScale reshapes it with randFactor when the
     * mob is set up in m_6518_.
     */
    public final StackScaler stackScaler = new StackScaler(0.96F, 0.96F, 0.96F); 
    public final double noSpeed = 0;
    public final float randFactor = 2.5F;
    
	public EndermanFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
	{
		super(pEntityType, pLevel);

		// Sets pathfinding penalties for fire-related block path types: 16 for DANGER_FIRE and
		// -1.6 for DAMAGE_FIRE.
		this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
		this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.6F);
	    this.m_274367_(0.75F);
	    this.f_21364_ = 10;
	
		// Every constructed instance joins the shared FLOOD_FORMS collection, and targetPredicate
		// relies on that membership to keep forms from targeting each other.
		EntityRegistry.FLOOD_FORMS.add(this);
	}
	   
    @Override
    public void m_8097_() 
    {
        super.m_8097_();
        // Registers AGGRO_TICKS with a default of 0, so getAggroTicks has a value before any save
        // data is read.
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
    }
    
    @Override
    public void m_7380_(CompoundTag nbt) 
    {
        super.m_7380_(nbt);
        nbt.m_128405_("aggroTicks", getAggroTicks());
    }

    @Override
    public void m_7378_(CompoundTag nbt) 
    {
        super.m_7378_(nbt);
        // Reading a missing "aggroTicks" key yields 0 with CompoundTag, so older save data starts
        // with a fresh counter.
        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
    }
    
    /**
     * On the server the weakness is gone once the world wave reaches 5, or whenever the config
     * turns water sensitivity off. For example, wave 4 with sensitivity on returns false, and wave
     * 5 returns true. On the client only the config flag is checked, because the wave counter is
     * read from a ServerLevel.
     */
    public boolean hasOvercomeWaterWeakness()
    {
    	if(this.m_9236_() instanceof ServerLevel world)
    	{
    		return WorldDataUtils.getWorldDataRegistry(world).getWave() >= 5 || !DawnOfTheFloodConfig.SERVER.enderman_form_sensible_to_water.get();
    	}
    	else return !DawnOfTheFloodConfig.SERVER.enderman_form_sensible_to_water.get();
    }

    @Override
    public boolean m_6126_()
    {
        // Reports the inverse of hasOvercomeWaterWeakness, so the result flips once wave 5 is
        // reached or the config disables water sensitivity.
        return !hasOvercomeWaterWeakness();
    }
    
    @Override
    public boolean canDrownInFluidType(FluidType type) { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() 
    {
        // Forge's spawning packet is used so the client can create this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        // Health and attack damage come from the server config when the attribute builder is
        // created. The other attributes are fixed values.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22279_, 0.40)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.enderman_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.enderman_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.35)
                .m_22268_(Attributes.f_22278_, 0.25)
                .m_22268_(Attributes.f_22284_, 5.0D);
    }
    
    // Air supply always reports the maximum
    @Override
    public int m_20146_() 
    {
    	return super.m_6062_();
    }
    
    protected void m_8099_()
    {
        // Melee has the highest movement priority, since lower numbers run first in the goal
        // selector. The attack runs at 1.2 times speed.
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2D, false) 
        {
        	@Override
        	protected double getAttackReachSqr(LivingEntity entity) 
        	{
                // Reach grows with the victim's width: squared reach is 2 plus the width squared.
                // For a width of 0.6 that gives 2.36.
                return 2.0D + (entity.m_20205_() * entity.m_20205_());
            }
        });
        
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) 
        {
        	@Override
        	public boolean m_8036_() 
        	{
        		// Idle wandering is allowed only while there is no target, both when it starts and
        		// while it continues, so wandering never competes with an attack.
        		return super.m_8036_() && this.f_25725_.m_5448_() == null;
        	}
        	
        	@Override
        	public boolean m_8045_() 
        	{
        		return super.m_8045_() && this.f_25725_.m_5448_() == null;
        	}
        });
        
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D, 0.0F) 
        {
        	@Override
        	public boolean m_8036_() 
        	{
        		// The water-avoiding stroll is offered only while the mob is still weak to water.
        		// Once the weakness is gone, only the plain stroll at priority 4 remains.
        		return super.m_8036_() && !hasOvercomeWaterWeakness();
        	}
        });
        
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        
        // The generic living-entity search sits below players (1) and iron golems (2). Players are
        // preferred, then golems, then anything targetPredicate accepts.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));

        // Retaliates against attackers and passes BaseForm.class to m_26044_.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal<LivingEntity>(this));
    }
    
    private boolean targetPredicate(LivingEntity liv)
    {
    	// Rejects registered flood forms, CovenantOrsShipEntity, squids, armor stands, fish, bats,
    	// and any entity whose m_20078_ value appears in the configured blacklist.
    	return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid)
    			 && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !(DawnOfTheFloodConfig.SERVER.blacklist.get() 
    					 .contains(liv.m_20078_()));
    }
    
    public static boolean checkEndermanFormRules(EntityType<? extends EndermanFormEntity> entityType, ServerLevelAccessor levelAccessor,
                                                   MobSpawnType mobSpawnType, BlockPos pos, RandomSource source)
    {
    	WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
    	int currentWave = worldDataUtils.getWave();
    	
    	// Spawning also requires a non-peaceful difficulty, both Monster spawn checks, and a world
    	// wave above 2, so these mobs first appear in wave 3.
    	return levelAccessor.m_46791_() != Difficulty.PEACEFUL &&  Monster.m_219009_(levelAccessor, pos, source) && Monster.m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && currentWave > 2; 
    }

    /**
     * Picks the looping animation from two inputs: whether the mob is moving and whether m_5912_
     * is true. A mob standing still while m_5912_ is true matches no branch and returns CONTINUE,
     * so whatever animation is already playing keeps going.
     */
    private PlayState predicate(AnimationState<EndermanFormEntity> event)
    {
        if (!event.isMoving() && !this.m_5912_()) 
        {
           	return event.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.idle"));
        }
        else if(event.isMoving() && !this.m_5912_())
        {
        	// The walk loop is sped up to 1.5 times before it is set.
        	event.getController().setAnimationSpeed(1.5D);
        	return event.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.walk"));
        }
        else if(event.isMoving() && this.m_5912_())
        {
        	return event.setAndContinue(RawAnimation.begin().thenLoop("enderman.form.target"));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV)
    {
        // The 7 passed here is the number of ticks GeckoLib uses to blend between animations.
        controllerV.add(new AnimationController<>(this, "controller1", 7, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() 
    {
        return cache;
    }
    
    public int getAggroTicks() 
	{ 
		return this.f_19804_.m_135370_(AGGRO_TICKS); 
	}
	
    public void setAggroTicks(int ticks) 
    { 
    	this.f_19804_.m_135381_(AGGRO_TICKS, ticks); 
    }
       
    @Override
    public float getVolume()
    {
    	return 1.85F;
    }

    @Override
    public float getPitch(RandomSource random)
    {
    	return 0.75F;
    }

	@Override
	protected SoundEvent m_7975_(DamageSource pSource)
	{
	    return (SoundEvent) SoundRegistry.FLOOD_ENDERMAN_HURT.get();
	}
    
	@Override
    protected void m_7355_(BlockPos pPos, BlockState pState) 
	{
        super.m_7355_(pPos, pState);
        // Footsteps play the custom step sound on top of the normal one, at half volume (1.85 / 2
        // = 0.925) and pitch 0.75 + 0.25 = 1.0.
        this.m_5496_((SoundEvent)SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2, this.getPitch(this.f_19796_) + 0.25F);
    }

	@Override
	protected SoundEvent m_5592_()
	{
	    return (SoundEvent) SoundRegistry.FLOOD_ENDERMAN_DEATH.get();
	}

	@Override
	@Nullable
	protected SoundEvent m_7515_()
	{
        return (SoundEvent) SoundRegistry.FLOOD_ENDERMAN_IDLE.get();
	}
	
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) 
    {
    	// Arrows shot by player or pillager forms are ignored completely, which prevents damage
    	// between forms.
    	if(pSource.m_7640_() instanceof Arrow arrow)
		{
			if(arrow.m_19749_() instanceof PlayerFormEntity || arrow.m_19749_() instanceof PillagerFormEntity) return false;
		}
		
    	if(pSource.m_7640_() instanceof AbstractBullet) return false;
    	if(pSource.m_7640_() instanceof IronAxeEntity) return false;
    	// Any hit with a known attacker has a 90% chance to trigger a short teleport. This happens
    	// before the invulnerability check, so even hits that deal no damage can move the mob.
    	if(pSource.m_7639_() != null && Math.random() <= 0.9D && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) this.shortTp();
    	
        if (this.m_6673_(pSource)) 
        {
        	return false;
        } 
        else
        {
            // Whether the damage came directly from a thrown potion entity.
            boolean flag = pSource.m_7640_() instanceof ThrownPotion;

            if (pSource.m_269533_(DamageTypeTags.f_268524_) && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) 
            {
                this.shortTp();
            }

            if (pSource.m_269533_(DamageTypeTags.f_268524_) || flag) 
            {
            	// hurtWithCleanWater is called before the teleport attempts, so its damage is
            	// already applied even when a teleport then succeeds.
            	boolean flag1 = flag && this.hurtWithCleanWater(pSource, (ThrownPotion)pSource.m_7640_(), pAmount);

            	// Tries up to 64 random long-range teleports and reports true on the first one
            	// that succeeds. When teleportation is disabled in the config, the loop makes no
            	// attempts and the potion result is returned instead.
            	for(int i = 0; i < 64; ++i) 
            	{
            		if (DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get() && this.teleport()) 
            		{
            			return true;
            		}
            	}

            	return flag1;
            } 
            else 
            {
            	boolean flag2 = super.m_6469_(pSource, pAmount);
                
            	// After ordinary damage, a server-side hit with no living attacker leads to a long
            	// teleport 7 times in 8, because nextInt(8) must not be 0.
            	if (!this.m_9236_().m_5776_() && !(pSource.m_7639_() instanceof LivingEntity) && this.f_19796_.m_188503_(8) != 0 && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) 
            	{
            		this.teleport();
            	}

            	return flag2;
            }
        }       
    }
    
    public int getSubtractionPoints()
    {
		// Score removed from the world when this mob dies after wave 2. See m_6667_.
		return 150;
	}
    
	@Override
    public void m_8107_() 
    {
        if (this.m_9236_().f_46443_) 
        {
            // Client side only: spawns 3 particles per call. Horizontal velocity falls in [-1, 1)
            // and vertical velocity in (-1, 0].
            for(int i = 0; i < 3; ++i) 
            {
            	m_9236_().m_7106_(ParticleTypes.f_123760_, this.m_20208_(0.75D), this.m_20187_() + 0.25D, this.m_20262_(0.75D), (f_19796_.m_188500_() - 0.5D) * 2.0D, -this.f_19796_.m_188500_(), (f_19796_.m_188500_() - 0.5D) * 2.0D);
            }
        }

        super.m_8107_();
    }
	
    @Override
    public void m_6667_(DamageSource source) 
    {
    	if(m_9236_() instanceof ServerLevel world)
    	{
    		WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
    		int currentScore = worldDataUtils.getScore();
    		int currentWave = worldDataUtils.getWave();
    		
    		if(currentWave > 2) 
    		{
    			
    			// No lower bound is applied to the score here. For example, a score of 1000
    			// becomes 850, and a score of 100 becomes -50.
    			worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
    		} 
    	}
        super.m_6667_(source);
    }
    
    @Override
    public void m_8119_() 
    {       
        super.m_8119_();
        // While the mob has a target, each update has a 1-in-17 chance to teleport toward it, as
        // long as config teleportation is on.
        if(this.m_5448_() != null && this.m_217043_().m_188503_(17) == 0 && DawnOfTheFloodConfig.SERVER.enderman_form_teleportation.get()) 
        {
			this.teleportTowards(this.m_5448_());
			this.m_6710_(this.m_5448_());
			// After the jump, body yaw is copied from head yaw and the look control is turned
			// toward the target. This realigns the mob to face its target.
			this.f_20883_ = this.f_20885_;
	        this.m_146922_(this.f_20883_);
	        if(this.m_5448_() != null) this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
	        
	        // Reinforcements are gated by a config flag and a rate compared with Math.random(). A
	        // rate of 0.25 pulls an ally on about a quarter of teleports.
	        if(DawnOfTheFloodConfig.SERVER.enderman_form_reinforcements.get() && Math.random() <= DawnOfTheFloodConfig.SERVER.enderman_form_reinforcement_rate.get())
	        {
	        	this.teleportAlly();
	            this.m_6710_(this.m_5448_());
	        }
        }
        
        // The aggro counter advances once per update while a target exists. The flag read for this
        // is carrier_form_aggro_despawn.
        if(this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.carrier_form_aggro_despawn.get()) this.setAggroTicks(this.getAggroTicks() + 1);

		if(!this.m_9236_().f_46443_) 
		{
	    	// On the server, the MobEffects.f_19614_ effect is removed every update, so it never
	    	// stays on this mob.
	    	this.m_21195_(MobEffects.f_19614_);
		}

        // Heals 1.5 with a 1-in-240 chance per update, only when health is below max minus 1.5, so
        // healing never passes the maximum. For example, with max 40 and health 38.4, health
        // becomes 39.9, while health 38.6 is skipped.
        if(this.canRegenerate() && DawnOfTheFloodConfig.SERVER.enderman_form_regeneration.get() && this.m_217043_().m_188503_(240) == 0 && this.m_21223_() < this.m_21233_() - 1.50F) this.m_5634_(1.5F);
    }

    protected boolean teleport()
    {
        if(!this.m_9236_().m_5776_() && this.m_6084_()) 
        {
        	// Long-range jump. X and Z shift by up to ±32 blocks, and Y shifts by nextInt(64) -
        	// 32, which gives -32 to +31. For example, a random value of 0.75 gives +16 on X.
        	double d0 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 64.0D;
            double d1 = this.m_20186_() + (double)(this.f_19796_.m_188503_(64) - 32);
            double d2 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 64.0D;
            return this.teleport(d0, d1, d2);
        } 
        else return false;
    }
    
    protected boolean teleportToTarget()
    {
        if(!this.m_9236_().m_5776_() && this.m_6084_() && this.m_5448_() != null) 
        {
        	// Lands near the current target: up to ±3 blocks horizontally and between -12 and +11
        	// blocks vertically.
        	double d0 = this.m_5448_().m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 6;
            double d1 = this.m_5448_().m_20186_() + (double)(this.f_19796_.m_188503_(24) - 12);
            double d2 = this.m_5448_().m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 6;
            return this.teleport(d0, d1, d2);
        } 
        else return false;
    }

    public void teleportAlly() 
    {
        // Define the range for the search
        AABB boundingBox = this.m_20191_().m_82400_(100);

        // Get entities within the specified bounding box
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        // Randomly select individuals from the list
        Random random = new Random();
        if(entities.isEmpty()) return;
        
        // Exactly one entity is drawn. If that entity is not a BaseForm, or is a
        // SangheiliFormEntity, nothing moves and no second pick is made.
        for (int i = 0; i < 1; i++) 
        { 
            // Select one random individual
            int randomIndex = random.nextInt(entities.size());
            Entity entity = entities.get(randomIndex);

            if(!(entity instanceof LivingEntity livingEntity)) continue;
            if(livingEntity instanceof BaseForm && !(livingEntity instanceof SangheiliFormEntity))
            {
	            // The ally lands within ±1 block of this mob on X and Z, with a small vertical
	            // offset from Mth.m_14005_(0, 0.5).
	            double d0 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 2;
	            double d1 = this.m_20186_() + Mth.m_14005_(0, 0.5D);
	            double d2 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 2;
	            livingEntity.m_6021_(d0, d1, d2);
	            
	            if(!this.m_20067_())
				{
	            	// The sound plays at this mob's f_19854_/f_19855_/f_19856_ coordinates, not at
	            	// the ally's position.
	            	livingEntity.m_9236_().m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
	            	livingEntity.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
				}
            }
        }
    }
    
    protected boolean shortTp()
    {
        if(!this.m_9236_().m_5776_() && this.m_6084_()) 
        {
        	// Mid-range jump. X and Z shift by up to ±12 blocks, and Y shifts by nextInt(60) - 12,
        	// which gives -12 to +47, so it leans upward.
        	double d0 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 24;
            double d1 = this.m_20186_() + (double)(this.f_19796_.m_188503_(60) - 12);
            double d2 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 24;
            return this.teleport(d0, d1, d2);
        } 
        else return false;
    }
    
    // Teleports to a random spot on the far side of the given entity
	private boolean teleportTowards(Entity pTarget) 
	{
	      // The vector points from the target to this mob and is then normalised. Subtracting 16
	      // times it moves the destination 16 blocks toward the target. For example, with the
	      // target 10 blocks east, the X component is -1, so X becomes x + 16 plus jitter, which
	      // lands about 6 blocks beyond the target. Jitter is ±4 horizontally and -8 to +7
	      // vertically.
	      Vec3 vec3 = new Vec3(this.m_20185_() - pTarget.m_20185_(), this.m_20227_(0.5D) - pTarget.m_20188_(), this.m_20189_() - pTarget.m_20189_());
	      vec3 = vec3.m_82541_();
	      double d0 = 16.0D;
	      double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82479_ * 16.0D;
	      double d2 = this.m_20186_() + (double)(this.f_19796_.m_188503_(16) - 8) - vec3.f_82480_ * 16.0D;
	      double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82481_ * 16.0D;
	      return this.teleport(d1, d2, d3);
	}
	
    private boolean teleport(double pX, double pY, double pZ) 
    {
         BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos(pX, pY, pZ);
         // Steps downward from the requested point until the block there passes m_280555_ or the
         // level's lower limit is reached. This lets a destination in mid-air settle onto the
         // ground below it.
         while(blockpos$mutableblockpos.m_123342_() > this.m_9236_().m_141937_() && !this.m_9236_().m_8055_(blockpos$mutableblockpos).m_280555_()) 
         {
            blockpos$mutableblockpos.m_122173_(Direction.DOWN);
         }

         BlockState blockstate = this.m_9236_().m_8055_(blockpos$mutableblockpos);
         boolean flag = blockstate.m_280555_();
         boolean flag1 = blockstate.m_60819_().m_205070_(FluidTags.f_13131_);
         // The jump is refused when the found block fails m_280555_ or holds a fluid in the
         // FluidTags.f_13131_ tag.
         if(flag && !flag1) 
         {
        	 // Forge listeners may cancel the teleport or change the destination. That is why the
        	 // event's target coordinates are used instead of pX, pY and pZ.
        	 EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, pX, pY, pZ);
        	 if(event.isCanceled()) 
        	 {
        		 return false;
        	 } 
   
        	 // The position before moving is kept so the game event is reported where the mob left
        	 // from.
        	 Vec3 vec3 = this.m_20182_();
        	 boolean flag2 = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
        	 if (flag2) 
        	 {
        		 this.m_9236_().m_214171_(GameEvent.f_238175_, vec3, GameEvent.Context.m_223717_(this));
        		 if (!this.m_20067_()) 
        		 {
            		 this.m_9236_().m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
            		 this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
        		 }
         	}

         	return flag2;
        } 
        else return false;
    }
    
    private boolean hurtWithCleanWater(DamageSource pSource, ThrownPotion pPotion, float pAmount) 
    {
         ItemStack itemstack = pPotion.m_7846_();
         Potion potion = PotionUtils.m_43579_(itemstack);
         List<MobEffectInstance> list = PotionUtils.m_43547_(itemstack);
         // The potion does damage only when it equals Potions.f_43599_, carries no effects, and
         // the mob is still weak to water. Any other thrown potion deals nothing through this
         // path.
         boolean flag =  potion == Potions.f_43599_ && list.isEmpty() && !this.hasOvercomeWaterWeakness();
         return flag ? super.m_6469_(pSource, pAmount) : false;
    }
    
    public boolean canRegenerate()
    {
		// Regeneration is blocked whenever m_6060_ is true.
		return !this.m_6060_();
	}

    private void summonFloodParticle()
    {
        if(m_9236_() instanceof ServerLevel server) 
        {
			server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 
					3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
		}
    }
    
    // Removable when far from players, or while aggro ticks stay below the configured limit
    public boolean m_6785_(double pDistanceToClosestPlayer) 
    {
        // Once the aggro counter reaches the configured limit, only a distance above 16384 still
        // allows removal. For example, with a limit of 600 and a counter of 600, a distance of 100
        // returns false.
        return pDistanceToClosestPlayer > 16384.0D || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.enderman_form_aggro_ticks.get();
    }
    
	@Override
    @javax.annotation.Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData spawnGroupData, @javax.annotation.Nullable CompoundTag compoundTag)
	{ 
		// The random size is chosen before the normal spawn setup runs, using randFactor 2.5.
		this.stackScaler.randomizeScale(this.f_19796_, this.randFactor);
	    
	    return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }
}
