/*
 * Defines a hostile mob that fights with timed melee swings, a crossbow, thrown and drunk potions
 * and a few held-item tricks, and is animated through GeckoLib. m_7327_ picks an attack id. The
 * matching inner goal then broadcasts it with setAttackID and deals damage on fixed values of
 * attacktick, which the entity tick advances. Clients mirror that id through m_7822_ so the
 * animation controller can play it. Two synced timers, counted down in m_8024_, hold the mob still
 * while it spawns and roars, and m_8119_ schedules sounds, the roar and the speed restore from
 * them. Much of the behaviour is gated on server config and on the world's intel level from
 * WorldDataUtils.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.CrossbowMultishotGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadPlayerFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.impl.ReentrantBoolean;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.DateUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.RangedBuff;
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
 * Besides melee, the class supplies the ranged crossbow callbacks, performRangedBuff for the
 * ally-buffing goal, and the sound volume and pitch that its own sounds reuse.
 */
public class PlayerFormEntity extends BaseForm implements GeoEntity, SoundUtils, RangedAttackMob, RangedBuff, CrossbowAttackMob {
    /**
     * Synced countdowns read and written through the data accessors, so the client-side animation
     * controller sees the same values the server counts down.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(PlayerFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(PlayerFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set through m_6136_ by the crossbow strafe goal while it charges and cleared when the bolt
     * is loaded or the goal stops.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGING_CROSSBOW = SynchedEntityData.m_135353_(PlayerFormEntity.class, EntityDataSerializers.f_135035_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack started, incremented in m_8119_ while attackID is not 0 and
     * reset by setAttackID and m_7822_; the attack goals act on exact values of it.
     */
    public int attacktick;
    /**
     * 0 means no attack running, ATTACK a weapon swing and FIST_ATTACK a punch; the attack goals
     * and the animation controller both switch on it.
     */
    public int attackID;
    /**
     * Set in m_8119_ while the spawn timer, roar timer or explosion is running, and read by most
     * goal start checks so the mob neither moves nor attacks meanwhile.
     */
    public boolean isImmobile = false;
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    /**
     * Roar length in ticks, counted down by m_8024_; the roar sound plays when the timer reads 46,
     * four ticks after it starts.
     */
    public static final int ROAR_TIME = 50;
    /**
     * Last potion chosen by performRangedBuff; m_8119_ later places a splash potion of it in the
     * off hand while the mob has no target.
     */
    private Potion potion = null;
    /**
     * Each lock is set once and never released in this class, so the spyglass range bonus and the
     * pearl jump happen at most once per entity.
     */
    private final ReentrantBoolean spyglassLock = new ReentrantBoolean(false);
    private final ReentrantBoolean pearlLock = new ReentrantBoolean(false);
    /**
     * Pool of display names, one of which is given at equipment time to a mob that has none.
     */
    private final List<String> names = List.of("Ashgrove", "Brinley", "Corvane", "Dellmar",
            "Eskin", "Fallow", "Garrick Vole", "Hollin", "Ivory Quill", "Jastro", "Kelby",
            "Lumen", "Morrow Pike", "Nettle", "Orrin Vale", "Pallas", "Quenby", "Rook", "Sable Moss",
            "Tamsin", "Umber", "Vexley", "Wren Harlow", "Yarrow", "Zephron", "Alder Crane", "Bramble", "Cinder Hale",
            "Dusk Rover", "Ember Lark", "Flint", "Gale Mercer", "Hazel Stone", "Ilex", "Juniper", "Kestrel Ward", "Linden");


    /**
     * Starts with the BaseForm flags off and no aggro ticks.
     */
    public PlayerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // A new mob begins with 30 spawn-timer ticks and no roar, so it stands still and plays its
        // spawn sequence before it can fight.
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(IS_CHARGING_CROSSBOW, false);
    }

    /**
     * Health and damage come from server config when the builder is made; the other attribute
     * values are fixed here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22283_, 1.10D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Crossbow strafing only starts out of water, while not immobile, with a target more than
        // 4.5 blocks away and once isIntelBiggerThan(1) holds for the server level.
        this.f_21345_.m_25352_(1, new CrossbowAttackStrafeGoal<>(this, 0.8D, 12F) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && noWater() && m_5448_() != null && m_20270_(m_5448_()) > 4.5D
                        && m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1);
            }
        });
        // Drinks the first potion when health falls below half of max, for example below 10 with a
        // maximum of 20, out of water, with potions enabled in config and intel above 1.
        this.f_21345_.m_25352_(1, new UseItemGoal<>(this, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43587_), SoundEvents.f_12551_, user -> {
            if(this.m_21223_() < this.m_21233_() / 2F && noWater() && DawnOfTheFloodConfig.SERVER.use_potions.get()) {
                Level level = m_9236_();
                return level instanceof ServerLevel world && (WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1) && !this.isImmobile);
            } else {
                return false;
            }
        }));
        // Drinks the second potion only while m_6060_ is true, the last damage source equals the
        // m_269387_ source and the f_19607_ effect is absent, so it is not drunk again while that
        // effect lasts.
        this.f_21345_.m_25352_(1, new UseItemGoal<>(this, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43611_), SoundEvents.f_12551_, user -> {
            if(this.m_6060_() && this.m_21225_() != null && noWater() && this.m_21225_() == this.m_269291_().m_269387_() && !this.m_21023_(MobEffects.f_19607_) && DawnOfTheFloodConfig.SERVER.use_potions.get()) {
                Level level = m_9236_();
                return level instanceof ServerLevel world && (WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1) && !this.isImmobile);
            } else {
                return false;
            }
        }));
        // Throws potions at nearby BaseForm allies other than player forms, with both interval
        // bounds taken from the same config cooldown and an attack radius of 3.
        this.f_21345_.m_25352_(4, new BuffAlliesGoal(this, BaseForm.class, 0.95D, DawnOfTheFloodConfig.SERVER.buff_potion_cooldown.get(), DawnOfTheFloodConfig.SERVER.buff_potion_cooldown.get(), 3F, livingEntity -> !(livingEntity instanceof PlayerFormEntity)) {
            @Override
            public boolean m_8036_() {
                // Buffing also needs m_21188_ to return null, no water, potions enabled, intel
                // above 1 and a mobile entity.
                return super.m_8036_() && noWater() && DawnOfTheFloodConfig.SERVER.use_potions.get() &&
                        mob.m_21188_() == null && mob.m_9236_() instanceof ServerLevel world
                        && (WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1) && !PlayerFormEntity.this.isImmobile) ;
            }
        });
        // The generic melee goal pathfinds toward the target; the swing itself and its damage come
        // from the two priority-0 attack goals.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6F));
        // Strolling is allowed only while there is no target, both at start and on every continue
        // check.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Any living entity passing targetPredicate is a lower-priority target than players and
        // iron golems.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // Both retaliation goals pass a class to m_26044_, one BaseForm and one PodInfectorEntity.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        // Both attack goals sit at priority 0 and start only when m_7327_ has put their id in
        // attackID, so at most one of them runs per attack.
        this.f_21345_.m_25352_(0, new PlayerFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new PlayerFormFistAttackGoal(this));
        this.f_21345_.m_25352_(4, new BaseForm.LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        this.f_21345_.m_25352_(2, new CrossbowMultishotGoal<>(this, 1.0D, 3.0F));
        // The leap is blocked while immobile and until both the roar and spawn timers reach 0.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F) {
            @Override
            public void m_8037_() {
                // The tick only raises the leaping flag without calling the parent tick; the
                // animation controller then plays the leap clip while airborne and not attacking.
                PlayerFormEntity.this.setLeaping(true);
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !PlayerFormEntity.this.isImmobile && PlayerFormEntity.this.getRoarTimer() == 0
                        && PlayerFormEntity.this.getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Fence gates and doors are only opened once isIntelBiggerThan(6) holds, a higher bar than
        // the other intel checks in this class.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && PlayerFormEntity.this.m_9236_() instanceof ServerLevel world
                        && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        // Parkour shares the leap's gating but also rechecks it every tick, so a roar or spawn
        // sequence starting mid-jump ends the goal.
        this.f_21345_.m_25352_(0, new ParkourGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !PlayerFormEntity.this.isImmobile && PlayerFormEntity.this.getRoarTimer() == 0
                        && PlayerFormEntity.this.getSpawnTimer() == 0;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && !PlayerFormEntity.this.isImmobile && PlayerFormEntity.this.getRoarTimer() == 0
                        && PlayerFormEntity.this.getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                // Swings the main hand before the door logic runs, so opening a door also shows an
                // arm swing.
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && m_9236_() instanceof ServerLevel world
                        && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
    }

    /**
     * Used by the potion, buff and strafe goals to keep them from starting while m_5842_ is true.
     */
    public boolean noWater() {
        return !m_5842_();
    }

    // Takes the mod id from a description id of the form "entity.<modid>.<name>".
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        // For example "entity.minecraft.zombie" splits into three parts and yields "minecraft"; a
        // description id without a second dot-separated part makes the index out of range.
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rejects other flood forms, the listed passive or decorative types, entities whose m_20078_
     * value is in the config blacklist, and any entity from a mod listed as taking extra infection
     * damage; the same filter decides who sweep can hit.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv)
                && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Checks run top to bottom and the first match picks the clip, so explosion beats roar,
        // roar beats the transform, and all of these beat the attack clips.
        controllerV.add(new AnimationController[]{new AnimationController(this, "controller1", 7, event -> {
            if (getExplosionTicks() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.explode"));
            // Roar and transform overlap for the last 7 spawn-timer ticks, and the roar clip wins
            // because it is checked first.
            if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.roar"));
            }
            // The transform clip plays only for transformed mobs; a mob that is not transformed
            // still stands still while its spawn timer runs but falls through to the later clips.
            if (this.getSpawnTimer() > 0 && isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.transform"));
            }
            // Leap, swim and climb require attackID 0 and being off the ground, so a running
            // attack always falls through to its own clip.
            if (this.isLeaping() && !this.m_20096_() && this.attackID == 0 && !this.isClimbing()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.leap"));
            }
            // The swim and climb checks repeat this pattern for the m_5842_ and isClimbing states.
            if (this.m_5842_() && !this.m_20096_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.swim"));
            }
            if (this.isClimbing() && !this.m_20096_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("player.form.climb"));
            }
            // Death is checked before the movement clips, and a health below 0.01 counts even
            // before m_21224_ turns true.
            if (this.m_21224_() || m_21223_() < 0.01) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("player.form.death"));
            } else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("player.form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("player.form.walk"));
            } else if (event.isMoving() && this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("player.form.target"));
            } else if (this.attackID == ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("player.form.attack"));
            } else if (this.attackID == FIST_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("player.form.fist.attack"));
            }
            // When no branch matches, such as standing still while m_5912_ is true, the current
            // clip keeps playing.
            return PlayState.CONTINUE;
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // The attack id is sent to clients as a negative entity event.
    public void setAttackID(int id) {
        // Sets the id locally, restarts the attack clock and sends the negated id as an entity
        // event, so id 2 travels as -2.
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte)-id);
    }

    @Override
    public void m_7822_(byte id) {
        // Ids up to 0 are attack ids coming from setAttackID: -2 becomes FIST_ATTACK, and 0 clears
        // the attack; positive ids go to the parent handler unchanged.
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.PLAYER_FORM_IDLE.get();
    }

    @Override
    protected void m_8024_() {
        // Both timers stop at 0 and never go negative, so m_8119_ can rely on exact checks such as
        // a spawn timer of 7 or a roar timer of 46.
        if (getSpawnTimer() > 0) {
            setSpawnTimer(getSpawnTimer() - 1);
        }
        if (getRoarTimer() > 0) {
            setRoarTimer(getRoarTimer() - 1);
        }

        super.m_8024_();
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // The corpse swap needs a random roll of m_188503_(8) returning 0, a mob not already
        // reanimated and corpse spawning enabled in config.
        if (this.m_9236_().m_213780_().m_188503_(8) == 0
                && !isReanimated()
                && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()) {
            // The corpse is spawned before the body vanishes so it copies the equipment and pose
            // while they are still set.
            dropBody(this);
            vanish();
            setIsReanimated(true);
            // The discard flag tells m_6153_ whether to remove the body at once or to let the
            // death counter run to 30.
            willDiscard(true);
        } else {
            willDiscard(false);
        }
        super.m_6667_(cause);
    }

    @Override
    protected void m_6153_() {
        // A corpse-swapped mob is removed on the first counter tick; otherwise removal waits until
        // the counter reaches 30, leaving room for the death clip.
        ++this.f_20919_;
        if (this.f_20919_ == 1 && shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !shouldDiscard()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    private void dropBody(Entity entity) {
        // The corpse takes the body's position, variant, rotations, look target, name component,
        // main-hand item, all four armor slots and stack scale values, then is added to the level.
        DeadPlayerFormEntity deadPlayerFormEntity = new DeadPlayerFormEntity(EntityRegistry.DEAD_PLAYER_FORM.get(), entity.m_9236_());
        deadPlayerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadPlayerFormEntity.setVariant(this.getVariant());
        deadPlayerFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());
        deadPlayerFormEntity.m_146926_(entity.m_146909_());
        deadPlayerFormEntity.m_146922_(entity.m_146908_());
        deadPlayerFormEntity.m_5618_(this.f_20883_);
        deadPlayerFormEntity.m_5616_(this.f_20885_);
        deadPlayerFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadPlayerFormEntity.m_6593_(entity.m_7770_());
        deadPlayerFormEntity.m_8061_(EquipmentSlot.HEAD, this.m_6844_(EquipmentSlot.HEAD));
        deadPlayerFormEntity.m_8061_(EquipmentSlot.CHEST, this.m_6844_(EquipmentSlot.CHEST));
        deadPlayerFormEntity.m_8061_(EquipmentSlot.LEGS, this.m_6844_(EquipmentSlot.LEGS));
        deadPlayerFormEntity.m_8061_(EquipmentSlot.FEET, this.m_6844_(EquipmentSlot.FEET));
        deadPlayerFormEntity.stackScaler.setpX(stackScaler.getpX());
        deadPlayerFormEntity.stackScaler.setpY(stackScaler.getpY());
        deadPlayerFormEntity.stackScaler.setpZ(stackScaler.getpZ());
        deadPlayerFormEntity.setStackScale(stackScale());
        entity.m_9236_().m_7967_(deadPlayerFormEntity);
    }

    private void vanish() {
        // Particles are spawned only on a server level, and the smoke burst is skipped when
        // performance mode is on; the counts go through PerformanceEngine.
        if (m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25D), this.m_20188_() + 0.2D, this.m_20262_(0.25D)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        // The two sounds play on either side, unlike the particles above.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);

        // Blood is laid on every block position in the hitbox grown by 1 on each side, with the
        // corners rounded down to whole blocks.
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor serverLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        // Equipment is rolled and then the enchanting step runs with the level's random source
        // before the parent spawn handling.
        RandomSource randomsource = serverLevel.m_213780_();
        this.m_213945_(randomsource, pDifficulty);
        this.m_213946_(randomsource, pDifficulty);

        return super.m_6518_(serverLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Integer division, so an armor chance of 30 gives 10 and anything below 3 gives 0.
     */
    public int getItemChance() {
        return getArmorChance() / 3;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Empty stacks are the default, so a slot keeps nothing unless some config entry wins its
        // roll.
        ItemStack mainHandG = ItemStack.f_41583_;
        ItemStack helmetG = ItemStack.f_41583_;
        ItemStack chestG = ItemStack.f_41583_;
        ItemStack legsG = ItemStack.f_41583_;
        ItemStack bootG = ItemStack.f_41583_;
        // Config entries have the form "<item id>|<weight>".
        for (String entry : DawnOfTheFloodConfig.DATAGEN.player_form_main_hand.get()) {
            // Every entry is rolled in order and each success overwrites the earlier pick, so
            // later entries in the list win ties.
            String[] parts = entry.split("\\|");
            ItemStack mainHand = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
            // The win chance is weight divided by getItemChance; with weight 5 and an item chance
            // of 10 it is 0.5, and a weight at or above the divisor always wins.
            if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getItemChance()) {
                mainHandG = mainHand;
            }
        }
        // The main hand is set whether or not armor is enabled, and before any armor slot.
        this.m_8061_(EquipmentSlot.MAINHAND, mainHandG);
        // With armor disabled in config, the armor rolls and the holiday headwear below are
        // skipped.
        if (DawnOfTheFloodConfig.SERVER.player_form_armor.get()) {
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_helmet.get()) {
                String[] parts = entry.split("\\|");
                ItemStack helmet = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    helmetG = helmet;
                }
            }
            // The chestplate is rolled only when config allows it, so the chest slot otherwise
            // stays empty.
            if (DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) {
                for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_chestplate.get()) {
                    String[] parts = entry.split("\\|");
                    ItemStack chest = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                    if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                        chestG = chest;
                    }
                }
            }
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_legs.get()) {
                String[] parts = entry.split("\\|");
                ItemStack legs = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    legsG = legs;
                }
            }
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_feet.get()) {
                String[] parts = entry.split("\\|");
                ItemStack boot = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    bootG = boot;
                }
            }
            // All four slots are written even when empty, clearing anything set before.
            this.m_8061_(EquipmentSlot.HEAD, helmetG);
            this.m_8061_(EquipmentSlot.CHEST, chestG);
            this.m_8061_(EquipmentSlot.LEGS, legsG);
            this.m_8061_(EquipmentSlot.FEET, bootG);
            // Only a mob left bareheaded during the Halloween period gets headwear, with a 0.25
            // chance, and a second roll below 0.15 picks the first item.
            if (this.m_6844_(EquipmentSlot.HEAD).m_41619_() && DateUtils.isHalloween() && this.f_19796_.m_188501_() < 0.25F) {
                this.m_8061_(EquipmentSlot.HEAD, new ItemStack(this.f_19796_.m_188501_() < 0.15F ? Items.f_42055_ : Items.f_42047_));
                // Sets the head entry of f_21348_ to 0 for this holiday item.
                this.f_21348_[EquipmentSlot.HEAD.m_20749_()] = 0.0F;
            }
        }

        List<String> name = names;

        Random rand = new Random();

        // Only a mob without a name component gets one, so a named mob keeps its name; the loop
        // runs exactly once.
        if (this.m_7770_() == null) {
            for (int i = 0; i < 1; i++) {
                int randomIndex = rand.nextInt(name.size());

                Component component = Component.m_130674_(name.get(randomIndex));

                this.m_6593_(component);
            }
        }
    }

    @Override
    protected void m_213946_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // The world-data lookup needs a server level, so this step ends early on the client.
        if (this.m_9236_().m_5776_()) return;
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.m_9236_());
        // Enchanting needs isIntelBiggerThan(2) and armor enabled in config.
        if (!worldDataUtils.isIntelBiggerThan(2)) return;
        if (!DawnOfTheFloodConfig.SERVER.player_form_armor.get()) {
            return;
        }
        // The chance grows with difficulty and intel; a difficulty value of 1.5 at intel level 3
        // gives 1.5 × 3 × 0.3 = 1.35.
        float randChance = pDifficulty.m_19056_() * worldDataUtils.getIntelLevel() * 0.3F;
        this.m_214095_(pRandom, randChance);

        // Applies the same chance to every slot for which m_254934_ is true.
        for(EquipmentSlot equipmentSlot : EquipmentSlot.values()) {
            if (equipmentSlot.m_254934_()) {
                this.m_217051_(pRandom, randChance, equipmentSlot);
            }
        }
    }

    // Swings both arms and fires the held crossbow.
    @Override
    public void m_6504_(LivingEntity pTarget, float pVelocity) {
        this.m_6674_(InteractionHand.MAIN_HAND);
        this.m_6674_(InteractionHand.OFF_HAND);
        // The head angle is forced to 30 right before the shot.
        this.f_20885_ = 30.0F;
        this.m_32336_(this, 1.85F);
    }

    /**
     * Draws a random entry from the config list; an empty list makes nextInt throw, and the
     * registry lookup can return null, which the caller checks.
     */
    private Potion getBuffPotion() {
        Random rand = new Random();

        List<? extends String> potions = DawnOfTheFloodConfig.SERVER.buffing_potions.get();

        int randomIndex = rand.nextInt(potions.size());

        ResourceLocation potionId = new ResourceLocation(potions.get(randomIndex));

        return ForgeRegistries.POTIONS.getValue(potionId);
    }

    @Override
    public void performRangedBuff(LivingEntity entity, float strength) {
        // Aims where the ally will be one tick from now by adding its motion to the horizontal
        // offset; d3 is the horizontal distance used for the arc.
        Vec3 vec3 = entity.m_20184_();
        double d0 = entity.m_20185_() + vec3.f_82479_ - this.m_20185_();
        double d1 = entity.m_20188_() - 1.1F - this.m_20186_();
        double d2 = entity.m_20189_() + vec3.f_82481_ - this.m_20189_();
        double d3 = Math.sqrt(d0 * d0 + d2 * d2);
        // Potion choice runs top to bottom: hurt and not burning gets the first potion, burning
        // without the f_19607_ effect the second, within 4 horizontal blocks a random config buff,
        // otherwise a fallback.
        if (entity.m_21223_() < entity.m_21233_() && !entity.m_6060_()) {
            this.potion = Potions.f_43587_;
        } else if (entity.m_6060_() && !entity.m_21023_(MobEffects.f_19607_)) {
            this.potion = Potions.f_43610_;
        } else if (d3 <= 4.0F && getBuffPotion() != null) {
            this.potion = getBuffPotion();
        } else {
            this.potion = Potions.f_43623_;
        }
        ThrownPotion thrownpotion = new ThrownPotion(this.m_9236_(), this);
        thrownpotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), this.potion));
        // Subtracting -20 adds 20 to the projectile's pitch before it is launched.
        thrownpotion.m_146926_(thrownpotion.m_146909_() - -20F);
        // Raises the aim by a fifth of the horizontal distance to lob the potion; an ally 5 blocks
        // away is aimed 1 block higher.
        thrownpotion.m_6686_(d0, d1 + d3 * 0.2D, d2, 0.75F, 8F);
        // The throw sound plays unless m_20067_ is true, with pitch varied between 0.8 and 1.2.
        if (!this.m_20067_()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12553_, this.m_5720_(), 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
        }

        this.m_9236_().m_7967_(thrownpotion);
    }

    @Override
    public float getVolume() {
        return 1.25F;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    /**
     * True only while patrolling, when the last damage source matches one of the two given sources
     * or f_19862_ is set.
     */
    public boolean blocksAheadWhenPathfinding() {
        return getPatrolTarget() != null
                && (m_21225_() == m_269291_().m_269325_() ||
                m_21225_() == m_269291_().m_269318_() || f_19862_);
    }

    @Override
    public double getDestroyArea() {
        return 0.2D;
    }

    @Override
    public int getDestroyEfficiency() {
        // A pickaxe in the main hand halves this value from 180 to 90.
        return this.m_21205_().m_41720_() instanceof PickaxeItem ? 90 : 180;
    }

    @Override
    public int getDestroySpeed() {
        return 1;
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // With the f_42409_ item in the main hand, a roll of m_188503_(6) returning 0 applies
        // m_20254_(5) to the target.
        if (this.m_21205_().m_41720_() == Items.f_42409_ && this.m_9236_().m_213780_().m_188503_(6) == 0) {
            pEntity.m_20254_(5);
        }
        // Only picks an attack when none is running: a roll of m_188503_(4) returning 0 chooses
        // the punch, anything else the swing.
        if (!this.m_9236_().f_46443_ && attackID == 0) {
            if (this.f_19796_.m_188503_(4) == 0) {
                attackID = FIST_ATTACK;
            } else {
                attackID = ATTACK;
            }
        }

        // No damage is dealt here; it lands later from the attack goal when attacktick reaches the
        // hit tick.
        return true;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only the two timers are stored, so a mob saved mid-roar or mid-spawn resumes from the
        // same tick after loading.
        nbt.m_128405_("spawnTimer", this.getSpawnTimer());
        nbt.m_128405_("roarTimer", this.getRoarTimer());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
        this.setRoarTimer(nbt.m_128451_("roarTimer"));

    }

    // Damages other nearby targets, weaker the farther away they stand.
    private void sweep(Entity pEntity) {
        // Covers everything within the hitbox grown by 1.85; the main target is skipped because
        // the attack goal damages it separately.
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && (targetPredicate(livingEntity) && livingEntity != pEntity)) {
                float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                // Splash damage falls off with distance. With 6 attack damage, a mob 2 blocks away
                // takes 6 × 0.5 × 0.75 = 2.25 and one 1 block away takes 4.5. A mob closer than
                // 1 block counts as 1 block away.
                livingEntity.m_6469_(this.getDamage(), (float)this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F);
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35F);
            }
        }
    }

    public void destroySwingable() {
        // Looks at every block in the hitbox grown by 0.95 and breaks any in one of the three
        // vanilla tags or the SWINGABLE tag.
        AABB aabb = this.m_20191_().m_82400_((double)0.95F);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    private void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // Sends 3 blood splash particles from the server each tick while the roar timer runs.
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3,0.1D,0.2D,0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = this.m_5448_();
        // With no target, a splash potion of the last buff choice is placed in the off hand, so
        // the mob is seen holding it between throws.
        if (target == null && m_6084_() && this.potion != null && m_21205_() != PotionUtils.m_43549_(new ItemStack(Items.f_42736_), this.potion)) {
            this.m_8061_(EquipmentSlot.OFFHAND, PotionUtils.m_43549_(new ItemStack(Items.f_42736_), this.potion));
        }
        // Removes the f_19614_ effect every server tick.
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }
        // A running explosion always freezes the mob regardless of the timers.
        if (getExplosionTicks() > 0) {
            isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }
        // Speed is zeroed while a timer or the explosion runs and restored from getMovementSpeed
        // once all three reach 0.
        if (getSpawnTimer() > 0 || getRoarTimer() > 0 && !isImmobile) {
            isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }
        // Speed comes back from getMovementSpeed only once all three are 0 and the mob was frozen,
        // so the restore runs once per freeze.
        if (getSpawnTimer() == 0 && getRoarTimer() == 0 && getExplosionTicks() == 0 && isImmobile) {
            isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // The timer starts at 30 and drops once per m_8024_ call, so the spawn sound plays two
        // ticks in, and only for transformed mobs.
        if (getSpawnTimer() == 28 && isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_));
        }
        // At spawn tick 7 the roar starts, so the roar overlaps the end of the spawn sequence; the
        // roar-timer check keeps it from restarting.
        if (getSpawnTimer() == 7 && getRoarTimer() == 0 && this.isTransformed()) {
            this.setRoarTimer(ROAR_TIME);
        }
        if (getRoarTimer() > 0 ) {
            summonFloodParticle();
        }
        // The roar sound plays once when the timer reads 46, louder than the mob's normal volume.
        if (this.getRoarTimer() == ROAR_TIME - 4) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume()+0.65F, this.getPitch(this.f_19796_));
           // Screen shake uses a radius from PerformanceEngine and a strength scaled by the config
           // factor.
           if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
               ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 36, 9);
           }
        }

        // During an attack the body yaw and yaw are locked to the head, and the head keeps turning
        // toward the target, so the swing faces the target.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
        Item spyglass = Items.f_151059_;
        Item pearl = Items.f_42584_;
        // Holding a spyglass adds 32 once to the m_22135_ value of the f_22277_ attribute; the
        // lock keeps the bonus from stacking each tick.
        if (this.m_21205_().m_41720_() == spyglass) {
            if (!spyglassLock.isLocked()) {
                double range = 32 + Objects.requireNonNull(this.m_21051_(Attributes.f_22277_)).m_22135_();
                Objects.requireNonNull(this.m_21051_(Attributes.f_22277_)).m_22100_(range);
                spyglassLock.lock();
            }
        } else if (this.m_21205_().m_41720_() == pearl) {
            // The pearl jump is tried only while the target is 6 to 12 blocks away, bounds
            // included, and the lock is free.
            if(!pearlLock.isLocked() && this.m_5448_() != null && MathReferences.betweenInclusive(this.m_20270_(this.m_5448_()), 6.0F, 12.0F)) {
                // Each tick in range has a chance from m_188503_(4) returning 0, so the jump
                // follows after a few ticks on average.
                if (this.m_9236_().m_213780_().m_188503_(4) == 0) {
                    double addX = this.f_19796_.m_216339_(2, 6);
                    double addY = 0;
                    double addZ = this.f_19796_.m_216339_(2, 6);
                    // The jump moves the mob by random offsets with bounds 2 and 6 on x and z and
                    // never in y, not toward the target.
                    this.m_6021_(this.m_20185_() + addX, this.m_20186_() + addY, this.m_20189_() + addZ);
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    // The pearl is used up by clearing the main hand, and the lock blocks a repeat
                    // even if another pearl is equipped later.
                    this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    pearlLock.lock();
                }
            }
        }
    }

    @Override
    public void m_6136_(boolean pChargingCrossbow) {
        // Written by the strafe goal and readable on both sides through the synced flag.
        this.f_19804_.m_135381_(IS_CHARGING_CROSSBOW, pChargingCrossbow);
    }

    public boolean isChargingCrossbow() {
        return this.f_19804_.m_135370_(IS_CHARGING_CROSSBOW);
    }

    /**
     * Only the crossbow item counts as a usable projectile weapon.
     */
    public boolean m_5886_(ProjectileWeaponItem pProjectileWeapon) {
        return pProjectileWeapon == Items.f_42717_;
    }

    public void m_5847_() {
        this.f_20891_ = 0;
    }

    // Crossbow arrows carry effects, with extra ones once the flood is smart enough.
    @Override
    public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle) {
        // Every arrow gets the f_19614_ effect for 100 ticks; the decay and bleeding effects are
        // added only once isIntelBiggerThan(1) holds for the target's level.
        if (projectile instanceof Arrow arrow) {
            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 100));
            if (target.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1)) {
                arrow.m_36870_(new MobEffectInstance(EffectRegistry.DECAY.get(), 100));
                arrow.m_36870_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 100));
            }
        }
        // The effects are attached before m_32322_ launches the projectile.
        this.m_32322_(this, target, projectile, angle, 1.5707964F);
    }

    // Arms a crossbow when mounting while the target is far away.
    @Override
    public boolean m_20329_(Entity entity) {
        LivingEntity target = this.m_5448_();
        // Hands the mob a crossbow when it mounts something while its target is more than 4.5
        // blocks away and intel is above 1, so it can fire from the mount.
        if (target != null && !this.m_21205_().equals(new ItemStack(Items.f_42717_)) && this.m_20270_(target) > 4.5
                && this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(1)) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        }
        return super.m_20329_(entity);
    }

    /**
     * Runs a weapon swing over 26 ticks: a lunge at tick 11, the swing sound at 13, and block
     * breaking, splash damage and the main hit at 17.
     */
    class PlayerFormMeleeAttackGoal extends Goal {
        private final PlayerFormEntity playerFormEntity;
        private LivingEntity attackTarget;

        public PlayerFormMeleeAttackGoal(PlayerFormEntity playerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.playerFormEntity = playerFormEntity;
        }

        /**
         * Starts only after m_7327_ has set attackID to ATTACK and while the mob can move and is
         * not exploding.
         */
        public boolean m_8036_() {
            this.attackTarget = this.playerFormEntity.m_5448_();
            return this.attackTarget != null && this.playerFormEntity.attackID == ATTACK
                    && !PlayerFormEntity.this.isImmobile && this.playerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            // Calls setAttackID again so clients get the id and attacktick restarts from 0.
            this.playerFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clearing the id stops the attack clock in m_8119_ and lets m_7327_ pick a new
            // attack.
            this.playerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Ends when attacktick reaches 26.
            return this.playerFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_() {
            if (PlayerFormEntity.this.attacktick == 11) {
                float offsetX = (float)Math.cos(Math.toRadians(PlayerFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float)Math.sin(Math.toRadians(PlayerFormEntity.this.m_146908_() + 90.0F));
                // Pushes the mob 0.2 along the yaw plus 90 degrees; at yaw 0 this is cos 90 = 0
                // and sin 90 = 1, a push of 0.2 in z.
                PlayerFormEntity.this.m_5997_(offsetX * 0.2, 0.0D, offsetZ * 0.2);
            }
            if (PlayerFormEntity.this.attacktick == 13) {
                float volume = this.playerFormEntity.getVolume() + 0.15F;
                float pitch = this.playerFormEntity.getPitch(this.playerFormEntity.m_217043_()) - 0.5F;

                this.playerFormEntity.m_9236_().m_5594_(null, this.playerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);

            }
            if (PlayerFormEntity.this.attacktick == 17) {
                PlayerFormEntity.this.destroySwingable();
                PlayerFormEntity.this.sweep(this.attackTarget);
                // The main target is hit only if it is within 3 blocks at the hit tick, with full
                // attack damage.
                if (PlayerFormEntity.this.m_20270_(this.attackTarget) <= 3F) {
                    this.attackTarget.m_6469_(PlayerFormEntity.this.getDamage(), (float)PlayerFormEntity.this.m_21133_(Attributes.f_22281_));
                }
            }
            // Navigation is stopped on every tick so the mob stands during the swing.
            PlayerFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Runs a punch over 24 ticks: a lunge at tick 11, the sound at 15, and the hit at 19 with 1.3
     * times attack damage and knockback, but no splash.
     */
    class PlayerFormFistAttackGoal extends Goal {
        private final PlayerFormEntity playerFormEntity;
        private LivingEntity attackTarget;

        public PlayerFormFistAttackGoal(PlayerFormEntity playerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.playerFormEntity = playerFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.playerFormEntity.m_5448_();
            // Starts only after m_7327_ has picked FIST_ATTACK.
            return this.attackTarget != null && this.playerFormEntity.attackID == FIST_ATTACK
                    && !PlayerFormEntity.this.isImmobile && this.playerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.playerFormEntity.setAttackID(FIST_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.playerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Ends when attacktick reaches 24.
            return this.playerFormEntity.attacktick < 24;
        }

        @Override
        public void m_8037_() {
            if (PlayerFormEntity.this.attacktick == 11) {
                // Aligns the body yaw with the head before the lunge direction is taken from the
                // yaw.
                PlayerFormEntity.this.f_20883_ = PlayerFormEntity.this.f_20885_;
                float offsetX = (float)Math.cos(Math.toRadians(PlayerFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float)Math.sin(Math.toRadians(PlayerFormEntity.this.m_146908_() + 90.0F));
                PlayerFormEntity.this.m_5997_(offsetX * 0.2, 0.0D, offsetZ * 0.2);
            }

            if (PlayerFormEntity.this.attacktick == 15) {
                float volume = this.playerFormEntity.getVolume() + 0.15F;
                float pitch = this.playerFormEntity.getPitch(this.playerFormEntity.m_217043_()) - 0.5F;

                this.playerFormEntity.m_9236_().m_5594_(null, this.playerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);

            }

            if (PlayerFormEntity.this.attacktick == 19) {
                PlayerFormEntity.this.destroySwingable();
                if (PlayerFormEntity.this.m_20270_(this.attackTarget) <= 3F) {
                    // With 6 attack damage the punch deals 6 × 1.3 = 7.8, and only within 3
                    // blocks.
                    this.attackTarget.m_6469_(PlayerFormEntity.this.getDamage(), (float)PlayerFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
                    // Knockback of 1.85 is applied only if the target survives the hit, using the
                    // offset from the target to the mob.
                    if (this.attackTarget.m_6084_()) {
                        double dx = PlayerFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = PlayerFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 1.85F;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        // For a player, m_36384_(true) is called when m_21254_ is true.
                        if (this.attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            // Navigation is stopped on every tick as in the swing goal.
            PlayerFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Walks toward the nearest matching ally and calls performRangedBuff on it whenever its
     * countdown reaches 0.
     */
    public class BuffAlliesGoal extends Goal {
        private final Class<? extends Mob> partnerClass;
        @Nullable
        protected Mob partner;
        protected final Level level;
        private final RangedBuff rangedAttackMob;
        public final Mob mob;
        /**
         * -1 means no delay has been derived yet; tick replaces any negative value with a delay
         * before counting down toward a throw.
         */
        private int attackTime = -1;
        private final double speedModifier;
        private final int attackIntervalMin;
        private final int attackIntervalMax;
        private final float attackRadius;
        private final TargetingConditions PARTNER_TARGETING;

        /**
         * Passes a null filter, so only the range condition applies to partners.
         */
        public BuffAlliesGoal(RangedBuff mob1, Class<? extends Mob> partnerClass, double speedModifier, int attackTime, int attackTime1, float attackRadius) {
            this(mob1, partnerClass, speedModifier, attackTime, attackTime1, attackRadius, null);
        }

        public BuffAlliesGoal(RangedBuff mob1, Class<? extends Mob> partnerClass, double speedModifier, int attackTime, int attackTime1, float attackRadius, @Nullable Predicate<LivingEntity> en) {
            this.partnerClass = partnerClass;
            // The owner must be a living mob because it is cast for level access and navigation.
            if (!(mob1 instanceof LivingEntity)) {
                throw new IllegalArgumentException("Buff");
            } else {
                this.level = ((LivingEntity)mob1).m_9236_();
                this.rangedAttackMob = mob1;
                this.mob = (Mob) mob1;
                // Partner search range is the mob's f_22277_ attribute value, filtered by the
                // given predicate.
                this.PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(this.mob.m_21172_(Attributes.f_22277_)).m_26888_(en);
                this.speedModifier = speedModifier;
                this.attackIntervalMin = attackTime;
                this.attackIntervalMax = attackTime1;
                this.attackRadius = attackRadius;
                this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
            }
        }

        @Override
        public boolean m_8036_() {
            // The partner is looked up twice, and the goal starts only when the mob has no target
            // and some ally is in range.
            if (this.mob.m_5448_() == null && this.getFreePartner() != null) {
                this.partner = this.getFreePartner();
                return partnerClass != null;
            }
            return false;
        }

        @Override
        public boolean m_8045_() {
            // Keeps going while the partner is alive, even if it moves out of search range.
            return this.partner != null && this.partner.m_6084_();
        }

        @Override
        public void m_8041_() {
            // Resetting attackTime to -1 makes the next start derive a new delay before the first
            // throw.
            this.partner = null;
            this.attackTime = -1;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            assert this.partner != null;
            // Squared distance to the partner, read before the move order for this tick.
            double d0 = this.mob.m_20275_(this.partner.m_20185_(), this.partner.m_20186_(), this.partner.m_20189_());
            boolean flag = this.mob.m_21574_().m_148306_(this.partner);
            this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);
            this.mob.m_21563_().m_24960_(this.partner, 30.0F, 30.0F);
            // The countdown runs every tick, including ticks where the throw is skipped.
            --this.attackTime;
            if (this.attackTime == 0) {
                // If the m_148306_ check on the partner failed, the throw is skipped; attackTime
                // then drops to -1 next tick and a new delay is derived.
                if (!flag) {
                    return;
                }

                // f is distance over attackRadius; with radius 3 and a partner 1.5 blocks away f
                // is 0.5, and the strength passed on is f clamped to 0.1 through 1.
                float f = (float)Math.sqrt(d0) / this.attackRadius;
                float f1 = Mth.m_14036_(f, 0.1F, 1.0F);
                this.rangedAttackMob.performRangedBuff(this.partner, f1);
                // With min and max equal, as registered in this class, f × 0 + min leaves the next
                // delay at the config cooldown whatever the distance.
                this.attackTime = Mth.m_14143_(f * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
            } else if (this.attackTime < 0) {
                // Derives the first delay from the distance ratio and the two interval bounds,
                // rounded down.
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(d0) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            }
        }

        @Nullable
        private Mob getFreePartner() {
            // Searches a box grown by the follow range and keeps the candidate with the smallest
            // squared distance; an empty list returns null.
            List<? extends Mob> list = this.level.m_45971_(this.partnerClass, PARTNER_TARGETING, this.mob, this.mob.m_20191_().m_82400_(this.mob.m_21172_(Attributes.f_22277_)));
            double d0 = Double.MAX_VALUE;
            Mob nearest = null;

            for(Mob candidate : list) {
                if (this.mob.m_20280_(candidate) < d0) {
                    nearest = candidate;
                    d0 = this.mob.m_20280_(candidate);
                }
            }

            return nearest;
        }
    }

    /**
     * Charges the crossbow, waits, then fires, while strafing around the target once it is close
     * and seen long enough.
     */
    public class CrossbowAttackStrafeGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
        public static final UniformInt PATHFINDING_DELAY_RANGE = TimeUtil.m_145020_(1, 2);
        private final T mob;
        private CrossbowState crossbowState = CrossbowState.UNCHARGED;
        private final double speedModifier;
        private final float attackRadiusSqr;
        /**
         * Positive counts consecutive ticks the target is seen, negative consecutive ticks it is
         * not; the sign flip resets it to 0.
         */
        private int seeTime;
        private int attackDelay;
        private int updatePathDelay;
        private boolean strafingClockwise;
        private boolean strafingBackwards;
        /**
         * -1 means no strafing, the mob is pathing toward the target; 0 and above counts strafing
         * ticks since the last direction roll.
         */
        private int strafingTime = -1;

        public CrossbowAttackStrafeGoal(T pMob, double pSpeedModifier, float pAttackRadius) {
            this.mob = pMob;
            this.speedModifier = pSpeedModifier;
            // Stored squared, so a radius of 12 becomes 144 and the distance checks need no square
            // root.
            this.attackRadiusSqr = pAttackRadius * pAttackRadius;
            this.m_7021_(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.isValidTarget() && this.isHoldingCrossbow();
        }

        private boolean isHoldingCrossbow() {
            return this.mob.m_21093_((item) -> item.m_41720_() instanceof CrossbowItem);
        }

        @Override
        public boolean m_8045_() {
            // m_8036_ here resolves to the registered override, so its distance, water and intel
            // checks also apply to continuing unless m_26571_ of the navigation is false; the
            // crossbow check is needed either way.
            return this.isValidTarget() && (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingCrossbow();
        }

        private boolean isValidTarget() {
            return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Stopping the goal also passes null to m_6710_, and a half-charged crossbow is
            // released and marked uncharged so the next start begins from UNCHARGED.
            this.mob.m_21561_(false);
            this.mob.m_6710_(null);
            this.seeTime = 0;
            if (this.mob.m_6117_()) {
                this.mob.m_5810_();
                this.mob.m_6136_(false);
                CrossbowItem.m_40884_(this.mob.m_21211_(), false);
            }

        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity livingentity = this.mob.m_5448_();
            if (livingentity != null) {
                boolean flag = this.mob.m_21574_().m_148306_(livingentity);
                // flag is whether the target is seen this tick and flag1 whether it was seen
                // before.
                boolean flag1 = this.seeTime > 0;
                if (flag != flag1) {
                    this.seeTime = 0;
                }

                if (flag) {
                    ++this.seeTime;
                } else {
                    --this.seeTime;
                }

                double distSqr = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                // Within the radius and after 20 seen ticks the mob stops pathing and strafes;
                // otherwise it paths toward the target and strafing is cancelled.
                if (!(distSqr > this.attackRadiusSqr) && this.seeTime >= 20) {
                    this.mob.m_21573_().m_26573_();
                    ++this.strafingTime;
                } else {
                    this.mob.m_21573_().m_5624_(livingentity, this.speedModifier);
                    this.strafingTime = -1;
                }

                // Every 20 strafing ticks each direction flips with a 0.3 chance.
                if (this.strafingTime >= 20) {
                    if ((double)this.mob.m_217043_().m_188501_() < 0.3D) {
                        this.strafingClockwise = !this.strafingClockwise;
                    }

                    if ((double)this.mob.m_217043_().m_188501_() < 0.3D) {
                        this.strafingBackwards = !this.strafingBackwards;
                    }

                    this.strafingTime = 0;
                }

                if (this.strafingTime > -1) {
                    // With radius 144 the mob moves in beyond 108 squared, about 10.4 blocks, and
                    // backs off under 36 squared, 6 blocks.
                    if (distSqr > (double)(this.attackRadiusSqr * 0.75F)) {
                        this.strafingBackwards = false;
                    } else if (distSqr < (double)(this.attackRadiusSqr * 0.25F)) {
                        this.strafingBackwards = true;
                    }

                    // Strafe input is half speed forward or backward and half speed sideways.
                    this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
                    // If m_275832_ returns a mob, it is turned toward the target as well.
                    Entity entity = this.mob.m_275832_();
                    if (entity instanceof Mob) {
                        Mob mob = (Mob)entity;
                        mob.m_21391_(livingentity, 30.0F, 30.0F);
                    }

                    this.mob.m_21391_(livingentity, 30.0F, 30.0F);
                } else {
                    this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                }

                double d0 = this.mob.m_20280_(livingentity);
                // Waits with charging while the target is out of range or barely seen.
                boolean flag2 = (d0 > this.attackRadiusSqr || this.seeTime < 5) && this.attackDelay == 0;
                this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                // Charging starts at once when the target is in range and has been seen for at
                // least 5 ticks, or when attackDelay is not 0.
                if (this.crossbowState == CrossbowState.UNCHARGED) {
                    if (!flag2) {
                        this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
                        this.crossbowState = CrossbowState.CHARGING;
                        this.mob.m_6136_(true);
                    }
                } else if (this.crossbowState == CrossbowState.CHARGING) {
                    // If the item use ends early, the state falls back to UNCHARGED, but a full
                    // charge in the same tick still moves it on to CHARGED.
                    if (!this.mob.m_6117_()) {
                        this.crossbowState = CrossbowState.UNCHARGED;
                    }

                    int i = this.mob.m_21252_();
                    ItemStack itemstack = this.mob.m_21211_();
                    // Once the use time reaches the crossbow's charge duration, the item is
                    // released and a wait of at least 20 ticks is set.
                    if (i >= CrossbowItem.m_40939_(itemstack)) {
                        this.mob.m_21253_();
                        this.crossbowState = CrossbowState.CHARGED;
                        this.attackDelay = 20 + this.mob.m_217043_().m_188503_(20);
                        this.mob.m_6136_(false);
                    }
                } else if (this.crossbowState == CrossbowState.CHARGED) {
                    --this.attackDelay;
                    // The wait ends in READY_TO_ATTACK, and the shot then waits for a tick in
                    // which the target is seen.
                    if (this.attackDelay == 0) {
                        this.crossbowState = CrossbowState.READY_TO_ATTACK;
                    }
                } else if (this.crossbowState == CrossbowState.READY_TO_ATTACK && flag) {
                    // Fires through m_6504_ and marks the crossbow uncharged so the cycle restarts
                    // from UNCHARGED.
                    this.mob.m_6504_(livingentity, 1.0F);
                    ItemStack itemstack1 = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
                    CrossbowItem.m_40884_(itemstack1, false);
                    this.crossbowState = CrossbowState.UNCHARGED;
                }
            }
        }
        /**
         * True only while the crossbow is uncharged.
         */
        private boolean canRun() {
            return this.crossbowState == CrossbowState.UNCHARGED;
        }

        /**
         * States run in order UNCHARGED, CHARGING, CHARGED, READY_TO_ATTACK and back to UNCHARGED
         * after each shot.
         */
        static enum CrossbowState {
            UNCHARGED,
            CHARGING,
            CHARGED,
            READY_TO_ATTACK;

        }
    }
}
