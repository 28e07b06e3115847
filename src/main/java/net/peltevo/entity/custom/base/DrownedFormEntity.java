/*
 * Defines a hostile mob that moves on land and in water, plays a timed spawn-then-roar sequence,
 * and attacks with one of four moves chosen through the shared attackID field. The server sets
 * attackID to a melee move in m_7327_, or to a ranged move in m_8119_ from the held item. The
 * matching inner goal then starts and rebroadcasts the id, and it acts at fixed values of
 * attacktick, which m_8119_ raises by one each tick. Clients receive attackID through a negated
 * entity event byte so the GeckoLib controller can pick animations. When it dies it sometimes
 * leaves a corpse entity and removes itself after one tick instead of thirty.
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
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadDrownedFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.FluidRegistry;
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

/**
 * Implements RangedAttackMob so the trident goal can call m_6504_ through that interface when its
 * attacktick reaches 17.
 */
public class DrownedFormEntity extends BaseForm implements GeoEntity, SoundUtils, RangedAttackMob {
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(DrownedFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(DrownedFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> MAIN_ITEM = SynchedEntityData.m_135353_(DrownedFormEntity.class, EntityDataSerializers.f_135033_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts ticks since attackID last changed through setAttackID or m_7822_. m_8119_ raises it
     * once per tick while attackID is non-zero, and each attack goal keeps running only while it
     * stays under its own limit (26, 24 or 23).
     */
    public int attacktick;
    /**
     * Zero means no attack is running, and values 1 to 4 match the byte constants below. m_7327_
     * and m_8119_ write it directly on the server, which only lets the matching goal start; that
     * goal then calls setAttackID to reset attacktick and tell clients.
     */
    public int attackID;
    /**
     * Set when this entity has zeroed its own speed attribute, so m_8119_ knows it must restore
     * the speed later. It also blocks the leap, parkour and all four attack goals.
     */
    public boolean isImmobile = false;
    /**
     * Base value written into the movement speed attribute while the mob is frozen or standing
     * still to throw.
     */
    public double nullSpeed = 0.0;
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    public static final byte THROW_TRIDENT_ATTACK = 3;
    public static final byte FISHING_ROD_ATTACK = 4;
    /**
     * The roar lasts 50 ticks. Its sound plays when the timer reads ROAR_TIME - 4, which is 46,
     * and flood particles spawn on every tick it stays above 0.
     */
    public static final int ROAR_TIME = 50;
    /**
     * Set by the swim-up goal when it starts and cleared when it stops. While true, wantsToSwim
     * returns true and the move control adds a small upward drift.
     */
    boolean searchingForLand;
    /**
     * Both navigators are built once in the constructor, so m_5844_ only has to swap the f_21344_
     * reference when the mob enters or leaves water.
     */
    protected final WaterBoundPathNavigation waterNavigation;
    protected final GroundPathNavigation groundNavigation;

    public DrownedFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0L;
        // Swaps in the nested move control, which swims toward the wanted position in water and
        // climbs when blocked on land.
        this.f_21342_ = new DrownedFormEntity.DrownedFormMoveControl(this);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.waterNavigation = new WaterBoundPathNavigation(this, pLevel);
        this.groundNavigation = new GroundPathNavigation(this, pLevel);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // A new entity starts with 30 spawn ticks. It is held still while they count down, the
        // spawn sound plays at 28 and the roar starts at 7, in both cases only if the entity is
        // transformed.
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(MAIN_ITEM, ItemStack.f_41583_);
    }

    /**
     * Health and damage come from the server config at the moment this is called. The other values
     * are fixed constants.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22283_, 1.1)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5.0);
    }

    @Override
    protected void m_8099_() {
        // The four custom attack goals share priority 0 and claim LOOK and MOVE, but none starts
        // until attackID already holds its id. MeleeAttackGoal at priority 1 still does the
        // approaching and triggers m_7327_.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new DrownedSwimmingGoal(this, 0.7F));
        // Wandering is limited to times with no target, both when it starts and while it runs, so
        // combat is never interrupted by a stroll.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D){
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
        // The generic LivingEntity search is filtered by targetPredicate at priority 3. Players at
        // 1 and iron golems at 2 are searched without that filter and ahead of it.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this,
                LivingEntity.class,
                true,
                this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this,
                Player.class,
                true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this,
                IronGolem.class,
                true));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(1, new DrownedFormEntity.DrownedFormGoToWaterGoal(this, 1.0D));
        // Sea level is read once, when the goals are registered, and kept for the goal's lifetime.
        this.f_21345_.m_25352_(6, new DrownedFormEntity.DrownedFormSwimUpGoal(this, 1.0D, this.m_9236_().m_5736_()));
        this.f_21345_.m_25352_(0, new DrownedFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new DrownedFormFistAttackGoal(this));
        this.f_21345_.m_25352_(0, new DrownedFormThrowTridentGoal(this));
        this.f_21345_.m_25352_(0, new DrownedFormFishingRodAttackGoal(this));
        this.f_21345_.m_25352_(4, new BaseForm.LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F) {
            @Override
            public void m_8037_() {
                // Replaces the parent's tick entirely. Each tick only sets the leaping flag, which
                // the animation controller reads together with the airborne state.
                DrownedFormEntity.this.setLeaping(true);
            }
            @Override
            public boolean m_8036_() {
                // Leaping, like parkour below, waits until both the spawn and roar timers are 0
                // and the mob is not frozen.
                return super.m_8036_() && !DrownedFormEntity.this.isImmobile && DrownedFormEntity.this.getRoarTimer() == 0 && DrownedFormEntity.this.getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
            @Override
            public boolean m_8036_() {
                // Gate opening, like door opening below, is allowed only when the world data
                // registry reports an intel level above 6.
                return super.m_8036_() && DrownedFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        this.f_21345_.m_25352_(0, new ParkourGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !DrownedFormEntity.this.isImmobile && DrownedFormEntity.this.getRoarTimer() == 0 && DrownedFormEntity.this.getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true){
            @Override
            public void m_8056_() {
                // Swings the main hand before the parent opens the door, so clients see an arm
                // swing with each door opening.
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && DrownedFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
    }

    /**
     * Returns the second dot-separated part of the string that the entity's type gives; for
     * example "a.b.c" yields "b". A string with no dot has no second part, so the index 1 access
     * fails on it.
     */
    public static String getEntityModId(Entity entity){
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Shared by the generic target goal and sweep. It rules out the listed creature classes,
     * anything whose m_20078_ value is in the config blacklist, and any entity whose second
     * description segment appears in the extra-damage mod list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !((List)DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(liv.m_20078_()) &&
                !((List)DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(liv));
    }

    /**
     * Spawning needs water in the block below, a difficulty other than peaceful, the m_219009_
     * check, and either spawner spawning or water at the position itself. It also needs the world
     * wave to be 2, 3 or 4.
     */
    public static boolean checkDrownedFormSpawnRules(EntityType<DrownedFormEntity> pDrownedFormEntity, ServerLevelAccessor pServerLevel, MobSpawnType pMobSpawnType, BlockPos pPos, RandomSource pRandom) {
        if (!pServerLevel.m_6425_(pPos.m_7495_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        } else {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(pServerLevel.m_6018_());
            int currentWave = worldDataUtils.getWave();
            Holder<Biome> holder = pServerLevel.m_204166_(pPos);
            boolean flag = pServerLevel.m_46791_() != Difficulty.PEACEFUL && m_219009_(pServerLevel, pPos, pRandom) && (pMobSpawnType == MobSpawnType.SPAWNER || pServerLevel.m_6425_(pPos).m_205070_(FluidTags.f_13131_));
            // Inside the tagged biomes the chance is 1 in 5 with no depth check. Elsewhere it is 1
            // in 15 and the position must also pass isDeepEnoughToSpawn.
            if (holder.m_203656_(BiomeTags.f_215814_))
                return pRandom.m_188503_(5) == 0 && flag && currentWave > 1 && currentWave < 5;
            else
                return pRandom.m_188503_(15) == 0 && isDeepEnoughToSpawn(pServerLevel, pPos) && flag && currentWave > 1 && currentWave < 5;
        }
    }

    public boolean m_6040_() {
        return true;
    }

    public boolean m_6914_(LevelReader pLevel) {
        return pLevel.m_45784_(this);
    }

    private static boolean isDeepEnoughToSpawn(LevelAccessor pLevel, BlockPos pPos) {
        // Strict comparison against m_5736_ - 5; with a value of 63, y 57 passes and y 58 fails.
        return pPos.m_123342_() < pLevel.m_5736_() - 5;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Branches are checked in order and the first match wins, so explode beats roar, roar
        // beats transform, and leap, swim and climb beat death and every attack animation. The 7
        // is the transition length in ticks between animations.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if(this.getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.explode"));
            }
            if(this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.roar"));
            }
            if(this.getSpawnTimer() > 0 && this.isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.transform"));
            }
            if(this.isLeaping() && !this.m_20096_() && this.attackID == 0 && !this.isClimbing()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.leap"));
            }
            if(this.m_5842_() && !this.m_20096_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.swim"));
            }
            if(this.isClimbing() && !this.m_20096_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop ("drowned.form.climb"));
            }

            if(this.m_21224_() || this.m_21223_() < 0.01){
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.death"));
            }

            // The idle, walk and target loops need attackID 0. When the entity is still, m_5912_()
            // is true and attackID is 0, no branch matches and PlayState.CONTINUE keeps whatever
            // animation was already playing.
            if (!event.isMoving() && !this.m_5912_() && this.attackID == 0){
                return event.setAndContinue(RawAnimation.begin().thenLoop("drowned.form.idle"));
            }else if (event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("drowned.form.walk"));
            }else if(event.isMoving() && this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("drowned.form.target"));
            }else if(this.attackID == ATTACK){
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("drowned.form.attack"));
            }else if(this.attackID == FIST_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("drowned.form.fist.attack"));
            }else if(this.attackID == THROW_TRIDENT_ATTACK || this.attackID == FISHING_ROD_ATTACK) {
                // The trident throw and the rod cast share one throwing animation, which plays
                // once rather than holding its last frame like the two melee moves.
                return event.setAndContinue(RawAnimation.begin().thenPlay("drowned.form.throw"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Resets attacktick and broadcasts the id negated as an entity event byte. Non-positive bytes
     * then cannot clash with the positive ids that m_7822_ passes to super. For example,
     * FIST_ATTACK 2 goes out as -2 and the receiver sets attackID back to 2; an id of 0 goes out
     * as 0 and clears it.
     */
    public void setAttackID(int id){
        this.attackID = id;
        attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        // Reverses the negation from setAttackID and resets the local attacktick, so client
        // animation and goal timing restart together.
        if(id <= 0){
            this.attackID = Math.abs(id);
            attacktick = 0;
        }else
            super.m_7822_(id);
    }

    public int getSpawnTimer(){
        return f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks){
        f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public int getRoarTimer(){
        return f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks){
        f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    @Override
    protected void m_8024_() {
        if(getSpawnTimer() > 0) {
            setSpawnTimer(getSpawnTimer() - 1);
        }
        if(getRoarTimer() > 0) {
            setRoarTimer(getRoarTimer() - 1);
        }
        super.m_8024_();
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor groupData, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        // The level's random source drives both the weapon choice and the m_213946_ roll, before
        // the parent finishes the spawn setup.
        RandomSource randomSource = groupData.m_213780_();
        this.m_213945_(randomSource, pDifficulty);
        this.m_213946_(randomSource, pDifficulty);
        return super.m_6518_(groupData, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    protected void m_213945_(RandomSource randomSource, DifficultyInstance pDifficulty) {
        // Six outcomes: 0 or 1 give a trident (2 in 6) and 2 gives a fishing rod (1 in 6), each
        // only when its config flag is on. Values 3 to 5, or a disabled flag, leave the main hand
        // as it was.
        int choice = randomSource.m_188503_(6);
        switch(choice) {
            case 0, 1 -> {
                if (DawnOfTheFloodConfig.SERVER.drowned_form_use_trident.get()) {
                    ItemStack tridentStack = new ItemStack(Items.f_42713_);
                    this.m_8061_(EquipmentSlot.MAINHAND, tridentStack);
                }
            }
            case 2 -> {
                if (DawnOfTheFloodConfig.SERVER.drowned_form_use_fishing_rod.get()) {
                    ItemStack fishingRodStack = new ItemStack(Items.f_42523_);
                    this.m_8061_(EquipmentSlot.MAINHAND, fishingRodStack);
                }
            }
        }
    }

    @Override
    protected void m_213946_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // Returns early when m_5776_() is true, which keeps the ServerLevel cast below from
        // running on the other side.
        if (m_9236_().m_5776_())
            return;
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) m_9236_());
        // The chance is the difficulty's m_19056_ value times the world intel level times 0.3. For
        // example, 2.0 with intel 3 gives 1.8.
        float randChance = pDifficulty.m_19056_() * worldDataUtils.getIntelLevel() * 0.3F;
        this.m_214095_(pRandom, randChance);
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.DROWNED_FORM_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.DROWNED_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.DROWNED_FORM_DEATH.get();
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // Runs only when f_46443_ is false and no attack is active. It then picks ATTACK three
        // times in four or FIST_ATTACK otherwise, and always returns true. No damage is dealt
        // here; the started goal deals it later at its strike tick.
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
                if (f_19796_.m_188503_(4) != 0) {
                    this.attackID = ATTACK;
                } else{
                    this.attackID = FIST_ATTACK;
                }
        }
        return true;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Both timers are saved so a reloaded entity resumes its spawn or roar sequence where it
        // stopped.
        super.m_7380_(nbt);
        nbt.m_128405_("spawnTimer", getSpawnTimer());
        nbt.m_128405_("roarTimer", getRoarTimer());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // CompoundTag.getInt-style reads return 0 for an absent key, so data without these keys
        // loads with both timers at 0 and skips the sequence.
        setSpawnTimer(nbt.m_128451_("spawnTimer"));
        setRoarTimer(nbt.m_128451_("roarTimer"));
    }

    /**
     * Hits every other living entity within the box grown by 1.85 that passes targetPredicate,
     * except pEntity, which the goal damages on its own.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    // The distance is clamped to at least 1 so damage never exceeds 0.75 of the
                    // attack value. With attack 6, an entity 3 away takes 6 × (1/3) × 0.75 = 1.5,
                    // and one 0.5 away counts as 1 and takes 4.5.
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.35f);
                }
            }
        }
    }

    /**
     * Every block in the bounding box grown by 0.95 that carries one of the three vanilla tags or
     * SWINGABLE is passed to m_46953_ with false and this entity; all other blocks are skipped.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
        // Each corner coordinate is floored, and the integer block grid between the two corners is
        // visited, both corners included.
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (!blockstate.m_204336_(BlockTags.f_13104_) && !blockstate.m_204336_(BlockTags.f_13073_) && !blockstate.m_204336_(BlockTags.f_13035_) && !blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                continue;
            }
            this.m_9236_().m_46953_(blockpos, false, this);
        }
    }

    @Override
    public float getVolume() {
        return 1.25f;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.95f;
    }

    /**
     * Spawns three blood particles near the body only where the level is a ServerLevel; it is
     * called every tick the roar timer is above 0.
     */
    private void summonFloodParticle() {
        if(this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D),
                    3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_)
            this.m_21195_(MobEffects.f_19614_);
        // A running explosion freezes the mob by zeroing its speed base value until the restore
        // check below sees the explosion count reach 0.
        if(this.getExplosionTicks() > 0) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
        }
        if(this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !this.isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
        }
        // Speed comes back only once both timers and the explosion reach 0, and only if this
        // entity had marked itself immobile.
        if(this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.getExplosionTicks() == 0 && this.isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(getMovementSpeed());
        }
        // The spawn timer starts at 30, so this sound plays two countdown steps after the entity
        // appears.
        if(this.getSpawnTimer() == 28 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(),
                    this.m_5720_(), this.getVolume(), this.getPitch(f_19796_));
        }
        // The roar starts while the spawn timer still reads 7, so the last seven spawn ticks
        // overlap the first seven roar ticks. The roar-timer check stops it from restarting.
        if(this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && this.isTransformed()) {
            this.setRoarTimer(ROAR_TIME);
        }
        if(this.getRoarTimer() > 0) {
            summonFloodParticle();
        }
        // Plays the roar 0.65 louder than the other sounds. When enabled in config, it also shakes
        // screens within the performance-scaled radius of 16, scaled by the config shake factor.
        if(this.getRoarTimer() == ROAR_TIME - 4) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(),
                    this.m_5720_(), this.getVolume() + 0.65f, this.getPitch(f_19796_));
            if(DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(),
                        PerformanceEngine.getShakeRadius(16),
                        0.13f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 35, 7);
            }
        }
        LivingEntity target = this.m_5448_();
        // Only on ticks where f_19797_ is a multiple of 200 and a target exists, the held item can
        // start a ranged move. A trident needs the target 2.5 to 18 away and a rod 2.5 to 13.
        // Speed is zeroed so the mob stands while throwing, and only then does the matching goal
        // see its id.
        if(this.f_19797_ % 200 == 0 && target != null) {
            if(this.m_21205_().m_150930_(Items.f_42713_)) {
                if(this.m_20270_(target) >= 2.5f && this.m_20270_(target) <= 18.0f) {
                    Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
                    this.attackID = THROW_TRIDENT_ATTACK;
                }
            }else if(this.m_21205_().m_150930_(Items.f_42523_)) {
                if (this.m_20270_(target) >= 2.5f && this.m_20270_(target) <= 13.0f) {
                    Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
                    this.attackID = FISHING_ROD_ATTACK;
                }
            }
        }else if(!this.isImmobile && this.attackID != THROW_TRIDENT_ATTACK && this.attackID != FISHING_ROD_ATTACK && Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22115_() != getMovementSpeed()) {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(getMovementSpeed());
        }
        if (this.attackID != 0) {
            // While any attack runs, the body yaw snaps to the head yaw and the look control turns
            // toward the target, so the lunge in each goal, based on m_146908_(), points where the
            // mob faces.
            f_20883_ = f_20885_;
            this.m_146922_(f_20883_);
            attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30F, 90F);
            }
        }
    }

    public void setSearchingForLand(boolean pSearchingForLand) {
        this.searchingForLand = pSearchingForLand;
    }

    @Override
    public boolean m_6063_() {
        return !this.m_6069_();
    }

    /**
     * Swimming is wanted while the swim-up goal is searching for land, or otherwise only when a
     * current target is in water.
     */
    boolean wantsToSwim() {
        if (this.searchingForLand) {
            return true;
        } else {
            LivingEntity target = this.m_5448_();
            return target != null && target.m_20069_();
        }
    }
    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // In water and wanting to swim, the parent travel logic is bypassed. The mob applies a
        // 0.01 acceleration from the input, moves by its velocity and keeps 90 percent of it each
        // tick; for example, 0.5 drops to 0.45.
        if (this.m_6109_() && this.m_20069_() && this.wantsToSwim()) {
            this.m_19920_(0.01F, pTravelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(pTravelVector);
        }
    }
    @Override
    public void m_5844_() {
        // The swap happens only when f_46443_ is false. Water navigation and the m_20282_ flag are
        // used only in water while wanting to swim, and ground navigation is used in every other
        // case.
        if (!this.m_9236_().f_46443_) {
            if (this.m_21515_() && this.m_20069_() && this.wantsToSwim()) {
                this.f_21344_ = this.waterNavigation;
                this.m_20282_(true);
            } else {
                this.f_21344_ = this.groundNavigation;
                this.m_20282_(false);
            }
        }
    }
    @Override
    public boolean m_6067_() {
        return this.m_6069_();
    }

    /**
     * Gives false when there is no path or no next node. Otherwise it is true when the distance
     * value to that node is under 4.0, which lets the swim-up goal pick a new target before the
     * path ends.
     */
    protected boolean closeToNextPos() {
        Path path = this.m_21573_().m_26570_();
        if (path != null) {
            BlockPos pos = path.m_77406_();
            if (pos != null) {
                double dist = this.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                return dist < 4.0D;
            }
        }
        return false;
    }

    @Override
    public void m_6504_(LivingEntity pTarget, float pDistanceFactor) {
        // d0 and d2 are the horizontal offsets and d1 the height to one third of the target's
        // height, measured from the trident's own y.
        ThrownTrident trident = new ThrownTrident(this.m_9236_(), this, new ItemStack(Items.f_42713_));
        double d0 = pTarget.m_20185_() - this.m_20185_();
        double d1 = pTarget.m_20227_(0.3333333333333333D) - trident.m_20186_();
        double d2 = pTarget.m_20189_() - this.m_20189_();
        double d3 = Math.sqrt(d0 * d0 + d2 * d2);
        // The arc adds 0.2 of the horizontal distance to the aim height, so a target 10 away is
        // aimed 2 higher. Speed is 1.6 and spread is 14 minus 4 × the difficulty's m_19028_ value,
        // so 1 gives 10 and 3 gives 2.
        trident.m_6686_(d0, d1 + d3 * (double)0.2F, d2, 1.6F, (float)(14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_5496_(SoundEvents.f_12520_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(trident);
        // One throw in five empties the main hand, after which the 200-tick check in m_8119_ no
        // longer picks the trident.
        if(f_19796_.m_188503_(5) == 0){
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // One death in eight, only if not yet reanimated and with corpses enabled in config, swaps
        // the body for a corpse entity and sets the discard flag that m_6153_ reads. Every other
        // death clears the flag.
        if(m_9236_().m_213780_().m_188503_(8) == 0 && !(this.isReanimated()) && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()) {
            this.dropBody(this);
            this.vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        } else {
            this.willDiscard(false);
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter rises once per call. With a corpse spawned, the entity is removed on the
        // first count so it does not lie beside its corpse; otherwise it stays for 30 counts and
        // is then removed as killed.
        ++this.f_20919_;
        if (this.f_20919_ == 1 && shouldDiscard()) {
            this.m_146870_();
        } else if(this.f_20919_ == 30 && !shouldDiscard()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Copies the position, variant, main-hand stack, rotations, look target, stack scale and its
     * three axis values onto a new corpse, then adds it to the level.
     */
    private void dropBody(Entity entity) {
        DeadDrownedFormEntity deadDrownedFormEntity = new DeadDrownedFormEntity(EntityRegistry.DEAD_DROWNED_FORM.get(), entity.m_9236_());
        deadDrownedFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadDrownedFormEntity.setVariant(this.getVariant());
        deadDrownedFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadDrownedFormEntity.m_146926_(entity.m_146909_());
        deadDrownedFormEntity.m_146922_(entity.m_146908_());
        deadDrownedFormEntity.m_5618_(this.f_20883_);
        deadDrownedFormEntity.m_5616_(this.f_20885_);
        deadDrownedFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadDrownedFormEntity.m_6593_(entity.m_7770_());
        deadDrownedFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadDrownedFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadDrownedFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadDrownedFormEntity.setStackScale(this.stackScale());
        entity.m_9236_().m_7967_(deadDrownedFormEntity);
    }

    /**
     * The smoke effect is skipped when performance mode is on, and the guts and second particle
     * counts are scaled by PerformanceEngine. Both sounds play on every side, and blood is
     * generated in every block of the box grown by 1.
     */
    private void vanish() {
        if(this.m_9236_() instanceof ServerLevel world) {
            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world,
                        true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone()
                                .scale(0.15F)
                                .position(this.m_20208_(0.25D), this.m_20188_() + 0.2D, this.m_20262_(0.25D)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(),
                    this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D),
                    PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(
                    ParticleTypes.f_123813_,
                    this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D),
                    PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        // Walks the floored block grid of the grown box, both corners included, as
        // destroySwingable does.
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }

    /**
     * Timeline in attacktick: a lunge at 11, the swing sound at 13, and at 17 block breaking, the
     * sweep and a full-damage hit on the target if it is within 3. The goal ends once attacktick
     * reaches 26.
     */
    class DrownedFormMeleeAttackGoal extends Goal {
        private final DrownedFormEntity drownedFormEntity;

        private LivingEntity attackTarget;

        public DrownedFormMeleeAttackGoal(DrownedFormEntity drownedFormEntity) {
            // LOOK and MOVE stop other goals that need those controls from running at the same
            // time as the attack.
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.drownedFormEntity = drownedFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.drownedFormEntity.m_5448_();
            // This goal never chooses to attack on its own; it starts only after m_7327_ has set
            // attackID to ATTACK, and not while frozen or exploding.
            return this.attackTarget != null && this.drownedFormEntity.attackID == ATTACK && !isImmobile && this.drownedFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            // Setting the id again resets attacktick to 0 and broadcasts it, so the timeline and
            // the client animation start together.
            this.drownedFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clearing attackID to 0 lets m_7327_ pick the next attack and brings back the idle,
            // walk and target animations.
            this.drownedFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Depends on m_8119_ raising attacktick each tick; this method never changes it.
            return this.drownedFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 11){
                // The lunge direction is the yaw plus 90 degrees, scaled to 0.2. Yaw 0 gives cos
                // 90 = 0 and sin 90 = 1, a push of (0, 0, 0.2).
                float dirX = (float) Math.cos(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                DrownedFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if(attacktick == 13){
                float volume = this.drownedFormEntity.getVolume() + 0.15f;
                float pitch = this.drownedFormEntity.getPitch(this.drownedFormEntity.m_217043_()) - 0.5F;
                this.drownedFormEntity.m_9236_().m_5594_(null, this.drownedFormEntity.m_20183_(),
                        SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 17) {
                destroySwingable();
                sweep(attackTarget);
                if(DrownedFormEntity.this.m_20270_(attackTarget) <= 3.0f) {
                    attackTarget.m_6469_(DrownedFormEntity.this.getDamage(), (float) DrownedFormEntity.this.m_21133_(Attributes.f_22281_));
                }
            }
            // Navigation is stopped every tick so the mob swings in place instead of following its
            // path.
            DrownedFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Timeline in attacktick: a lunge at 11, the sound at 15, and at 19 block breaking plus a hit
     * of 1.3 times the attack value on a target within 3. A surviving target is knocked back with
     * strength 1.85. The goal ends at 24.
     */
    class DrownedFormFistAttackGoal extends Goal {
        private final DrownedFormEntity drownedFormEntity;

        private LivingEntity attackTarget;

        public DrownedFormFistAttackGoal(DrownedFormEntity drownedFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.drownedFormEntity = drownedFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.drownedFormEntity.m_5448_();
            return this.attackTarget != null && this.drownedFormEntity.attackID == FIST_ATTACK && !isImmobile && this.drownedFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.drownedFormEntity.setAttackID(FIST_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.drownedFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.drownedFormEntity.attacktick < 24;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 11){
                DrownedFormEntity.this.f_20883_ = DrownedFormEntity.this.f_20885_;
                float dirX = (float) Math.cos(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                DrownedFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if(this.drownedFormEntity.attacktick == 15){
                float volume = this.drownedFormEntity.getVolume() + 0.15f;
                float pitch = this.drownedFormEntity.getPitch(this.drownedFormEntity.m_217043_()) - 0.5F;
                this.drownedFormEntity.m_9236_().m_5594_(null, this.drownedFormEntity.m_20183_(),
                        SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Unlike the swipe there is no sweep here, so only the current target can be hurt.
            if (this.drownedFormEntity.attacktick == 19) {
                destroySwingable();
                if(DrownedFormEntity.this.m_20270_(attackTarget) <= 3.0f) {
                    attackTarget.m_6469_(DrownedFormEntity.this.getDamage(), (float) DrownedFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
                    if(attackTarget.m_6084_()) {
                        double dx = DrownedFormEntity.this.m_20185_() - attackTarget.m_20185_();
                        double dz = DrownedFormEntity.this.m_20189_() - attackTarget.m_20189_();
                        double strength = 1.85F;
                        attackTarget.m_147240_(strength, dx, dz);
                        if(attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            DrownedFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Timeline in attacktick: a lunge at 9, the sound at 14 and the throw at 17; the goal ends at
     * 23.
     */
    class DrownedFormThrowTridentGoal extends Goal {
        private final DrownedFormEntity drownedFormEntity;

        private LivingEntity attackTarget;

        public DrownedFormThrowTridentGoal(DrownedFormEntity drownedFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.drownedFormEntity = drownedFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.drownedFormEntity.m_5448_();
            // Unlike the melee goals, the explosion count is not checked before starting.
            return this.attackTarget != null && this.drownedFormEntity.attackID == THROW_TRIDENT_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.drownedFormEntity.setAttackID(THROW_TRIDENT_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.drownedFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.drownedFormEntity.attacktick < 23;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 9){
                DrownedFormEntity.this.f_20883_ = DrownedFormEntity.this.f_20885_;
                float dirX = (float) Math.cos(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                DrownedFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if (this.drownedFormEntity.attacktick == 14) {
                float volume = this.drownedFormEntity.getVolume();
                float pitch = this.drownedFormEntity.getPitch(this.drownedFormEntity.m_217043_()) - 0.25F;
                this.drownedFormEntity.m_9236_().m_5594_(null, this.drownedFormEntity.m_20183_(),
                        SoundEvents.f_11821_, SoundSource.HOSTILE, volume, pitch);
            }
            // The throw goes through the RangedAttackMob interface, and the trident itself is
            // built in m_6504_ and not taken from the hand.
            if (this.drownedFormEntity.attacktick == 17) {
                ((RangedAttackMob)this.drownedFormEntity).m_6504_(this.attackTarget, 1.0F);
            }
            DrownedFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Timeline in attacktick: a lunge at 10, the cast sound at 16 and the pull at 18; the goal
     * ends at 23.
     */
    class DrownedFormFishingRodAttackGoal extends Goal {
        private final DrownedFormEntity drownedFormEntity;

        private LivingEntity attackTarget;

        public DrownedFormFishingRodAttackGoal(DrownedFormEntity drownedFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.drownedFormEntity = drownedFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.drownedFormEntity.m_5448_();
            return this.attackTarget != null && this.drownedFormEntity.attackID == FISHING_ROD_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.drownedFormEntity.setAttackID(FISHING_ROD_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.drownedFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.drownedFormEntity.attacktick < 23;
        }

        /**
         * The target's velocity becomes the unit vector toward the mob times 2, minus 1.5 times
         * its current motion, plus 0.25 upward. A still target 5 blocks east gets (-2, 0.25, 0).
         */
        private void reelTarget(){
            Vec3 deltaMovement = attackTarget.m_20184_();
            Vec3 vec31 = new Vec3(attackTarget.m_20185_() - this.drownedFormEntity.m_20185_(), attackTarget.m_20186_() - this.drownedFormEntity.m_20186_(), attackTarget.m_20189_() - this.drownedFormEntity.m_20189_());
            if (vec31.m_82556_() > 1.0E-7) {
                // The offset is normalized only when its squared length is above 1.0E-7; a smaller
                // offset is used unscaled.
                vec31 = vec31.m_82541_().m_82490_(-2.0).m_82549_(deltaMovement.m_82490_(-1.5));
            }
            attackTarget.m_20334_(vec31.f_82479_, vec31.f_82480_ + 0.25, vec31.f_82481_);
            attackTarget.f_19864_ = true;
            // One pull in five empties the main hand, which ends later rod casts.
            if(drownedFormEntity.f_19796_.m_188503_(5) == 0)
                DrownedFormEntity.this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }

        @Override
        public void m_8037_() {
            if (attacktick == 10){
                DrownedFormEntity.this.f_20883_ = DrownedFormEntity.this.f_20885_;
                float dirX = (float) Math.cos(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                float dirZ = (float) Math.sin(Math.toRadians(DrownedFormEntity.this.m_146908_() + 90.0F));
                DrownedFormEntity.this.m_5997_(dirX * 0.2, 0, dirZ * 0.2);
            }
            if (this.drownedFormEntity.attacktick == 16) {
                float volume = this.drownedFormEntity.getVolume() + 0.15f;
                float pitch = this.drownedFormEntity.getPitch(this.drownedFormEntity.m_217043_()) - 0.2F;
                this.drownedFormEntity.m_9236_().m_5594_(null, this.drownedFormEntity.m_20183_(),
                        SoundEvents.f_11941_, SoundSource.HOSTILE, volume, pitch);
            }
            if (this.drownedFormEntity.attacktick == 18) {
                reelTarget();
            }
            DrownedFormEntity.this.m_21573_().m_26569_();
        }
    }

    private static class DrownedFormMoveControl extends MoveControl {
        private final DrownedFormEntity drownedFormEntity;

        public DrownedFormMoveControl(DrownedFormEntity drownedFormEntity) {
            super(drownedFormEntity);
            this.drownedFormEntity = drownedFormEntity;
        }

        /**
         * In the swimming branch the mob drifts up 0.002 per tick when the target is higher or
         * land is being sought. It then turns toward the wanted position at up to 90 degrees per
         * tick and eases its speed 12.5 percent of the way toward the requested value.
         */
        @Override
        public void m_8126_() {
            LivingEntity target = this.drownedFormEntity.m_5448_();
            if (this.drownedFormEntity.wantsToSwim() && this.drownedFormEntity.m_20069_()) {
                // This drift is added before the MOVE_TO check, so it applies even while the mob
                // is idle in water.
                if ((target != null && target.m_20186_() > this.drownedFormEntity.m_20186_()) || this.drownedFormEntity.searchingForLand) {
                    this.drownedFormEntity.m_20256_(this.drownedFormEntity.m_20184_().m_82520_(0.0D, 0.002D, 0.0D));
                }
                // Without a MOVE_TO order, or once navigation is done, speed is set to 0 and no
                // push is added this tick.
                if (this.f_24981_ != Operation.MOVE_TO || this.drownedFormEntity.m_21573_().m_26571_()) {
                    this.drownedFormEntity.m_7910_(0.0F);
                    return;
                }
                double dx = this.f_24975_ - this.drownedFormEntity.m_20185_();
                double dy = this.f_24976_ - this.drownedFormEntity.m_20186_();
                double dz = this.f_24977_ - this.drownedFormEntity.m_20189_();
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                dy /= dist;
                float yRot = (float)(Mth.m_14136_(dz, dx) * (double)(180F / (float)Math.PI)) - 90.0F;
                this.drownedFormEntity.m_146922_(this.m_24991_(this.drownedFormEntity.m_146908_(), yRot, 90.0F));
                this.drownedFormEntity.f_20883_ = this.drownedFormEntity.m_146908_();
                float speed = (float)(this.f_24978_ * this.drownedFormEntity.m_21133_(Attributes.f_22279_));
                // The lerp factor of 0.125 smooths the speed: from 0 toward a requested 0.2 it
                // reaches 0.025 after one tick.
                float adjustedSpeed = Mth.m_14179_(0.125F, this.drownedFormEntity.m_6113_(), speed);
                this.drownedFormEntity.m_7910_(adjustedSpeed);
                // Only dy was divided by the distance, so the horizontal push grows with how far
                // away the wanted position is. Speed 0.2 with dx 10 adds 0.01 on x.
                this.drownedFormEntity.m_20256_(this.drownedFormEntity.m_20184_().m_82520_(adjustedSpeed * dx * 0.005D, adjustedSpeed * dy * 0.1D, adjustedSpeed * dz * 0.005D));
            } else {
                // On land, an airborne mob gets an extra 0.008 downward pull each tick on top of
                // normal physics.
                if (!this.drownedFormEntity.m_20096_()) {
                    this.drownedFormEntity.m_20256_(this.drownedFormEntity.m_20184_().m_82520_(0.0D, -0.008D, 0.0D));
                }
                // Climbing happens only when there is no target or the target is higher, and only
                // while f_19862_ is set. It keeps 91 percent of the horizontal motion and sets
                // vertical motion to 0.2 × 0.98 = 0.196.
                if ((this.drownedFormEntity.m_5448_() == null || !(this.drownedFormEntity.m_5448_().m_20186_() <= this.drownedFormEntity.m_20186_()))) {
                    if(this.drownedFormEntity.f_19862_) {
                        Vec3 initialVec = this.drownedFormEntity.m_20184_();
                        Vec3 climbVec = new Vec3(initialVec.f_82479_, 0.2, initialVec.f_82481_);
                        this.drownedFormEntity.m_20334_(climbVec.f_82479_ * 0.91, climbVec.f_82480_ * 0.98, climbVec.f_82481_ * 0.91);
                        this.drownedFormEntity.setClimbing(true);
                    }
                }
                super.m_8126_();
            }
        }
    }

    // This goal is runned only when the mob is on land
    private static class DrownedFormGoToWaterGoal extends Goal {
        private final PathfinderMob mob;
        private double wantedX;
        private double wantedY;
        private double wantedZ;
        private final double speedModifier;
        private final Level level;

        public DrownedFormGoToWaterGoal(PathfinderMob pMob, double pSpeedModifier) {
            this.mob = pMob;
            this.speedModifier = pSpeedModifier;
            this.level = pMob.m_9236_();
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Starts only when the level's m_46461_() is true and the mob is not in water. It also
         * needs a water block to be found, and stores that block's position for m_8056_.
         */
        public boolean m_8036_() {
            if (!this.level.m_46461_()) {
                return false;
            } else if (this.mob.m_20069_()) {
                return false;
            } else {
                Vec3 waterPos = this.getWaterPos();
                if (waterPos == null) {
                    return false;
                } else {
                    this.wantedX = waterPos.f_82479_;
                    this.wantedY = waterPos.f_82480_;
                    this.wantedZ = waterPos.f_82481_;
                    return true;
                }
            }
        }

        public boolean m_8045_() {
            return !this.mob.m_21573_().m_26571_();
        }

        public void m_8056_() {
            this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
        }

        @Nullable
        private Vec3 getWaterPos() {
            RandomSource rand = this.mob.m_217043_();
            BlockPos origin = this.mob.m_20183_();

            // Makes ten random tries: x and z offsets from -10 to 9 and y from -5 to 2 around the
            // mob. The first water block found wins; if none of the ten hits water the result is
            // null and the goal does not start.
            for(int i = 0; i < 10; ++i) {
                BlockPos candidate = origin.m_7918_(rand.m_188503_(20) - 10, 2 - rand.m_188503_(8), rand.m_188503_(20) - 10);
                if (this.level.m_8055_(candidate).m_60713_(Blocks.f_49990_)) {
                    return Vec3.m_82539_(candidate);
                }
            }

            return null;
        }
    }

    /**
     * Active in the opposite level state to the go-to-water goal. It flags the mob as searching
     * for land so it rises, and it re-targets toward the surface until no random position can be
     * found.
     */
    static class DrownedFormSwimUpGoal extends Goal {
        private final DrownedFormEntity drownedFormEntity;
        private final double speedModifier;
        private final int seaLevel;
        private boolean stuck;

        public DrownedFormSwimUpGoal(DrownedFormEntity drownedFormEntity, double pSpeedModifier, int pSeaLevel) {
            this.drownedFormEntity = drownedFormEntity;
            this.speedModifier = pSpeedModifier;
            this.seaLevel = pSeaLevel;
        }

        public boolean m_8036_() {
            // The mob must be at least 2 below sea level; with sea level 63 it starts below y 61.
            return !this.drownedFormEntity.m_9236_().m_46461_() && this.drownedFormEntity.m_20069_() && this.drownedFormEntity.m_20186_() < (double)(this.seaLevel - 2);
        }

        public boolean m_8045_() {
            return this.m_8036_() && !this.stuck;
        }

        public void m_8037_() {
            // A new target is picked only below seaLevel - 1, and only when the path has finished
            // or the next node is close, so an active path is not replaced every tick.
            if (this.drownedFormEntity.m_20186_() < (double)(this.seaLevel - 1) && (this.drownedFormEntity.m_21573_().m_26571_() || this.drownedFormEntity.closeToNextPos())) {
                Vec3 target = DefaultRandomPos.m_148412_(this.drownedFormEntity, 4, 8, new Vec3(this.drownedFormEntity.m_20185_(), this.seaLevel - 1, this.drownedFormEntity.m_20189_()), (double)((float)Math.PI / 2F));
                if (target == null) {
                    // Once no position is found, stuck stays true until the next m_8056_, and
                    // m_8045_ ends the goal.
                    this.stuck = true;
                    return;
                }
                this.drownedFormEntity.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, this.speedModifier);
            }

        }

        /**
         * m_8041_ clears the flag again, so wantsToSwim falls back to the target check once the
         * goal ends.
         */
        public void m_8056_() {
            this.drownedFormEntity.setSearchingForLand(true);
            this.stuck = false;
        }

        public void m_8041_() {
            this.drownedFormEntity.setSearchingForLand(false);
        }
    }

    /**
     * Runs the parent floating behaviour only while there is a target, and each tick sets the
     * velocity straight toward the target's middle height.
     */
    static class DrownedSwimmingGoal extends FloatGoal {
        private final Mob mob;
        private final float speed;

        public DrownedSwimmingGoal(Mob mob, float speed) {
            super(mob);
            this.mob = mob;
            this.speed = speed;
        }

        @Override
        public boolean m_8036_() {
            // Without a target the goal never starts, so the mob does not rise on its own through
            // this goal.
            LivingEntity target = this.mob.m_5448_();
            return target != null && super.m_8036_();
        }

        private boolean underFloodFluid() {
            return
                    this.mob.isEyeInFluidType(FluidRegistry.BLIGHT_FLOOD_LIQUID_TYPE.get()) ||
                            this.mob.isEyeInFluidType(FluidRegistry.GREEN_FLOOD_LIQUID_TYPE.get());
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null) {
                // The chosen scale is the speed attribute times speed when m_5842_() is true or
                // the eyes are in either flood fluid, and 1.5 times that otherwise. With attribute
                // 0.25 and speed 0.7 that gives 0.175 or 0.2625.
                float maxSpeed = speed * 1.5f;
                if (this.mob.m_5842_() || underFloodFluid())
                    this.mob.m_20256_(target.m_20182_().m_82520_(0, target.m_20206_() / 2f, 0).m_82546_(this.mob.m_20182_()).m_82541_().m_82490_(this.mob.m_21133_(Attributes.f_22279_) * speed));
                else
                    this.mob.m_20256_(target.m_20182_().m_82520_(0, target.m_20206_() / 2f, 0).m_82546_(this.mob.m_20182_()).m_82541_().m_82490_(this.mob.m_21133_(Attributes.f_22279_) * maxSpeed));
                this.mob.m_21573_().m_26573_();
                this.mob.m_21391_(target, 10, 10);
            }
        }
    }
}
