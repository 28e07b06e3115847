/*
 * A hostile mob base class that tracks an organic mass value, raises it over time and starts an
 * evolution sequence once it reaches a threshold. Organic mass and the growing flag live in
 * synched entity data; they are saved and loaded with prevOrganicMass and growingTick, and m_6518_
 * seeds both mass values at the starting mass. On each m_8119_ call, prevOrganicMass moves toward
 * organic mass in random steps, and each step raises the f_22276_ attribute. Every instance joins
 * EntityRegistry.FLOOD_FORMS, which isFloodProjectile checks so that projectiles fired by other
 * members do no damage. Death lowers a world-wide score once past wave 2.
 */
package net.peltevo.entity.categories;

import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.MergeWithOthersGoal;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public abstract class OrganicForm extends Monster implements Flammable {
    /**
     * Synched int holding the current organic mass; GROWING below is the synched flag that m_8119_
     * sets once that mass reaches getEvolutionMass.
     */
    private static final EntityDataAccessor<Integer> ORGANIC_MASS = SynchedEntityData.m_135353_(OrganicForm.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> GROWING = SynchedEntityData.m_135353_(OrganicForm.class, EntityDataSerializers.f_135035_);
    /**
     * A plain field, not synched data; the gap between it and organic mass is the growth still to
     * be applied to the f_22276_ attribute.
     */
    private int prevOrganicMass = 0;
    /**
     * Counts m_8119_ calls while growing; evolve fires only when it equals exactly 40, and the
     * counter keeps rising afterwards, so evolve runs once unless the counter is reset.
     */
    public int growingTick = 0;
    public OrganicForm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.m_274367_(1.0F);
        this.f_21364_ = 0;
        // Adds the instance to the shared FLOOD_FORMS collection that isFloodProjectile checks for
        // damage sources.
        EntityRegistry.FLOOD_FORMS.add(this);
    }


    @Override
    public void m_8097_() {
        super.m_8097_();
        // Both entries must be registered here with defaults 0 and false before the getters and
        // setters below can read or write them.
        f_19804_.m_135372_(ORGANIC_MASS, 0);
        f_19804_.m_135372_(GROWING, false);
    }
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("organicMass", getOrganicMass());
        pCompound.m_128405_("prevOrganicMass", getPrevOrganicMass());
        pCompound.m_128379_("growing", isGrowing());
        pCompound.m_128405_("growingTick", growingTick);
    }

    /**
     * (abstract) Read additional save data from an entity's NBT compound tag.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        setOrganicMass(pCompound.m_128451_("organicMass"));
        setPrevOrganicMass(pCompound.m_128451_("prevOrganicMass"));
        setGrowing(pCompound.m_128471_("growing"));
        growingTick = pCompound.m_128451_("growingTick");
    }

    public int getPrevOrganicMass() {
        return prevOrganicMass;
    }
    public void setPrevOrganicMass(int prevOrganicMass) {
        this.prevOrganicMass = prevOrganicMass;
    }
    public int getOrganicMass() {
        return f_19804_.m_135370_(ORGANIC_MASS);
    }

    public void setOrganicMass(int organicMass) {
        f_19804_.m_135381_(ORGANIC_MASS, organicMass);
    }

    public boolean isGrowing() {
        return f_19804_.m_135370_(GROWING);
    }

    public void setGrowing(boolean growing) {
        f_19804_.m_135381_(GROWING, growing);
    }

    /**
     * Mass thresholds for the stages; subclasses can override them to shift when growth and
     * evolution happen.
     */
    public int getSmallDeficientMass() {
        return 90;
    }
    public int getMediumDeficientMass() {
        return 220;
    }
    public int getLargeDeficientMass() {
        return 550;
    }
    public int getSurrogateFormMass() {
        return 900;
    }
    public int getNextStageFormMass() {
        return 1500;
    }

    /**
     * With these defaults a form starts at 90 and begins growing at 220, so it needs 130 more mass
     * before evolve can run.
     */
    public int getEvolutionMass() {
        return getMediumDeficientMass();
    }
    public int getStartingMass() {
        return getSmallDeficientMass();
    }
    @Override
    protected void m_8099_() {
        // Lower numbers mean higher priority, so merging at 0 and the four avoid goals at 1 are
        // tried before swimming, strolling and looking around.
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D)
        {
            @Override
            public boolean m_8036_() {
                // Strolling starts, and keeps running, only while the mob has no m_5448_ target.
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Player.class, 16.0F, 0.4F, 0.5F));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, IronGolem.class, 16.0F, 0.4F, 0.5F));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Monster.class, 16.0F, 0.4F, 0.5F));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Villager.class, 16.0F, 0.4F, 0.5F));
        this.f_21345_.m_25352_(0, new MergeWithOthersGoal(this, 0.8D));
    }

    /**
     * Subtracted from the world score in m_6667_ once the wave number is above 2.
     */
    public int getSubtractionPoints()
    {
        return 3;
    }

    @Override
    public float m_6100_() {
        // The random term is scaled by 2 and then capped, so r = 0.1 gives 1.2, r = 0.5 gives 2.0,
        // which is capped to 1.5, and any r of 0.25 or more gives exactly 1.5.
        return Math.min(1.5F, 1.0F + f_19796_.m_188501_() * 2.0F);
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundRegistry.DEFICIENT_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.DEFICIENT_FORM_HURT.get();
    }


    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        // Returning null means this mob plays no sound for this event.
        return null;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.DEFICIENT_FORM_STEP.get(), this.m_6121_(), 0.8F);
    }

    @Override
    public void m_6667_(DamageSource source)
    {
        // Score changes happen only on the server-side level.
        if (this.m_9236_() instanceof ServerLevel)
        {
            ServerLevel world = ((ServerLevel)this.m_9236_());
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            // Waves 1 and 2 cost nothing; on wave 3 a score of 10 becomes 7, and no lower bound is
            // applied.
            if (currentWave > 2)
                worldDataUtils.setScore(currentScore - getSubtractionPoints());
        }
        super.m_6667_(source);
    }
    public boolean isFloodProjectile(DamageSource pSource)
    {
        // Both conditions are needed: the m_7640_ entity must be a Projectile and the m_7639_
        // entity must be non-null and in FLOOD_FORMS.
        if ((pSource.m_7640_() instanceof Projectile) && pSource.m_7639_() != null)
        {
               if (EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_()))
               {
                   return true;
               }
        }
        return false;
    }
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Returning false without calling super drops the damage completely, so forms in
        // FLOOD_FORMS cannot hurt each other with projectiles.
        if (isFloodProjectile(pSource))
        {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    public boolean canRegenerate()
    {
        // Regeneration is blocked while m_6060_ is true; m_8119_ also checks the config flag and a
        // 1-in-300 roll.
        return !m_6060_();
    }
    /**
     * Only plays the sound and spawns particles; it changes no mass, flag or attribute here.
     */
    public void evolve()
    {
        m_9236_().m_5594_(
                null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.4F, 1.0F);
        if (this.m_9236_() instanceof ServerLevel world)
        {
            // Performance mode skips only the smoke effect; the three particle bursts below still
            // spawn, with counts scaled by PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn())
            {
                AAALevel.addParticle(world, true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.25F).position(this.m_20208_(0.25), m_20188_()+0.2, this.m_20262_(0.25)));
            }
            world.m_8767_((SimpleParticleType) ParticleRegistry.GUTS.get(), this.m_20208_(0.5),this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(10), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25),this.m_20187_() + 0.25, this.m_20262_(0.25),  PerformanceEngine.getParticleCount(6), 0.1, 0.2, 0.1, 0.01);
            world.m_8767_((SimpleParticleType) ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(16), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing in this class clears the growing flag, so once mass reaches the evolution mass
        // the form stays growing.
        if (getOrganicMass() >= getEvolutionMass())
        {
            setGrowing(true);
        }
        if (isGrowing())
        {
            // Sets the base of the f_22279_ attribute to 0 on every call while growing;
            // requireNonNull throws if the mob lacks that attribute.
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
            growingTick++;
            if (growingTick == 40)
            {
                evolve();
            }
        }
        // Catch-up step: with width 0.6 and height 1.8, (0.6 + 1.8) squared is 5.76, times 6 is
        // 34.56, so resultedMass is 34. The roll is then taken between 34 and 68 and capped at the
        // gap; a gap of 20 adds 20 to prevOrganicMass and 20 / 50 = 0.4 to the f_22276_ base.
        if (getPrevOrganicMass() < getOrganicMass())
        {
            int dif = getOrganicMass() - getPrevOrganicMass();
            float w = this.m_20205_();
            float h = this.m_20206_();
            int resultedMass = (int) (6f * (w + h) * (w + h));
            int randomInt = this.m_217043_().m_216332_(resultedMass, resultedMass * 2);
            if (randomInt > dif)
                randomInt = dif;
            setPrevOrganicMass(getPrevOrganicMass() + randomInt);
            Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(this.m_21172_(Attributes.f_22276_)+(randomInt/50f));
        }
        // About once per 150 calls, mass gains 1 to 5. Mass therefore creeps toward the evolution
        // threshold even without merging, and the catch-up step above follows it.
        if (this.m_217043_().m_188503_(150) == 0) {
            setOrganicMass(getOrganicMass() + this.m_217043_().m_216332_(1, 5));
        }
        // The f_19614_ effect is removed on every server-side call, so it can never persist on
        // these mobs.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        if (canRegenerate() && DawnOfTheFloodConfig.SERVER.deficient_form_regeneration.get() && m_217043_().m_188503_(300) == 0)
            this.m_5634_(0.5F);
    }

    @javax.annotation.Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData pSpawnData, @javax.annotation.Nullable CompoundTag pDataTag) {
        // Setting both values equal means a freshly spawned form has no gap to catch up, so its
        // f_22276_ attribute is not raised at spawn.
        setPrevOrganicMass(getStartingMass());
        setOrganicMass(getStartingMass());
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }
}
