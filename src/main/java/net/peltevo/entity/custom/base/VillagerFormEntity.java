/*
 * Defines a hostile GeckoLib-animated mob that runs a timed spawn and roar sequence, two melee
 * attacks driven by an attack id and a tick counter, and a chance to leave a corpse when it dies.
 * Two synched timers (spawn starts at 30, roar is set to ROAR_TIME when spawn reads 7) count down
 * in m_8024_, and while either is positive m_8119_ zeroes movement speed and the animation
 * controller plays the transform or roar clip. m_7327_ picks ATTACK or FIST_ATTACK at random. The
 * matching priority-0 goal then starts and calls setAttackID, which resets attacktick and sends
 * the id to clients as a negated entity event that m_7822_ reads back. m_8119_ advances
 * attacktick, and the goal acts on fixed values of it. On death, a 1-in-8 roll may spawn a
 * DeadVillagerFormEntity and remove this entity on the first death tick instead of the 30th.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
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
import net.minecraft.world.level.Level;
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
import net.peltevo.entity.custom.corpses.DeadVillagerFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VillagerFormEntity extends BaseForm implements GeoEntity, SoundUtils {
    // Data Synching Values //
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(VillagerFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Defaults to 0 and is set to ROAR_TIME by m_8119_ when the spawn timer reads 7; saved under
     * "roarTimer".
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(VillagerFormEntity.class, EntityDataSerializers.f_135028_);

    // BOOLEANS //
    public boolean isImmobile = false;

    // Animatable Instance Cache //
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // IDs For Entity Animations //
    public int attacktick;
    /**
     * 0 means no attack is running; otherwise it holds ATTACK or FIST_ATTACK and selects both the
     * running goal and the animation clip.
     */
    public int attackID;
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    /**
     * Length of the roar in ticks; the roar sound fires when the timer reads ROAR_TIME - 4, i.e.
     * 46.
     */
    public static final int ROAR_TIME = 50;

    public VillagerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0L;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SPAWN_TIMER, 30); // Set Spawn Timer Value
        this.f_19804_.m_135372_(ROAR_TIMER, 0); // Set Roar Timer Value
    }

    /**
     * Health and damage are read from the server config each time this builder is created, while
     * the other attributes are fixed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32d) // Range
                .m_22268_(Attributes.f_22279_, 0.25d) // Movement Speed
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get()) // Health
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get()) // Damage
                .m_22268_(Attributes.f_22282_, 0.15d) // Attack Knockback
                .m_22268_(Attributes.f_22283_, 1.1d) // Attack Speed
                .m_22268_(Attributes.f_22278_, 0.35d) // Knockback Resistance
                .m_22268_(Attributes.f_22284_, 5.0D); // Armor
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so the two priority-0 attack goals and parkour
        // override strolling, leaping and door opening when their conditions hold.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false)); // Melee Attack Goal
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6F));
        // Strolling only starts or continues while the form has no target, so wandering never
        // competes with chasing.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.80D) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        }); // Random Stroll Goal
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this)); // Random Look Around Goal

        // The predicate-filtered catch-all target search sits at priority 3, behind players (1)
        // and iron golems (2).
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true)); // Targets Player Goal
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true)); // Targets Iron Golem Goal
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class)); // Targets Base Form Hurt By
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class)); // Targets PodInfectorEntity Hurt By Goal

        this.f_21345_.m_25352_(0, new VillagerFormMeleeAttackGoal(this)); // Villager Attack Goal
        this.f_21345_.m_25352_(0, new VillagerFormFistAttackGoal(this)); // Villager Fist Goal

        this.f_21345_.m_25352_(4, new BaseForm.LongDistancePatrolGoal<>(this, 1.0D, 0.9D)); // Long Range Pathfinding Goal
        // The tick override only raises the leaping flag, which the animation controller turns
        // into the leap clip while airborne, not attacking and not climbing; the leap can only
        // start once the form is mobile and both timers are 0.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F) {
            @Override
            public void m_8037_() {
                VillagerFormEntity.this.setLeaping(true);
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !VillagerFormEntity.this.isImmobile && VillagerFormEntity.this.getRoarTimer() == 0 && VillagerFormEntity.this.getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Fence gates are only used in a ServerLevel whose world data reports intel above 6.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && VillagerFormEntity.this.m_9236_() instanceof ServerLevel world &&
                        WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        this.f_21345_.m_25352_(0, new ParkourGoal(this)  {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !VillagerFormEntity.this.isImmobile && VillagerFormEntity.this.getRoarTimer() == 0 && VillagerFormEntity.this.getSpawnTimer() == 0;
            }
        });
        // Doors follow the same intel rule as fence gates; the main-hand swing is played before
        // the door opens.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && VillagerFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
    }

    /**
     * Standard attack: lunge at attacktick 11, swing sound at 13, hit at 17, ending once
     * attacktick reaches 26. It holds LOOK and MOVE so movement goals cannot steer during the
     * swing.
     */
    class VillagerFormMeleeAttackGoal extends Goal {
        private final VillagerFormEntity villagerFormEntity;
        private LivingEntity attackTarget;

        public VillagerFormMeleeAttackGoal(VillagerFormEntity villagerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.villagerFormEntity = villagerFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.villagerFormEntity.m_5448_();
            // Only starts when m_7327_ has already set attackID to ATTACK, so this goal runs the
            // attack it did not choose; it is also blocked while immobile or exploding.
            return this.attackTarget != null && this.villagerFormEntity.attackID == ATTACK && !isImmobile && villagerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            // setAttackID resets attacktick to 0 and broadcasts the id, so the tick timeline below
            // starts from zero on both sides.
            this.villagerFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clearing through setAttackID also tells clients to leave the attack clip.
            this.villagerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * attacktick is only advanced in m_8119_ while attackID is nonzero, so with the start
         * reset the goal runs for ticks 0 through 25.
         */
        public boolean m_8045_() {
            return this.villagerFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_() {
            if (VillagerFormEntity.this.attacktick == 11) {
                // Yaw plus 90 degrees gives the facing direction; at yaw 0, cos(90°)=0 and
                // sin(90°)=1, so (0, 0, 0.2) is passed to m_5997_.
                float f1 = (float) Math.cos(Math.toRadians(VillagerFormEntity.this.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(VillagerFormEntity.this.m_146908_() + 90));
                VillagerFormEntity.this.m_5997_(f1 * 0.2D, 0, f2 * 0.2D);
            }

            if (VillagerFormEntity.this.attacktick == 13) {
                // Swing Sounds
                float volume = villagerFormEntity.getVolume() + 0.15F;
                float pitch = villagerFormEntity.getPitch(villagerFormEntity.m_217043_()) - 0.5F;

                villagerFormEntity.m_9236_().m_5594_(null, villagerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if (VillagerFormEntity.this.attacktick == 17) {
                // Swingable blocks are cleared and nearby entities take sweep damage before the
                // main target; the main target is only hit if it is still within 3 blocks at this
                // tick.
                VillagerFormEntity.this.destroySwingable();
                VillagerFormEntity.this.sweep(attackTarget);
                if (VillagerFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    this.attackTarget.m_6469_(VillagerFormEntity.this.getDamage(), (float) VillagerFormEntity.this.m_21133_(Attributes.f_22281_));
                }

            }
            // Called on every tick of the goal, not only on the keyed ticks.
            VillagerFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * Fist attack: lunge at attacktick 11, sound at 15, hit at 19, ending at 24. It deals 1.3
     * times the attack damage attribute (5 becomes 6.5) with strong knockback and no sweep.
     */
    class VillagerFormFistAttackGoal extends Goal {
        private final VillagerFormEntity villagerFormEntity;
        private LivingEntity attackTarget;

        public VillagerFormFistAttackGoal(VillagerFormEntity villagerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.villagerFormEntity = villagerFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.villagerFormEntity.m_5448_();
            // Same start rule as the standard attack, keyed to FIST_ATTACK.
            return this.attackTarget != null && this.villagerFormEntity.attackID == FIST_ATTACK && !isImmobile && villagerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.villagerFormEntity.setAttackID(FIST_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.villagerFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // Shorter than the standard attack's 26 ticks, so the fist goal ends two ticks sooner.
            return this.villagerFormEntity.attacktick < 24;
        }

        @Override
        public void m_8037_() {
            if (VillagerFormEntity.this.attacktick == 11) {
                // Body rotation is copied from head rotation before the lunge, so the push follows
                // where the form is looking.
                VillagerFormEntity.this.f_20883_ = VillagerFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(VillagerFormEntity.this.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(VillagerFormEntity.this.m_146908_() + 90));
                VillagerFormEntity.this.m_5997_(f1 * 0.2D, 0, f2 * 0.2D);
            }

            if (VillagerFormEntity.this.attacktick == 15) {
                float volume = villagerFormEntity.getVolume() + 0.15F;
                float pitch = villagerFormEntity.getPitch(villagerFormEntity.m_217043_()) - 0.5F;

                villagerFormEntity.m_9236_().m_5594_(null, villagerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if (VillagerFormEntity.this.attacktick == 19) {
                VillagerFormEntity.this.destroySwingable();
                if (VillagerFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    this.attackTarget.m_6469_(VillagerFormEntity.this.getDamage(), (float) VillagerFormEntity.this.m_21133_(Attributes.f_22281_) * 1.300F);
                    if (attackTarget.m_6084_()) {
                        // The direction runs from the target toward this form; it is passed with
                        // strength 1.85 to m_147240_ only if the target survived the hit.
                        double dx = VillagerFormEntity.this.m_20185_() - attackTarget.m_20185_();
                        double dz = VillagerFormEntity.this.m_20189_() - attackTarget.m_20189_();
                        double strength = 1.85F;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        // A player for whom m_21254_ is true also gets m_36384_(true) after the
                        // knockback.
                        if (attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            VillagerFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * Splits the m_20675_ string of the entity's type on a literal dot (the regex escapes it) and
     * returns the second segment, so "a.b.c" gives "b". The string must contain at least one dot,
     * since index 1 is read.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);

        return result[1];
    }

    // Pertaining to if the Member of the Flood can target that entity //
    private boolean targetPredicate(LivingEntity liv) {
        // An entity is a target only if every check passes: it is not in FLOOD_FORMS, not one of
        // the listed excluded types, its m_20078_ value is not in the config blacklist, and its
        // mod segment is not in infectionModsThatTakeExtraDamageList. sweep uses the same filter.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) && !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) && !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) &&
                !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }


    // Where The Animations Are Registered and Animating //
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The first matching branch wins, with a 7-tick transition. Explosion, roar, transform and
        // death do not check attackID, so they override attack clips; leap, swim, climb and the
        // movement loops require attackID 0. A targeting form standing still with no attack
        // matches nothing and keeps its current clip.
        controllers.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.explode"));
            } else if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.roar"));
            } else if (this.getSpawnTimer() > 0 && this.isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.transform"));
            } else if (this.isLeaping() && !this.m_20096_() && attackID == 0 && !isClimbing()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.leap"));
            } else if (this.m_5842_() && !this.m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.swim"));
            } else if (this.isClimbing() && !this.m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("villager.form.climb"));
            } else if (this.m_21224_() || this.m_21223_() < 0.01) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("villager.form.death"));
            } else if (!event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("villager.form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("villager.form.walk"));
            } else if (event.isMoving() && this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("villager.form.target"));
            } else if (attackID == ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("villager.form.attack"));
            } else if (attackID == FIST_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("villager.form.fist.attack"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * This is the only path that resets attacktick and informs clients; m_7327_ sets attackID
     * directly and waits for a goal to call this.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id); // sends an entity event to clients; the id is negated here and read back with Math.abs in m_7822_
    }

    /**
     * Ids up to 0 are attack ids sent by setAttackID as negatives, so -1 gives ATTACK, -2 gives
     * FIST_ATTACK and 0 clears the attack on the client.
     */
    @Override
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        }
        // positive ids are regular entity events
        else {
            super.m_7822_(id);
        }
    }

    /**
     * Reads the synched value, so client-side animation checks see the server's count.
     */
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

    /**
     * Both timers fall by 1 per call and stop at 0 before the inherited step runs; a fresh spawn
     * timer of 30 reaches 0 after 30 calls.
     */
    @Override
    protected void m_8024_() {
        if (this.getSpawnTimer() > 0) {
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        }
        if (this.getRoarTimer() > 0) {
            this.setRoarTimer(this.getRoarTimer() - 1);
        }
        super.m_8024_();
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // The choice is made only where f_46443_ is false, and only when no attack is running, so
        // a swing in progress is never replaced.
        if (!this.m_9236_().f_46443_) {
            if (attackID == 0) {
                // m_188503_(4) yields 0 to 3, so three values in four choose ATTACK and only 0
                // chooses FIST_ATTACK.
                if (this.f_19796_.m_188503_(4) != 0) {
                    attackID = ATTACK;
                } else {
                    attackID = FIST_ATTACK;
                }
            }
        }

        // No damage is dealt here; the chosen goal applies it later at its hit tick, and the
        // result is always true.
        return true;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Saving both timers lets a reloaded form resume a half-finished spawn or roar.
        nbt.m_128405_("spawnTimer", this.getSpawnTimer());
        nbt.m_128405_("roarTimer", this.getRoarTimer());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
        this.setRoarTimer(nbt.m_128451_("roarTimer"));
    }

    /**
     * The main target is left out because the attack goal already damages it. Damage to others
     * falls off with distance: at 2 blocks a 10 damage attack deals 10 * 0.5 * 0.75 = 3.75. An
     * entity closer than 1 block is treated as being 1 block away.
     */
    private void sweep(Entity pEntity) {
        // Only entities inside the box grown by 1.85 blocks are hit, and each is still filtered by
        // targetPredicate.
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && (this.targetPredicate(livingEntity) && livingEntity != pEntity)) {
                float f3 = Math.max(this.m_20270_(livingEntity), 1.0F);
                livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1.0F / f3) * 0.75F);
                // Each swept entity plays a hit sound at its own position, pitched 0.35 below the
                // form's fixed pitch.
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.35F);
            }
        }
    }

    /**
     * Called at the hit tick of both attacks. It visits every block position between the floored
     * corners of the box grown by about 0.95, both ends included, and passes blocks in any of the
     * four tags to m_46953_.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);

        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) ||
                    blockstate.m_204336_(BlockTags.f_13073_) ||
                    blockstate.m_204336_(BlockTags.f_13035_) ||
                    blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    @Override
    public float getVolume() {
        // Fixed values override SoundUtils and ignore the random source; attack and roar sounds
        // add their own offsets to them.
        return 1.25F;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    private void summonFloodParticle() {
        // Only a ServerLevel can spawn these three particles; m_8119_ calls this on every tick
        // while the roar timer is above 0.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    this.m_20208_(0.25D), this.m_20187_() + 0.25D,
                    this.m_20262_(0.25D), 3,
                    0.1D, 0.2D, 0.1D,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // The MobEffects.f_19614_ effect is removed on every server tick, so it never stays on
            // this form.
            m_21195_(MobEffects.f_19614_);
        }

        if (this.getExplosionTicks() > 0) {
            this.isImmobile = true;
            // Exploding forces zero speed on every tick it lasts.
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0d);
        }

        // && binds tighter than ||, so this reads spawn > 0 || (roar > 0 && !isImmobile): the
        // spawn timer reapplies zero speed every tick, while the roar only does so when the form
        // is not already immobile.
        if (this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !this.isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0d);
        }

        // Speed is restored only once, on the tick both timers and the explosion reach 0 while the
        // flag is still set, so getMovementSpeed() is not applied on every tick.
        if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.getExplosionTicks() == 0) {
            if (this.isImmobile) {
                this.isImmobile = false;
                Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
            }
        }

        // The spawn sound plays once, when the timer reads 28, and only for transformed forms.
        if (this.getSpawnTimer() == 28 && this.isTransformed()) {
            this.m_9236_().m_6263_(
                    null, this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(),
                    this.m_5720_(),
                    this.getVolume(),
                    this.getPitch(this.f_19796_));
        }

        // Starting the roar at spawn tick 7 makes its 50 ticks overlap the last 7 of the spawn;
        // the roar-timer check prevents restarting one in progress.
        if (this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && this.isTransformed()) {
            this.setRoarTimer(ROAR_TIME);
        }

        if (this.getRoarTimer() > 0) {
            this.summonFloodParticle();
        }
        if (this.getRoarTimer() == (ROAR_TIME - 4)) {
            this.m_9236_().m_6263_(
                    null, this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(),
                    this.m_5720_(),
                    this.getVolume() + 0.65f,
                    this.getPitch(this.f_19796_));
            // Screen shake is optional and scaled by the configured factor: with factor 1 the
            // strength is 0.13 over a radius from getShakeRadius(16).
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(
                        this.m_9236_(),
                        this.m_20182_(),
                        PerformanceEngine.getShakeRadius(16),
                        0.13f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(),
                        35,
                        7
                );
            }
        }

        // attacktick is only advanced here, so the goals' tick thresholds depend on this running
        // once per tick while an attack is set; locking body to head keeps the swing facing the
        // target.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;

            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F); // Face the target
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // m_188503_(8) == 0 is a 1-in-8 roll; a form already reanimated, or one with corpse
        // spawning off in the config, always dies normally.
        if ((this.m_9236_().m_213780_().m_188503_(8) == 0) && !this.isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()) {
            this.dropBody(this);
            this.vanish();
            this.setIsReanimated(true);
            // The discard flag is read by m_6153_ to choose between immediate removal and the
            // normal 30-tick death.
            this.willDiscard(true);
        } else {
            this.willDiscard(false);
        }
        super.m_6667_(source);
    }


    @Override
    protected void m_6153_() {
        // The death counter is advanced here, so with the discard flag set the form is removed on
        // the first death tick and the corpse replaces it at once; otherwise removal with reason
        // KILLED waits until tick 30.
        ++this.f_20919_;
        if (this.f_20919_ == 1 && this.shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !this.shouldDiscard()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    private void dropBody(Entity entity) {
        // The corpse copies position, variant, rotations, look target, the m_7770_ value and stack
        // scaling, so it matches the living form's pose and size.
        DeadVillagerFormEntity deadVillagerFormEntity = new DeadVillagerFormEntity(EntityRegistry.DEAD_VILLAGER_FORM.get(), entity.m_9236_());
        deadVillagerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadVillagerFormEntity.setVariant(this.getVariant());
        deadVillagerFormEntity.m_146926_(entity.m_146909_());
        deadVillagerFormEntity.m_146922_(entity.m_146908_());
        deadVillagerFormEntity.m_5618_(this.f_20883_);
        deadVillagerFormEntity.m_5616_(this.f_20885_);
        deadVillagerFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadVillagerFormEntity.m_6593_(entity.m_7770_());

        deadVillagerFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadVillagerFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadVillagerFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());

        deadVillagerFormEntity.setStackScale(this.stackScale());
        // The corpse is only added to the world after every field is copied.
        entity.m_9236_().m_7967_(deadVillagerFormEntity);
    }

    private void vanish() {
        if (this.m_9236_() instanceof ServerLevel world) {
            // The smoke effect is skipped in performance mode, and the counts of the other two
            // particles pass through getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone().
                                scale(0.15F).
                                position(this.m_20208_(0.25D),
                                        this.m_20188_() + 0.2D,
                                        this.m_20262_(0.25D)
                                ));
            }
            world.m_8767_(
                    ParticleRegistry.GUTS.get(),
                    this.m_20208_(0.5D), this.m_20187_() + 0.35D,
                    this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35),
                    0.1D, 0.2D, 0.1D,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(
                    ParticleTypes.f_123813_,
                    this.m_20208_(0.25D), this.m_20187_() + 0.25D,
                    this.m_20262_(0.25D), PerformanceEngine.getParticleCount(5),
                    0.1D, 0.2D, 0.1D, 0.01D);
        }

        // Both removal sounds are played on every side the level reaches, not only in a
        // ServerLevel.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);

        AABB aabb = this.m_20191_().m_82400_(1.0D);

        // Blood is generated at every block position in the box grown by 1 block, floored corners
        // included.
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }


}
