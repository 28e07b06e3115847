/*
 * Defines the behaviour shared by the pure flood forms. Each instance adds itself to
 * EntityRegistry.FLOOD_FORMS when constructed, and targetPredicate and isFloodProjectile check
 * that set so forms leave one another alone. Two synced values, a stack scale and a transform
 * timer, are saved to and loaded from NBT. They are also copied across whenever a tank, stalker or
 * ranged form shifts into another of the three based on its distance to the target. The per-call
 * update counts down the timer and the shift cooldown and checks for a shift only once the
 * cooldown is zero, while spawning, death and spawn setup read and write shared world data through
 * WorldDataUtils.
 */
package net.peltevo.entity.categories;

import java.util.List;

import javax.annotation.Nullable;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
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
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.pure.RangedFormEntity;
import net.peltevo.entity.custom.pure.StalkerFormEntity;
import net.peltevo.entity.custom.pure.TankFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.SoundPacket;
import net.peltevo.util.WorldDataUtils;

public abstract class PureForm extends Monster {
    /**
     * Both accessors are defined against PureForm, so every subclass uses these same two synced
     * slots, which m_8097_ starts at 0.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(PureForm.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TRANSFORM_TIMER = SynchedEntityData.m_135353_(PureForm.class, EntityDataSerializers.f_135028_);
    public static final int TICK_DELAY = 4;
    /**
     * Plain field, separate from the synced TRANSFORM_TIMER: the turnTo methods read the new
     * form's copy of it to seed that timer, which then loses one per update call, so 39 means 39
     * calls.
     */
    public int transformAnimTime = 39;
    protected int deathXp = 30;
    protected float maxUpStep = 2;
    public final int shiftCooldownTicks = 600;
    /**
     * Drops by one per update call, and handleShifting runs only while it is 0; each turnTo method
     * starts the new form at 600, so it cannot shift again for 600 calls.
     */
    public int shiftCooldownTick = 0;

    protected PureForm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1F);
        // When climbing is enabled in the server config, the default movement control and
        // navigation are replaced by wall-climbing versions; otherwise the inherited ones stay.
        if(DawnOfTheFloodConfig.SERVER.pure_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        // These two lines run before any subclass constructor body, so they always see this
        // class's values (2 and 30); reassigning maxUpStep or deathXp later in a subclass does not
        // affect them.
        this.m_274367_(maxUpStep);
        this.f_21364_ = deathXp;
        // Registration here is what lets targetPredicate and isFloodProjectile recognise this
        // entity as a flood form.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
        this.f_19804_.m_135372_(TRANSFORM_TIMER, 0);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Key names must match those read back in m_7378_.
        pCompound.m_128350_("stackScale", this.stackScale());
        pCompound.m_128405_("transformTimer", this.getTransformAnimTime());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setStackScale(pCompound.m_128457_("stackScale"));
        this.setTransformAnimTime(pCompound.m_128451_("transformTimer"));
    }

    // Air supply always reads as full
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Wandering is refused both when starting and when continuing whenever a target is set, so
        // strolling never competes with the melee goal.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            public boolean m_8036_() {
                return super.m_8036_() && PureForm.this.m_5448_() == null;
            }

            public boolean m_8045_() {
                return super.m_8045_() && PureForm.this.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Broad living-entity targeting at priority 3 goes through targetPredicate, while players
        // (1) and iron golems (2) are chosen without that filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }


    /**
     * Splits the type's string on dots and returns the second piece, so a string of the form
     * entity.somemod.name yields somemod.
     */
    public static String getEntityModId(Entity entity) {
        String regex;
        regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rejects other flood forms, several listed types, any entity whose m_20078_ value is on the
     * config blacklist, and any entity whose mod id from getEntityModId is on the extra-damage
     * list.
     */
    private boolean targetPredicate(final LivingEntity liv) {
        return !(EntityRegistry.FLOOD_FORMS.contains(liv)) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !(DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())) && !(DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv)));
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, Float.valueOf(pScale));
    }

    /**
     * Adds a random amount divided by pFactor to the current scale rather than replacing it, so a
     * larger factor gives a smaller spread and repeated calls accumulate.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        setStackScale(this.stackScale() + scalingMul);
    }

    public int getTransformAnimTime() {
        return this.f_19804_.m_135370_(TRANSFORM_TIMER);
    }

    public void setTransformAnimTime(int transformAnimTime) {
        this.f_19804_.m_135381_(TRANSFORM_TIMER, transformAnimTime);
    }

    /**
     * These four values are overridable hooks: the score lost on death, and the speed, area and
     * chance passed to BlockUtils.destroyBlocks.
     */
    public int getSubtractionPoints() {
        return 1500;
    }

    public int getDestroySpeed() {
        return 2;
    }

    public float getBlockBreakingArea() {
        return 0.35F;
    }

    public int getBlockBreakingChance() {
        return 40;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        Entity attackTarget = this.m_5448_();
        // Block breaking needs a living form, a target within 15 blocks that also passes
        // m_142582_, and the config switch; the sound packet reuses this form's own sound, volume
        // and pitch.
        if (this.m_6084_() && attackTarget != null && this.m_142582_(attackTarget) && this.m_20270_(attackTarget) <= 15.0F && DawnOfTheFloodConfig.SERVER.pure_form_breaks_blocks.get()) {
            SoundPacket soundPacket = new SoundPacket(this.m_7515_(), SoundSource.HOSTILE, this.m_6121_(), this.m_6100_());
            BlockUtils.destroyBlocks(this.m_9236_(), this, getBlockBreakingArea(), getDestroySpeed(), getBlockBreakingChance(), soundPacket);
        }
    }

    /**
     * True when the block at pos or the one directly below it is one of the blightlands blocks.
     */
    private static boolean spawnsOnBlightlands(Level level, BlockPos pos) {
        BlockState currentState = level.m_8055_(pos);
        BlockState belowState = level.m_8055_(pos.m_7495_());

        return BlockRegistry.BLIGHTLANDS_BLOCKS.contains(currentState.m_60734_()) || BlockRegistry.BLIGHTLANDS_BLOCKS.contains(belowState.m_60734_());
    }

    public static boolean checkFloodPureFormRules(EntityType<? extends PureForm> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Spawn odds tighten as waves rise: wave 1 gives 35 (a one-in-35 roll), wave 5 gives 7,
        // and wave 35 gives 1, so the roll always passes.
        int spawnChance = (int) (35.0F / worldDataUtils.getWave());

        // The proto intel sampled around the spawn box is divided by 25, so 110 becomes 4.4 before
        // Mth turns it into an int; this value is passed to isInAnyBlightlands.
        int intel = Mth.m_14143_(ProtoGravemind.getProtoIntel(levelAccessor.m_6018_(), entityType.m_20680_().m_20393_(pos.m_252807_()), 200.0F) / 25.0F);

        // Conditions short-circuit left to right, so the random roll is consumed only after
        // difficulty, the inherited checks and the gravemind check pass; the final part accepts
        // either a blightlands area or a blightlands block underfoot.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.doesGravemindExist() && source.m_188503_(spawnChance) == 0 && (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), intel) || spawnsOnBlightlands(levelAccessor.m_6018_(), pos));
    }

    public DamageSource getDamage() {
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
        // The random index is bounded by the list size, so each of the eight melee damage sources
        // is equally likely.
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Score is only adjusted on the server and only while a gravemind exists; no lower bound
        // is applied, so repeated deaths can push it below zero.
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            if (worldDataUtils.doesGravemindExist()) {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }
        super.m_6667_(source);
    }

    public boolean canRegenerate() {
        // Regeneration in the update call is blocked while m_6060_ is true.
        return !this.m_6060_();
    }

    /**
     * Replaces this form with a tank form at the same position, carrying over stack scale and a
     * scaled share of health, then removes this one.
     */
    private void turnToTank() {
        TankFormEntity tankFormEntity = new TankFormEntity(EntityRegistry.TANK_FORM.get(), this.m_9236_());
        tankFormEntity.m_146884_(this.m_20182_());
        tankFormEntity.setTransformAnimTime(tankFormEntity.transformAnimTime);
        // Health moves as a fraction of the maximum with a 10% bonus, capped at the new maximum:
        // 10 of 20 gives 0.55, so a tank with a maximum of 40 gets 22, while a form at full health
        // gets the cap.
        float nextHealth = this.m_21223_() / this.m_21233_() * 1.1F;
        tankFormEntity.m_21153_(Math.min(tankFormEntity.m_21233_() * nextHealth, tankFormEntity.m_21233_()));
        tankFormEntity.setStackScale(this.stackScale());
        // Blocks the new form from shifting straight back for 600 update calls.
        tankFormEntity.shiftCooldownTick = 600;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.TANK_FORM_SHIFT.get(), SoundSource.HOSTILE, this.m_6121_(), this.m_6100_());

        if (this.m_9236_() instanceof ServerLevel world) {
            world.m_8767_(ParticleTypes.f_123813_, tankFormEntity.m_20208_(0.5D), tankFormEntity.m_20186_(), tankFormEntity.m_20262_(0.5D), 5, 0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(tankFormEntity.m_217043_()));
        }

        // The replacement is added to the level before this entity is removed, so there is no
        // moment with neither present.
        this.m_9236_().m_7967_(tankFormEntity);
        this.m_146870_();
    }

    /**
     * Same sequence as turnToTank, with the stalker type and its shift sound.
     */
    private void turnToStalker() {
        StalkerFormEntity stalkerFormEntity = new StalkerFormEntity(EntityRegistry.STALKER_FORM.get(), this.m_9236_());
        stalkerFormEntity.m_146884_(this.m_20182_());
        stalkerFormEntity.setTransformAnimTime(stalkerFormEntity.transformAnimTime);
        float nextHealth = this.m_21223_() / this.m_21233_() * 1.1F;
        stalkerFormEntity.m_21153_(Math.min(stalkerFormEntity.m_21233_() * nextHealth, stalkerFormEntity.m_21233_()));
        stalkerFormEntity.setStackScale(this.stackScale());
        stalkerFormEntity.shiftCooldownTick = 600;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.STALKER_FORM_SHIFT.get(), SoundSource.HOSTILE, this.m_6121_(), this.m_6100_());

        if (this.m_9236_() instanceof ServerLevel world) {
            world.m_8767_(ParticleTypes.f_123813_, stalkerFormEntity.m_20208_(0.5D), stalkerFormEntity.m_20186_(), stalkerFormEntity.m_20262_(0.5D), 5, 0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(stalkerFormEntity.m_217043_()));
        }

        this.m_9236_().m_7967_(stalkerFormEntity);
        this.m_146870_();
    }

    /**
     * Same sequence as turnToTank, with the ranged type and its shift sound.
     */
    private void turnToRanged() {
        RangedFormEntity rangedFormEntity = new RangedFormEntity(EntityRegistry.RANGED_FORM.get(), this.m_9236_());
        rangedFormEntity.m_146884_(this.m_20182_());
        rangedFormEntity.setTransformAnimTime(rangedFormEntity.transformAnimTime);
        float nextHealth = this.m_21223_() / this.m_21233_() * 1.1F;
        rangedFormEntity.m_21153_(Math.min(rangedFormEntity.m_21233_() * nextHealth, rangedFormEntity.m_21233_()));
        rangedFormEntity.setStackScale(this.stackScale());
        rangedFormEntity.shiftCooldownTick = 600;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.RANGED_FORM_SHIFT.get(), SoundSource.HOSTILE, this.m_6121_(), this.m_6100_());

        if (this.m_9236_() instanceof ServerLevel world) {
            world.m_8767_(ParticleTypes.f_123813_, rangedFormEntity.m_20208_(0.5D), rangedFormEntity.m_20186_(), rangedFormEntity.m_20262_(0.5D), 5, 0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(rangedFormEntity.m_217043_()));
        }

        this.m_9236_().m_7967_(rangedFormEntity);
        this.m_146870_();
    }

    // Shifts between tank, ranged and stalker forms depending on distance to the target
    private void handleShifting() {
        // Only the three shifting forms act here; any other PureForm subclass returns without
        // doing anything even when its cooldown is 0.
        if (this instanceof TankFormEntity || this instanceof StalkerFormEntity || this instanceof RangedFormEntity) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                // Bands are 4 or less for tank, 20 or more for stalker, and in between for ranged;
                // a form already in the matching band stays put, so a ranged form at 3 blocks
                // becomes a tank, a tank at 10 becomes ranged, and a stalker at 25 does nothing.
                if (this.m_20270_(target) <= 4.0F && !(this instanceof TankFormEntity)) {
                    turnToTank();
                } else if (this.m_20270_(target) >= 20.0F && !(this instanceof StalkerFormEntity)) {
                    turnToStalker();
                } else if (this.m_20270_(target) > 4.0F && this.m_20270_(target) < 20.0F && !(this instanceof RangedFormEntity)) {
                    turnToRanged();
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The timer stops at 0 and never goes negative.
        if (this.getTransformAnimTime() > 0) {
            setTransformAnimTime(this.getTransformAnimTime() - 1);
        }
        if (this.shiftCooldownTick > 0) {
            --this.shiftCooldownTick;
        }
        // Checked after the decrement, so a cooldown of 1 reaches 0 and allows a shift on that
        // same call.
        if (this.shiftCooldownTick == 0) {
            handleShifting();
        }

        // The effect is cleared only where the level's f_46443_ flag is false.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }

        // Heals 2 on about one call in 60, and only when at least 2 below maximum, so this never
        // lifts health above the maximum.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.pure_form_regeneration.get() && this.m_217043_().m_188503_(60) == 0 && this.m_21223_() <= this.m_21233_() - 2.0D) {
            this.m_5634_(2.0F);
        }
    }

    public boolean isFloodProjectile(DamageSource pSource) {
        // A projectile counts as flood when the source's m_7640_ entity is a Projectile and its
        // non-null m_7639_ entity is registered in FLOOD_FORMS.
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null) {
            if (EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false, meaning ignore the damage, for flood projectiles and for hits whose m_7640_
     * entity is an IronAxeEntity; everything else goes through.
     */
    private boolean handleModInconveniences(DamageSource pSource) {
        if (this.isFloodProjectile(pSource)) return false;
        return !(pSource.m_7640_() instanceof IronAxeEntity);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Rejected sources return false before the inherited handling runs, so they have no effect
        // at all.
        if (!handleModInconveniences(pSource)) return false;
        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Each finalised spawn gets a random size increase of the current scale plus a random
        // amount divided by 2.75.
        this.randomizeScale(2.75F);
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(pLevel.m_6018_());
        // Every spawn adds the value from m_216332_(10, 25) to the world's stored intel mass
        // before the inherited setup runs.
        int randIntelAdded = pLevel.m_213780_().m_216332_(10, 25);
        worldDataUtils.setIntelMass(worldDataUtils.getIntelMass() + randIntelAdded);

        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }
}
