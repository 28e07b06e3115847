/*
 * Drives a melee and grenade-throwing mob. The tick method, m_7327_ and the goals cooperate
 * through attackID and attacktick: the tick method or m_7327_ writes an attack id, the matching
 * priority-0 goal starts and calls setAttackID, and each tick the entity advances attacktick until
 * that goal's limit stops it and resets the id to 0. Between attacks, updateGoals switches the
 * shared meleeGoal and strafe-goal instances in and out by target distance. The held grenade type
 * and the aggro counter live in synched entity data and are saved to and loaded from NBT. Kills
 * subtract points from the world score.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.peltevo.blocks.blockentity.LandmineBlockEntity;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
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
 * An Enhanced Flood Combat Form: Grenadier Form.
 * Capable of throwing grenades and planting landmines.
 */
public class GrenadierFormEntity extends BaseForm implements GeoEntity, RangedAttackMob {
    /**
     * Kept as a field so updateGoals can add and remove this same instance every tick; 1.6 is the
     * path speed modifier and 20 the radius, which the goal squares to 400.
     */
    private final GrenadierFormStrafeGrenadeGoal grenadierFormStrafeGrenadeGoal = new GrenadierFormStrafeGrenadeGoal(this, 1.6, 20.0F);
    /**
     * Toggles m_21561_ on while this goal runs and off when it ends, mirroring the strafe goal.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, 1.2, false) {
        public void m_8041_() {
            super.m_8041_();
            GrenadierFormEntity.this.m_21561_(false);
        }
        public void m_8056_() {
            super.m_8056_();
            GrenadierFormEntity.this.m_21561_(true);
        }
    };
    /**
     * Counts ticks spent with a target; m_6785_ compares it with the config threshold.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(GrenadierFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The grenade type chosen at spawn, which decides both the projectile thrown and the item
     * dropped.
     */
    private static final EntityDataAccessor<ItemStack> MAIN_GRENADE = SynchedEntityData.m_135353_(GrenadierFormEntity.class, EntityDataSerializers.f_135033_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Frames elapsed in the current attack; the tick method increments it while attackID is
     * non-zero, and setAttackID and m_7822_ reset it to 0.
     */
    public int attacktick;
    /**
     * 0 means no attack; 1 to 3 match the constants below and select both the running goal and the
     * animation.
     */
    public int attackID;
    /**
     * Tick countdowns, reloaded to 100 for a throw and 500 for a landmine, that stop the tick
     * method from triggering those attacks again until they reach 0.
     */
    private int throwGrenadeCooldown;
    private int plantLandmineCooldown;
    public static final byte MELEE_ATTACK = 1;
    public static final byte THROW_GRENADE = 2;
    public static final byte PLANT_LANDMINE = 3;
    /**
     * The melee goal keeps running while attacktick is below this value.
     */
    public static final int ATTACK_LENGTH = 35;
    public GrenadierFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // When the config option is on, the wall-aware movement control and navigation replace the
        // defaults.
        if (DawnOfTheFloodConfig.SERVER.marine_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        this.m_274367_(1.25f);
        this.f_21364_ = 17;
        this.isNonBurst = true;
        this.isCombat = true;
        this.isSangheili = false;
        // Reads synched data, so m_8097_ must already have defined AGGRO_TICKS by the time this
        // line runs.
        this.aggroTicks = getAggroTicks();
        this.scalingFactor = 2.85f;
        // Registering here lets targetPredicate skip every entity in this list, so forms never
        // pick each other as targets.
        EntityRegistry.FLOOD_FORMS.add(this);
    }
    @Override
    public void m_8097_() {
        super.m_8097_();
        // Defaults to a fragment grenade; m_6518_ and NBT loading may replace it.
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(MAIN_GRENADE, new ItemStack(ItemRegistry.FRAGMENT_GRENADE.get()));
    }
    /**
     * The 0.25 speed base here matches the 0.250 that the throw and landmine goals restore when
     * they stop.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.25d)
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.marine_form_damage.get())
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.marine_form_health.get())
                .m_22268_(Attributes.f_22282_, 0.35)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 0.75d)
                .m_22268_(Attributes.f_22284_, 8);
    }
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("aggroTicks", this.getAggroTicks());
        // An empty stack is not written, and loading then keeps the fragment-grenade default from
        // m_8097_.
        if (!this.heldItem().m_41619_()) {
            CompoundTag id = new CompoundTag();
            this.heldItem().m_41739_(id);
            pCompound.m_128365_("heldItem", id);
        }
    }
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A missing key reads as 0, so older saves restart the aggro count.
        this.setAggroTicks(pCompound.m_128451_("aggroTicks"));
        if (pCompound.m_128441_("heldItem")) {
            this.setHeldItem(ItemStack.m_41712_(pCompound.m_128469_("heldItem")));
        }
    }
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        // Wandering is allowed only while there is no target, in both the start and the continue
        // checks.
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
        // The generic target goal filters candidates through targetPredicate; players and iron
        // golems get their own goals at higher priority.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        // All three attack goals sit at priority 0 and start only when attackID already holds
        // their id, so what triggers an attack is the tick method or m_7327_, not these goals.
        this.f_21345_.m_25352_(0, new GrenadierFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new GrenadierFormThrowGrenade(this));
        this.f_21345_.m_25352_(0, new GrenadierFormPlantLandmine(this));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true));
        // Swings the main hand before opening so the door use shows an arm animation.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
        });
    }
    /**
     * Get the modID whom the entity belongs to and returns it as a String.
     * @param entity - Entity
     * @return - Entity's Mod ID
     */
    public static String getEntityModId(Entity entity) {
        // Splits the description id on dots and returns the second piece, so
        // "entity.minecraft.zombie" gives "minecraft"; an id with no dot leaves only one piece and
        // indexing [1] throws.
        String dotPattern = "\\.";
        String descriptionId = entity.m_6095_().m_20675_();
        String[] result = descriptionId.split(dotPattern);
        return result[1];
    }

    /**
     * Rejects registered forms, the ship, squids, armor stands, fish, bats, entities whose id is
     * in the config blacklist, and entities whose mod id from getEntityModId is in the
     * extra-damage list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(GrenadierFormEntity.getEntityModId(liv));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 7 is the controller's transition length; with attackID 0 it loops idle or walk by
        // movement, and ids 1 to 3 play their attack animation once, with melee sped to 1.45.
        controllers.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (!event.isMoving() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("grenadier.form.idle"));
            } else if (event.isMoving() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("grenadier.form.walk"));
            } else if (this.attackID == MELEE_ATTACK) {
                event.getController().setAnimationSpeed(1.45d);
                return event.setAndContinue(RawAnimation.begin().thenPlay("grenadier.form.attack1"));
            } else if (this.attackID == THROW_GRENADE) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("grenadier.form.throw_grenade"));
            } else if (this.attackID == PLANT_LANDMINE) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("grenadier.form.plant_landmine"));
            }
            return PlayState.CONTINUE;
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    /**
     * Passes the negated id to the level's m_7605_ together with this entity, so setAttackID(2)
     * sends -2.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte)(-id));
    }
    @Override
    public void m_7822_(byte id) {
        if(id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else super.m_7822_(id);
    }
    public int getAggroTicks() {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }
    public void setAggroTicks(int ticks) {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }
    public ItemStack heldItem() {
        return this.f_19804_.m_135370_(MAIN_GRENADE);
    }
    public void setHeldItem(ItemStack stack) {
        this.f_19804_.m_135381_(MAIN_GRENADE, stack);
    }
    /**
     * True only with a patrol target and either f_19862_ set or m_21225_ equal to one of the two
     * damage sources taken from m_269291_.
     */
    public boolean blocksAheadWhenPathfinding() {
        return this.getPatrolTarget() != null && (this.m_21225_() == this.m_269291_().m_269325_() || this.m_21225_() == this.m_269291_().m_269318_() || this.f_19862_);
    }
    public double getDestroyArea() {
        return 0.20;
    }
    public int getDestroyEfficiency() {
        return 120;
    }
    public int getDestroySpeed() {
        return 1;
    }
    @Override
    public void m_6504_(LivingEntity livingEntity, float pVelocity) {
        if (this.heldItem().m_41720_() == ItemRegistry.FRAGMENT_GRENADE.get()) {
            FragmentGrenadeEntity fragmentGrenade = new FragmentGrenadeEntity(this.m_9236_(), this, 60);
            double newX = livingEntity.m_20185_() - this.m_20185_();
            double newY = livingEntity.m_20227_(0.3333333333333333) - fragmentGrenade.m_20186_();
            double newZ = livingEntity.m_20189_() - this.m_20189_();
            // Adds a fifth of the horizontal distance to the vertical aim to arc the throw: a
            // target 10 blocks away horizontally lifts the vertical component by 2.0.
            double square = (double) Math.sqrt(newX * newX + newZ * newZ) * 0.20000000298023224;
            fragmentGrenade.m_6686_(newX, newY + square, newZ, 1.6f, 8.0f);
            this.m_9236_().m_7967_(fragmentGrenade);
        } else {
            PlasmaGrenadeEntity plasmaGrenadeEntity = new PlasmaGrenadeEntity(this.m_9236_(), this, 60);
            double newX = livingEntity.m_20185_() - this.m_20185_();
            double newY = livingEntity.m_20227_(0.3333333333333333) - plasmaGrenadeEntity.m_20186_();
            double newZ = livingEntity.m_20189_() - this.m_20189_();
            double square = (double) Math.sqrt(newX * newX + newZ * newZ) * 0.20000000298023224;
            plasmaGrenadeEntity.m_6686_(newX, newY + square, newZ, 1.6f, 8.0f);
            this.m_9236_().m_7967_(plasmaGrenadeEntity);
        }
    }
    public static boolean checkFloodGrenadierFormRules(
            EntityType<? extends GrenadierFormEntity> entityType,
            ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType,
            BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        // All conditions must hold: not peaceful, both the Monster and Mob spawn checks, a wave
        // above 2, an existing gravemind, and a position at least 30 blocks from it.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(levelAccessor, pos, source)
                && Mob.m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && currentWave > 2 && worldDataUtils.doesGravemindExist()
                && BlockUtils.distanceBetweenPositions(pos, worldDataUtils.getGravemindLocation()) >= 30;

    }
    @Override
    public int getSubtractionPoints() {
        return 500;
    }
    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.FLOOD_COMBAT_FORM_IDLE.get();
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
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() * 0.85f, this.getPitch(f_19796_) * 0.55f);
    }
    @Override
    public boolean m_7327_(Entity pEntity) {
        // Only sets the id on the side where f_46443_ is false and only when idle, and it bypasses
        // setAttackID, so nothing is broadcast until GrenadierFormMeleeAttackGoal starts; damage
        // comes later at attacktick 21.
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            attackID = MELEE_ATTACK;
        }
        return true;
    }
    @Override
    public void m_6667_(DamageSource source) {
        // A score of 1200 at wave 3 becomes 700, since getSubtractionPoints returns 500; at waves
        // 1 and 2 the score is left unchanged.
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            if (currentWave > 2) worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
        }
        super.m_6667_(source);
    }
    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        // Drops one item matching the synched grenade type, on top of the superclass drops.
        if (this.heldItem().m_41720_() == ItemRegistry.FRAGMENT_GRENADE.get()) {
            this.m_19998_(ItemRegistry.FRAGMENT_GRENADE.get());
        } else {
            this.m_19998_(ItemRegistry.PLASMA_GRENADE.get());
        }
    }
    public double getMovementSpeed() {
        return 0.250d;
    }
    // Melee up close, strafe at range
    private void updateGoals() {
        LivingEntity target = this.m_5448_();
        if(target == null) return;
        // A target exactly 4 blocks away still counts as close, so meleeGoal is added and the
        // strafe goal removed.
        if (this.m_20270_(target) <= 4) {
            this.f_21345_.m_25352_(1, this.meleeGoal);
            this.f_21345_.m_25363_(this.grenadierFormStrafeGrenadeGoal);
        } else {
            this.f_21345_.m_25352_(3, this.grenadierFormStrafeGrenadeGoal);
            this.f_21345_.m_25363_(this.meleeGoal);
        }
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        updateGoals();
        // Both cooldowns bottom out at 0, which is the value the two triggers below test for.
        if (this.throwGrenadeCooldown > 0) {
            this.throwGrenadeCooldown--;
        }
        if (this.plantLandmineCooldown > 0) {
            this.plantLandmineCooldown--;
        }
        // Overwrites attackID regardless of what is running; a target 5 blocks away is too close
        // and 31 too far, while 6 and 30 both qualify.
        if (this.throwGrenadeCooldown == 0 && this.m_5448_() != null && MathReferences.betweenInclusive(this.m_20270_(this.m_5448_()), 6.0F, 30.0F)) {
            this.throwGrenadeCooldown = 100;
            this.attackID = THROW_GRENADE;
        }

        // Needs no target while the throw trigger needs one, so the two can never fire in the same
        // tick.
        if (this.plantLandmineCooldown == 0 && this.m_5448_() == null && this.m_20096_()) {
            this.plantLandmineCooldown = 500;
            this.attackID = PLANT_LANDMINE;
        }

        if (this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.marine_form_aggro_despawn.get()) {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        // Heals 2 when a random draw out of 200 comes up 0, and only when m_21223_ is at least 2
        // below m_21233_.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.marine_form_regeneration.get() && this.m_217043_().m_188503_(200) == 0 && this.m_21223_() <= (this.m_21233_() - 2)) {
            this.m_5634_(2);
        }
        // While attacking, the body is locked to the head direction and attacktick advances, which
        // is the clock the attack goals compare against.
        if (attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            attacktick ++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
    }
    private double getSweepingRange() {
        return 1.6021963705062867;
    }
    /**
     * Hits living entities in the inflated box that pass targetPredicate, except pEntity, which
     * the melee goal damages separately so it is not hit twice.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(this.getSweepingRange());
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (this.targetPredicate(livingEntity) && livingEntity != pEntity) {
                    // The distance is floored at 1, so with an attack value of 6 an entity at 2
                    // blocks takes 6 × 0.5 × 0.75 = 2.25 and one at 0.5 blocks takes 4.5.
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0F / (dist)) * 0.75f);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45f);
                }
            }
        }
    }
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071d);
        // Visits each block position from the floored minimum to the floored maximum corner of the
        // box inflated by 0.95, and destroys it with the second argument false if it carries any
        // of the four tags.
        for(BlockPos blockPos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState state = this.m_9236_().m_8055_(blockPos);
            if(state.m_204336_(BlockTags.f_13104_) || state.m_204336_(BlockTags.f_13073_) || state.m_204336_(BlockTags.f_13035_) || state.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockPos, false, this);
            }
        }
    }
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // A draw of 0 out of 4 gives a plasma grenade, so about a quarter of spawns carry plasma
        // and the rest fragment.
        if (this.m_217043_().m_188503_(4) == 0) {
            this.setHeldItem(new ItemStack(ItemRegistry.PLASMA_GRENADE.get()));
        } else {
            this.setHeldItem(new ItemStack(ItemRegistry.FRAGMENT_GRENADE.get()));
        }
        this.m_8061_(EquipmentSlot.MAINHAND, this.heldItem());
        RandomSource randomSource = pLevel.m_213780_();
        this.m_213945_(randomSource, pDifficulty);
        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }
    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // With a config threshold of 600, an aggro count of 599 returns true and 600 returns
        // false, unless the distance is above 16384.
        return pDistanceToClosestPlayer > 16384.0 || this.getAggroTicks() < DawnOfTheFloodConfig.SERVER.marine_form_aggro_ticks.get();
    }
    /**
     * Runs only after the tick method has set attackID to THROW_GRENADE; it freezes movement,
     * throws on frame 15 and ends at frame 33.
     */
    class GrenadierFormThrowGrenade extends Goal {
        private final GrenadierFormEntity grenadierFormEntity;
        private LivingEntity attackTarget;
        public GrenadierFormThrowGrenade(GrenadierFormEntity grenadierFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.grenadierFormEntity = grenadierFormEntity;
        }
        /**
         * Stores the current target for use at frame 15; starting also requires the id already set
         * by the tick method.
         */
        public boolean m_8036_() {
            this.attackTarget = this.grenadierFormEntity.m_5448_();
            return this.attackTarget != null && this.grenadierFormEntity.attackID == THROW_GRENADE;
        }
        /**
         * Zeroes the speed base so the mob stays still during the animation; requireNonNull throws
         * if the attribute is absent.
         */
        @Override
        public void m_8056_() {
            grenadierFormEntity.setAttackID(THROW_GRENADE);
            Objects.requireNonNull(grenadierFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0d);
        }
        @Override
        public void m_8041_() {
            grenadierFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(grenadierFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.250d);
        }
        public boolean m_183429_() { return true; }
        /**
         * Depends on the entity tick advancing attacktick; setAttackID in m_8041_ then clears the
         * id and resets the counter.
         */
        public boolean m_8045_() {
            return grenadierFormEntity.attacktick < 33;
        }
        @Override
        public void m_8037_() {
            // On frame 15 it nudges the mob 0.1 along the direction 90 degrees from m_146908_,
            // then throws at the stored target.
            if(attacktick == 15) {
                f_20883_ = f_20885_;
                float strafeRight = (float) Math.cos(Math.toRadians(m_146908_() + 90));
                float strafeForward = (float) Math.sin(Math.toRadians(m_146908_() + 90));
                GrenadierFormEntity.this.m_5997_(0.1 * strafeRight, 0, 0.1 * strafeForward);
                ((RangedAttackMob)grenadierFormEntity).m_6504_(this.attackTarget, 1);
            }
            GrenadierFormEntity.this.m_21573_().m_26569_();
        }
    }
    /**
     * Triggered only when there is no target; it swaps the displayed item to a landmine, places
     * the block, and then restores the grenade.
     */
    class GrenadierFormPlantLandmine extends Goal {
        private final GrenadierFormEntity grenadierFormEntity;
        public GrenadierFormPlantLandmine(GrenadierFormEntity grenadierFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.grenadierFormEntity = grenadierFormEntity;
        }
        /**
         * Rechecks m_20096_ because the tick-method trigger may have fired on an earlier tick.
         */
        public boolean m_8036_() {
            return this.grenadierFormEntity.attackID == PLANT_LANDMINE && this.grenadierFormEntity.m_20096_();
        }
        @Override
        public void m_8056_() {
            grenadierFormEntity.setAttackID(PLANT_LANDMINE);
            Objects.requireNonNull(grenadierFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0d);
        }
        @Override
        public void m_8041_() {
            grenadierFormEntity.setAttackID(0);
            Objects.requireNonNull(grenadierFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.250d);
        }
        public boolean m_183429_() {
            return true;
        }
        public boolean m_8045_() {
            return grenadierFormEntity.attacktick < 29;
        }
        @Override
        public void m_8037_() {
            // Frame 1 shows the landmine item in the main hand; frame 27 puts the synched grenade
            // back.
            if (attacktick == 1) {
                grenadierFormEntity.m_8061_(EquipmentSlot.MAINHAND, BlockRegistry.LANDMINE.get().m_5456_().m_7968_());
            }
            if (attacktick == 16) {
                f_20883_ = f_20885_;
                // Places the mine at the mob's floored feet position with flag 3, then marks its
                // block entity so flood forms do not set it off.
                BlockPos pos = BlockUtils.posFromCoords(Mth.m_14107_(grenadierFormEntity.m_20185_()), Mth.m_14107_(grenadierFormEntity.m_20186_()), Mth.m_14107_(grenadierFormEntity.m_20189_()));
                grenadierFormEntity.m_9236_().m_7731_(pos, BlockRegistry.LANDMINE.get().m_49966_(), 3);
                BlockEntity blockEntity = grenadierFormEntity.m_9236_().m_7702_(pos);
                if (blockEntity instanceof LandmineBlockEntity landmineBlockEntity) {
                    landmineBlockEntity.setShouldExplodeWhenFlood(false);
                }
            }
            if (attacktick == 27) {
                grenadierFormEntity.m_8061_(EquipmentSlot.MAINHAND, grenadierFormEntity.heldItem());
            }
            GrenadierFormEntity.this.m_21573_().m_26569_();
        }
    }
    /**
     * Starts after m_7327_ sets MELEE_ATTACK; it lunges on frame 13, plays the swing sound on 15
     * and hits on 21, ending at ATTACK_LENGTH.
     */
    class GrenadierFormMeleeAttackGoal extends Goal {
        private final GrenadierFormEntity grenadierFormEntity;
        private LivingEntity attackTarget;
        public GrenadierFormMeleeAttackGoal(GrenadierFormEntity grenadierFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.grenadierFormEntity = grenadierFormEntity;
        }
        /**
         * Captures the target, which frame 21 uses for the exclusion in sweep and for the direct
         * hit.
         */
        public boolean m_8036_() {
            this.attackTarget = this.grenadierFormEntity.m_5448_();
            return this.attackTarget != null && this.grenadierFormEntity.attackID == MELEE_ATTACK;
        }
        @Override
        public void m_8056_() {
            grenadierFormEntity.setAttackID(MELEE_ATTACK);
        }
        @Override
        public void m_8041_() {
            grenadierFormEntity.setAttackID(0);
            this.attackTarget = null;
        }
        public boolean m_183429_() { return true; }
        public boolean m_8045_() {
            return grenadierFormEntity.attacktick < ATTACK_LENGTH;
        }
        @Override
        public void m_8037_() {
            if(attacktick == 13) {
                float strafeRight = (float) Math.cos(Math.toRadians(m_146908_() + 90));
                float strafeForward = (float) Math.sin(Math.toRadians(m_146908_() + 90));
                GrenadierFormEntity.this.m_5997_(0.2 * strafeRight, 0, 0.2 * strafeForward);
            }
            if(attacktick == 15) {
                float volume = 1.15f;
                float pitch = 0.65f;
                grenadierFormEntity.m_9236_().m_5594_(null, grenadierFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Breaks swingable blocks first, then sweeps the bystanders, then deals the full
            // attack value to the stored target if it is within 3 blocks.
            if(attacktick == 21) {
                GrenadierFormEntity.this.destroySwingable();
                GrenadierFormEntity.this.sweep(this.attackTarget);
                if (GrenadierFormEntity.this.m_20270_(this.attackTarget) <= 3)
                    this.attackTarget.m_6469_(GrenadierFormEntity.this.getDamage(), (float) GrenadierFormEntity.this.m_21133_(Attributes.f_22281_));
            }
            GrenadierFormEntity.this.m_21573_().m_26569_();
        }
    }
    /**
     * Keeps the mob circling at range between throws while the tick method handles when a grenade
     * is actually thrown.
     */
    class GrenadierFormStrafeGrenadeGoal extends Goal {
        private final GrenadierFormEntity mob;
        private final double speedModifier;
        private final float attackRadiusSqr;
        private int seeTime;
        private boolean strafingClockwise;
        private boolean strafingBackwards;
        private int strafingTime;
        public GrenadierFormStrafeGrenadeGoal(GrenadierFormEntity grenadierFormEntity, double speedModifier, float attackRadius) {
            this.strafingTime = -1;
            this.mob = grenadierFormEntity;
            this.speedModifier = speedModifier;
            this.attackRadiusSqr = attackRadius * attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }
        public boolean m_8036_() {
            // Starts only when no attack is active, attacktick is not positive, a target exists,
            // and a grenade is in either hand.
            return mob.attackID == 0 && !(mob.attacktick > 0) ? this.mob.m_5448_() == null ? false : this.isHoldingBow() : false;
        }
        protected boolean isHoldingBow() {
            return this.mob.m_21093_((is) -> is.m_41720_() == ItemRegistry.FRAGMENT_GRENADE.get() || is.m_41720_() == ItemRegistry.PLASMA_GRENADE.get());
        }
        /**
         * Continues while the start conditions still hold or navigation reports m_26571_ false, as
         * long as a grenade is held.
         */
        public boolean m_8045_() {
            return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingBow();
        }
        @Override
        public void m_8056_() {
            super.m_8056_();
            this.mob.m_21561_(true);
        }
        @Override
        public void m_8041_() {
            super.m_8041_();
            this.mob.m_21561_(false);
            this.seeTime = 0;
            this.mob.m_5810_();
        }
        public boolean m_183429_() {
            return true;
        }
        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null) {
                double distanceSq = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                boolean canSee = this.mob.m_21574_().m_148306_(target);
                boolean sawTargetBefore = this.seeTime > 0;
                // seeTime restarts from 0 whenever visibility flips, then counts up while the
                // target is seen and down while it is hidden.
                if (canSee != sawTargetBefore) {
                    this.seeTime = 0;
                }
                if (canSee) {
                    ++this.seeTime;
                } else {
                    --this.seeTime;
                }
                // Within the 400 squared radius and after 20 ticks of sight, it stops pathing and
                // counts strafe ticks; otherwise it paths toward the target at 1.6 and resets the
                // count to -1.
                if (!(distanceSq > (double) this.attackRadiusSqr) && this.seeTime >= 20) {
                    this.mob.m_21573_().m_26573_();
                    ++this.strafingTime;
                } else {
                    this.mob.m_21573_().m_5624_(target, this.speedModifier);
                    this.strafingTime = -1;
                }
                // Every 20 strafe ticks, each direction flag flips with a 30% chance and the
                // counter restarts.
                if (this.strafingTime >= 20) {
                    if ((double) this.mob.m_217043_().m_188501_() < 0.3D) {
                        this.strafingClockwise = !this.strafingClockwise;
                    }
                    if ((double) this.mob.m_217043_().m_188501_() < 0.3D) {
                        this.strafingBackwards = !this.strafingBackwards;
                    }
                    this.strafingTime = 0;
                }
                // Beyond 300 squared distance (about 17.3 blocks) it strafes forward; inside 100
                // (10 blocks) it backs away; in between it keeps the previous direction.
                if (this.strafingTime > -1) {
                    if (distanceSq > (double) (this.attackRadiusSqr * 0.75F)) {
                        this.strafingBackwards = false;
                    } else if (distanceSq < (double) (this.attackRadiusSqr * 0.25F)) {
                        this.strafingBackwards = true;
                    }
                    // Sets the forward and sideways strafe inputs to ±0.5, then turns both a mob
                    // vehicle, if any, and this mob toward the target.
                    this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
                    Entity vehicle = this.mob.m_275832_();
                    if (vehicle instanceof Mob mob) {
                        mob.m_21391_(target, 30.0F, 30.0F);
                    }
                    this.mob.m_21391_(target, 30.0F, 30.0F);
                } else {
                    this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
                }
            }
        }
    }
}
