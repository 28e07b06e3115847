/*
 * Base hostile mob for infected living bodies that fight, leap at targets and slowly heal. Two
 * synced values, a kill count and a stack scale, are saved under their own keys. At spawn, the
 * scale gets a random increment, and the body may be made permanently stale through an effect.
 * registerGoals wires a melee attack, wandering only while there is no target, swim-dive, vehicle
 * escape and the inner leap goal; it targets players, iron golems and any living entity that
 * passes targetPredicate. Damage from projectiles owned by FLOOD_FORMS members is ignored, and
 * each tick removes one effect and may heal 0.5 health.
 */
package net.peltevo.entity.categories;

import java.util.EnumSet;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.MathReferences;

import org.jetbrains.annotations.Nullable;

public class LivingBodyEntity extends Monster implements SoundUtils {
    /**
     * Synced and saved; in this class it changes only through setKillCount and loading.
     */
    private static final EntityDataAccessor<Integer> KILL_COUNT = SynchedEntityData.m_135353_(LivingBodyEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at 0 and receives its random increment in randomizeScale at spawn.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(LivingBodyEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Divisor for randomizeScale: with 3, each increment is under 1/3.
     */
    protected float scalingFactor = 3f;
    protected int requiredEvoKills = 5;

    protected LivingBodyEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Pathing treats cells near fire as costly (malus 16) and, with -1, treats cells that deal
        // fire damage as impassable.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.m_274367_(0.5f);
        // The experience reward is 0, so killing one drops no experience.
        f_21364_ = 0;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(KILL_COUNT, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0F);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("killCount", getKillCount());
        pCompound.m_128350_("stackScale", stackScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        setKillCount(pCompound.m_128451_("killCount"));
        // Missing keys read as 0 and 0.0, the same values defineSynchedData starts with.
        setStackScale(pCompound.m_128457_("stackScale"));
    }

    // always reports a full air supply
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // Together with the air supply override, this keeps the body from ever drowning.
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Reach grows with the target's width squared: a 0.6-wide target gives 2.0 + 0.36
                // = 2.36 squared blocks.
                return 2.0 + entity.m_20205_() * entity.m_20205_();
            }
        }); //melee attack
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean m_8036_() {
                // Wandering may start and continue only while there is no target, so it never
                // pulls the body away from a fight.
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Four hurt-by-target goals share priority 1, each configured with a different class.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(SangheiliFormEntity.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(CarrierFormEntity.class));
        // Lower numbers win: players (priority 1) beat iron golems (2), which beat any other
        // living entity that passes targetPredicate (3).
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true ,this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // The leap shares priority 3 with the targeting goal but sits in the movement selector, so
        // it competes only with other movement goals.
        this.f_21345_.m_25352_(3, new LivingBodyLeapGoal(this));
    }
    /**
     * Takes the segment after the first dot of the type's description id:
     * "entity.minecraft.zombie" gives "minecraft". An id with no dot makes result[1] throw.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }
    private boolean targetPredicate(LivingEntity liv) {
        // Excludes fellow flood forms, the listed harmless or decorative types, entity ids in the
        // config blacklist, and every entity whose mod id appears in
        // infectionModsThatTakeExtraDamageList.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(LivingBodyEntity.getEntityModId(liv));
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
    protected @Nullable SoundEvent m_7515_() {
        return SoundRegistry.LIVING_BODY_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        // Plays the custom step sound on top of the vanilla one, at half of getVolume() from
        // SoundUtils.
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2.0F, this.getPitch(this.f_19796_));
    }

    public int getKillCount() {
        return this.f_19804_.m_135370_(KILL_COUNT);
    }
    public void setKillCount(int killCount) {
        this.f_19804_.m_135381_(KILL_COUNT, killCount);
    }
    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }
    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }
    public void randomizeScale(float pFactor) {
        // nextFloat is in [0, 1), so with pFactor 3 this adds between 0 and just under 1/3; the
        // result accumulates on the existing scale.
        float scalingMul = f_19796_.m_188501_() / pFactor;
        setStackScale(stackScale() + scalingMul);
    }
    public int getRequiredEvoKills() {
        return requiredEvoKills;
    }
    public boolean isFloodProjectile(DamageSource pSource) {
        // Both conditions are needed: the direct hit must be a projectile, and its owner must be a
        // registered flood form. Ownerless projectiles still hurt.
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
            return true;
        }
        return false;
    }
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (isFloodProjectile(pSource)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }
    public boolean canTakeFallDamage() {
        BlockPos currentPos;
        // Checks the body's own block and the four below it, five positions; any non-air block
        // returns false.
        for (int i = 0; i <= 4; i++) {
            currentPos = this.m_20183_().m_6625_(i);
            if (!this.m_9236_().m_8055_(currentPos).m_60795_()) {
                return false;
            }
        }
        return true;
    }
    public boolean canRegenerate() {
        return !m_6060_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Effect changes are made only on the server, which syncs them; doing this on the client
        // would desync.
        if (!m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        // On average once per 200 ticks, heals 0.5. With 20 max health and 19.5 current, 19.5 <
        // 19.5 fails, so healing never pushes past the maximum.
        if (canRegenerate() && DawnOfTheFloodConfig.SERVER.living_bodies_regeneration.get() && m_217043_().m_188503_(200) == 0 && m_21223_() < m_21233_() - 0.5) {
            m_5634_(0.5f);
        }
    }
    @Override
    public void m_8107_() {
        // Client side only, every 60 ticks (3 seconds): six guts particles with a random downward
        // speed between 0 and 0.5.
        if (m_9236_().f_46443_ && f_19797_ % 60 == 0) {
            for (int i = 0; i < 6; i++) {
                m_9236_().m_7106_(ParticleRegistry.GUTS.get(), m_20208_(0.25), m_20187_(), m_20262_(0.25), 0.0, -0.5 * f_19796_.m_188500_(), 0.0);
            }
        }
        super.m_8107_();
    }
    public boolean isStale() {
        return m_21023_(EffectRegistry.STALE.get());
    }
    public void makeStale() {
        // A duration of -1 makes the effect infinite, so a stale body stays stale.
        m_7292_(new MobEffectInstance(EffectRegistry.STALE.get(), -1, 0));
    }
    public void spawnEvolution(LivingEntity entity) {
        
    }
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // This runs only at spawn; reloaded bodies keep their saved scale and effects instead.
        randomizeScale(scalingFactor);
        // Each spawn has a 1 in 15 chance of being stale.
        if (pLevel.m_213780_().m_188503_(15) == 0) {
            makeStale();
        }
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * A lunge toward the current target, usable only from the ground with open space above. It
     * sets one burst of velocity in m_8056_ and then keeps facing the target until landing.
     */
    class LivingBodyLeapGoal extends Goal {
        private final LivingBodyEntity livingBodyEntity;
        private LivingEntity attackTarget;
        public LivingBodyLeapGoal(LivingBodyEntity livingBodyEntity) {
            // Claiming JUMP, LOOK and MOVE keeps other movement goals from running during the
            // leap.
            this.m_7021_(EnumSet.of(Flag.JUMP, Flag.LOOK, Flag.MOVE));
            this.livingBodyEntity = livingBodyEntity;
        }
        @Override
        public boolean m_8036_() {
            // Any non-air block in the three blocks above the head blocks the leap, so it does not
            // hit a ceiling.
            boolean hasCeilingAbove = false;
            BlockPos entityPos = this.livingBodyEntity.m_20183_();
            for (int y = 1; y <= 3; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!this.livingBodyEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }
            this.attackTarget = this.livingBodyEntity.m_5448_();
            // Requires a target, no passengers, ground contact, a 1 in 15 roll, a distance of 5 to
            // 20 blocks inclusive, no horizontal collision and a clear ceiling. livingBodyEntity
            // and LivingBodyEntity.this are the same instance when the goal is built with this.
            return this.attackTarget != null && !this.livingBodyEntity.m_20160_() && LivingBodyEntity.this.m_20096_() && !(LivingBodyEntity.this.f_19796_.m_188503_(15) != 0) && MathReferences.betweenInclusive(LivingBodyEntity.this.m_20270_(this.attackTarget), 5.0F, 20.0F) && !LivingBodyEntity.this.f_19862_ && !hasCeilingAbove;
        }

        @Override
        public void m_8056_() {
            // The horizontal speed is 15% of the offset to the target, plus a fixed 0.5 upward: a
            // target 10 blocks east gives x velocity 1.5.
            this.livingBodyEntity.m_20334_((this.attackTarget.m_20185_() - LivingBodyEntity.this.m_20185_()) * 0.15, 0.5, (this.attackTarget.m_20189_() - LivingBodyEntity.this.m_20189_()) * 0.15);
        }
        @Override
        public void m_8041_() {
            this.attackTarget = null;
        }
        @Override
        public boolean m_8045_() {
            // The goal lasts exactly while the body is airborne, ending on landing.
            return !this.livingBodyEntity.m_20096_();
        }
        @Override
        public void m_8037_() {
            // Snaps the body and facing to the head rotation each tick, so the body faces where it
            // looks during the leap.
            this.livingBodyEntity.f_20883_  = this.livingBodyEntity.f_20885_;
            this.livingBodyEntity.m_146922_(LivingBodyEntity.this.f_20883_);
            this.livingBodyEntity.m_21563_().m_24960_(this.attackTarget, 30.0F, 90.0F);
        }
    }
}
