/*
 * Runs a heavy melee mob whose behaviour is a set of timed sequences, each keyed by one shared id
 * and played out by its own goal. m_7327_ picks swish, stab or box when the mob is idle, m_8119_
 * may pick spit pods, the smash goal starts itself from its own checks, and m_6469_ rolls a hurt
 * reaction that also scales incoming damage. setAttackID and setHurtID reset the tick counter and
 * send the negated id through m_7605_, and m_7822_ decodes it so the animation controller sees the
 * same state. m_8119_ advances the counters, counts cooldowns down and zeroes movement speed while
 * any sequence runs, and each goal keeps going while its counter is below its length constant.
 */
package net.peltevo.entity.custom.pure;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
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
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TankFormEntity extends PureForm implements GeoEntity, SoundUtils {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began; setAttackID resets it to 0, m_8119_ adds one per tick
     * while attackID is non-zero, and each attack goal times its hits against it.
     */
    public int attacktick;
    /**
     * 0 when idle, otherwise one of the attack constants 1 to 5; read by the goals, the animation
     * controller, m_8119_ and m_6469_.
     */
    public int attackID;
    /**
     * Ticks since the current hurt reaction began; reset by setHurtID and advanced in m_8119_ only
     * while hurtID is non-zero.
     */
    public int hurtTick;
    /**
     * 0 when no reaction runs, otherwise one of the hurt constants 6 to 8.
     */
    public int hurtID;
    /**
     * Counted down once per tick; m_8119_ arms it at 300 while a smash is active, and the smash
     * goal may only start at 0.
     */
    public int smashCooldown;
    /**
     * Counted down once per tick; m_8119_ sets it to 400 each time it picks the spit-pods attack.
     */
    public int spitPodsCooldown;
    /**
     * Set to SMASH_LAND_LENGTH when a smash lands and counted down in m_8119_; the controller
     * plays the landing animation while it is positive.
     */
    public int landingTicks;
    /**
     * Attack ids 1 to 5 and hurt ids 6 to 8 never overlap, so the controller can tell them apart
     * even though m_7822_ writes the same decoded value into both attackID and hurtID.
     */
    private static final byte SWISH_ATTACK = 1;
    private static final byte STAB_ATTACK = 2;
    private static final byte BOX_ATTACK = 3;
    private static final byte SPIT_PODS_ATTACK = 4;
    private static final byte SMASH_ATTACK = 5;
    /**
     * Lengths in ticks; a goal keeps running while its counter is below the matching value, so
     * swish covers counter values 0 to 18.
     */
    private static final int SWISH_ATTACK_LENGTH = 19;
    private static final int STAB_ATTACK_LENGTH = 22;
    private static final int BOX_ATTACK_LENGTH = 32;
    private static final int SPIT_PODS_ATTACK_LENGTH = 37;
    private static final int SMASH_ATTACK_LENGTH = 25;
    /**
     * Number of ticks landingTicks starts from on touchdown, so the landing animation branch stays
     * eligible for 18 ticks.
     */
    private static final int SMASH_LAND_LENGTH = 18;
    private static final byte DEFENSE_HURT = 6;
    private static final byte FEINT_HURT = 7;
    private static final byte GUARD_HURT = 8;
    /**
     * The guard reaction lasts 95 ticks, about five times longer than the other two, and m_8119_
     * keeps speed at 0 for all of it.
     */
    private static final int DEFENSE_HURT_LENGTH = 19;
    private static final int FEINT_HURT_LENGTH = 18;
    private static final int GUARD_HURT_LENGTH = 95;

    /**
     * Joining FLOOD_FORMS here is what makes targetPredicate, and so every sweep, skip this entity
     * and the others in that set.
     */
    public TankFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Health and damage come from the server config when this builder is made; the other values
     * are fixed. The attribute given 0.3 here (f_22279_) is the same one m_8119_ and the goals
     * switch between 0.3 and 0.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 50D).m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.tank_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.tank_form_damage.get())
                .m_22268_(Attributes.f_22282_, 1.25D).m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22278_, 2.5D).m_22268_(Attributes.f_22284_, 15D);
    }

    /**
     * Goals go into two selectors, f_21345_ and f_21346_, where a lower number has higher
     * priority. Every priority-0 goal except the smash one starts only when the shared attackID or
     * hurtID already holds its own constant, so whichever code set the id decides which sequence
     * runs.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // This wandering goal adds a rule to the inherited checks: it can neither start nor
        // continue while m_5448_() is non-null, which is the same value the attack goals store as
        // their target.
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
        // General targeting goes through targetPredicate, while players and iron golems have their
        // own entries at higher priority (1 and 2 against 3), so those are chosen without that
        // filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[0])).m_26044_(new Class[]{BaseForm.class}));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[0])).m_26044_(new Class[]{PodInfectorEntity.class}));
        // These goals share priority 0 and all claim LOOK and MOVE, and the single attackID/hurtID
        // pair lets at most one of them match at a time.
        this.f_21345_.m_25352_(0, new TankFormSwishAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormStabAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormBoxAttackGoal(this));
        this.f_21345_.m_25352_(0, new TankFormSpitPodsGoal(this));
        this.f_21345_.m_25352_(0, new TankFormSmashGoal(this));
        this.f_21345_.m_25352_(0, new TankFormDefenseHurtGoal(this));
        this.f_21345_.m_25352_(0, new TankFormFeintGoal(this));
        this.f_21345_.m_25352_(0, new TankFormGuardHurtGoal(this));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    /**
     * Splits the string from m_6095_().m_20675_() at each dot and returns the second piece, so
     * "a.b.c" gives "b". A string with no dot yields a single-element array, and reading index 1
     * then throws ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Accepts a candidate only if it is not in FLOOD_FORMS, is none of the listed classes, has an
     * m_20078_() value not in the config blacklist, and has a getEntityModId piece not in
     * infectionModsThatTakeExtraDamageList. sweep reuses this test, so anything refused here also
     * escapes splash damage.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid) && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish) && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()
                .contains(TankFormEntity.getEntityModId(liv));
    }

    /**
     * Branches are tried top to bottom and the first match wins. The transform animation beats
     * everything, and idle, walk and target need both ids at 0. Hurt ids are checked before attack
     * ids. A smash shows start_jump while m_20096_() is true and attacktick is below 25,
     * active_jump while m_20096_() is false, and after that only the landingTicks branch can
     * match. 8 is the transition length given to the controller.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController[]{new AnimationController<>(this, "controllerTank", 8, (event) -> {
            if (this.getTransformAnimTime() > 0) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.shift")));
            } else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return (event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.idle")));
            } else if (event.isMoving() && !this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return (event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.walk")));
            } else if (event.isMoving() && this.m_5912_() && this.attackID == 0 && this.hurtID == 0) {
                return (event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.target")));
            } else if (this.hurtID == DEFENSE_HURT) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.guard_hit")));
            } else if (this.hurtID == FEINT_HURT) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.feint")));
            } else if (this.hurtID == GUARD_HURT) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.guard_pose")));
            } else if (this.attackID == SWISH_ATTACK) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.swish_attack")));
            } else if (this.attackID == STAB_ATTACK) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.stab_attack")));
            } else if (this.attackID == BOX_ATTACK) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.box_attack")));
            } else if (this.attackID == SPIT_PODS_ATTACK) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.spit_pods")));
            } else if (this.attackID == SMASH_ATTACK && (this.m_20096_() && this.attacktick < SMASH_ATTACK_LENGTH)) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.start_jump")));
            } else if (this.attackID == SMASH_ATTACK && !this.m_20096_()) {
                return (event.setAndContinue(RawAnimation.begin().thenLoop("tank.form.active_jump")));
            } else if (this.landingTicks > 0) {
                return (event.setAndContinue(RawAnimation.begin().thenPlay("tank.form.land_jump")));
            }
            return PlayState.CONTINUE;
        })});
    }

    /**
     * Returns the cache built once in the field initializer, so every call hands back the same
     * instance.
     */
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The id is sent negated so m_7822_ can tell it from positive event bytes: SMASH_ATTACK (5)
     * goes out as -5, and clearing with 0 goes out as 0.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    /**
     * Uses the same negated-byte channel as setAttackID, so the receiving side cannot tell a hurt
     * id from an attack id and m_7822_ fills both fields.
     */
    public void setHurtID(int id) {
        this.hurtID = id;
        this.hurtTick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    /**
     * Any byte of 0 or less is decoded into both fields at once: -6 gives attackID 6 and hurtID 6,
     * and the controller then plays guard_hit because hurt ids are tested first. -1 gives both
     * fields 1, which matches no hurt branch, so swish plays. Positive bytes, such as the 45 sent
     * on a smash landing, go to the superclass.
     */
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
            this.hurtID = Math.abs(id);
            this.hurtTick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * Deals no damage itself; it only chooses the next sequence, and damage comes later from that
     * goal at its strike tick. The roll over 6 values gives swish 3/6, stab 2/6 and box 1/6. An
     * attack already in progress is left alone. attackID is set directly, so the counter is reset
     * and the id sent only once the goal calls setAttackID. Returns true in every case.
     */
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_) {
            int rand;
            if (attackID == 0) {
                rand = this.f_19796_.m_188503_(6);
                switch (rand) {
                    case 0,1,2 -> attackID = SWISH_ATTACK;
                    case 3,4 -> attackID = STAB_ATTACK;
                    case 5 -> attackID = BOX_ATTACK;
                }
            }
        }
        return true;
    }

    /**
     * Hurt, death and idle sounds all come from SoundRegistry; the death and idle ones are fixed
     * values too.
     */
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.TANK_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.TANK_FORM_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.TANK_FORM_IDLE.get();
    }

    /**
     * Plays the heavy step on top of the superclass step sound, at 85% of getVolume() and 55% of
     * the random pitch.
     */
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() * 0.85f, this.getPitch(this.f_19796_) * 0.55f);
    }

    /**
     * Places the pod at the given entity's x and z with y from m_20188_(), adds it to the level,
     * then copies m_20094_() onto it and gives it a 300-tick FROM_THE_SOURCE effect at amplifier
     * 0. Each call makes exactly one pod.
     */
    private void spawnPodPerTick(Entity entity) {
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));
    }

    /**
     * Grows the mob's own box by 2 × radius on every side. Each living entity inside that passes
     * targetPredicate and is not pEntity takes f_22281_ × (1/dist) × 0.75 × damage, with dist
     * clamped to at least 1. For example, attribute 20, factor 2, dist 4 gives 20 × 0.25 × 0.75 ×
     * 2 = 7.5, while dist 0.5 counts as 1 and gives 30. pEntity is skipped because the calling
     * goal hits that target separately.
     */
    private void sweep(Entity pEntity, float radius, float damage) {
        AABB boundingBox = this.m_20191_().m_82400_(2.0f * radius);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (var entity : entities) {
            if (entity instanceof LivingEntity livingEntity && (this.targetPredicate(livingEntity) && livingEntity != pEntity)) {
                float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                livingEntity.m_6469_(this.getDamage(), ((float) this.m_21133_(Attributes.f_22281_) * (1F / dist)) * 0.75f * damage);
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.45f);
            }
        }
    }

    /**
     * Walks every block position in the box grown by 0.8, using floored bounds, and breaks
     * matching blocks with false passed as the second argument. moveTrembleBlocks runs once per
     * broken block, so a wall of five blocks triggers it five times. Under the existing test, a
     * value from m_60800_ below 0 never counts, and the y position must be strictly above
     * m_20186_().
     */
    public void destroySwingable(boolean moveBlocks) {
        AABB aabb = this.m_20191_().m_82400_(0.800000011920929D);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            // tagged blocks always break; others only if soft enough and above the entity's feet
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) ||
                    blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE) ||
                    (blockstate.m_60800_(this.m_9236_(), blockpos) >= 0 && blockstate.m_60800_(this.m_9236_(), blockpos) < this.getDestroySpeed() + 1 && blockpos.m_123342_() > this.m_20186_())) {
                this.m_9236_().m_46953_(blockpos, false, this);
                if (moveBlocks) {
                    net.peltevo.util.BlockUtils.moveTrembleBlocks(this.m_9236_(), 3, this, 0.15f, 0.15f, 0.15f, false);
                }
            }
        }
    }

    /**
     * Runs every tick before the goals read the counters, so an attack goal sees attacktick climb
     * by one per tick.
     */
    public void m_8119_() {
        super.m_8119_();
        // The tremble step needs ground contact, no fluid, a speed from f_267362_ above 0.1 and
        // the config switch turned on.
        if (this.m_20096_() && !isInFluidType() && f_267362_.m_267731_() > 0.1F && DawnOfTheFloodConfig.SERVER.tank_form_tremble_walk.get()) {
            // cos(p × 0.8 − 1.5) is near zero only in narrow windows of the walk cycle, so the
            // shake and sound fire about once per stride rather than every tick. For example, p ≈
            // 3.84 puts the argument at π/2, where the cosine is 0.
            float wobble = (float) Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
            if (Math.abs(wobble) < 0.2) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(),
                        PerformanceEngine.getShakeRadius(12),
                        0.19f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35f, 1F);
            }
        }

        // Cooldowns go down before being rearmed below, so a cooldown set to 300 this tick reads
        // 299 on the next.
        if (smashCooldown > 0) {
            smashCooldown--;

        }
        if (landingTicks > 0) {
            landingTicks--;

        }
        if (spitPodsCooldown > 0) {
            spitPodsCooldown--;

        }
        // The cooldown is armed while the smash is still running, not when it ends. It stays at
        // 300 or below until it reaches 0 again, and the smash goal refuses to start until then.
        if (smashCooldown == 0 && attackID == SMASH_ATTACK) {
            smashCooldown = 300;
        }
        // Once the cooldown is 0, each tick spent on the ground, with a target, idle and not
        // transforming has a 1-in-5 chance. attackID is set directly, so the counter reset and id
        // broadcast wait for the spit goal's setAttackID call.
        if (spitPodsCooldown == 0 && this.m_20096_() && this.m_5448_() != null && this.m_217043_().m_188503_(5) == 0 && this.attackID == 0 && this.getTransformAnimTime() == 0) {
            spitPodsCooldown = 400;
            this.attackID = SPIT_PODS_ATTACK;
        }
        // Reapplied every tick, so any non-zero id holds the mob still even when its goal has not
        // started yet.
        if (attackID == 0 && hurtID == 0) {
            Objects.requireNonNull(m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        } else {
            Objects.requireNonNull(m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }
        // While attacking, f_20885_ is copied into f_20883_ and passed to m_146922_, which keeps
        // the model pointed the same way as the head, and the look control keeps following the
        // target.
        if (attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
        // The same per-tick bookkeeping as for attacks, but advancing hurtTick, which the reaction
        // goals measure their length against.
        if (hurtID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.hurtTick++;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
    }

    public boolean m_6094_() {
        return true;
    }

    protected void m_7324_(Entity entity) {
        super.m_7324_(entity);
    }

    /**
     * Rolls a reaction only for hits whose m_7639_() is a LivingEntity, on the side where f_46443_
     * is false, and only while idle; hits landing during any attack or reaction always pass at
     * full strength. Out of 10 values, 0, 1, 2 and 6 give defense, 3 and 4 give feint, 5 gives
     * guard, and 7 to 9 leave hurtID at 0. hurtID is set directly, and the matching goal later
     * calls setHurtID.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        float newAmount = pAmount;
        if (pSource.m_7639_() instanceof LivingEntity && !this.m_9236_().f_46443_) {
            if (hurtID == 0 && attackID == 0) {
                int random = this.f_19796_.m_188503_(10);
                switch (random) {
                    case 0, 1, 2, 6 -> hurtID = DEFENSE_HURT;
                    case 3, 4 -> hurtID = FEINT_HURT;
                    case 5 -> hurtID = GUARD_HURT;
                }
                // A 20-point hit becomes 5 on defense, 0 on feint and 2.5 on guard. With hurtID
                // still 0 the switch matches nothing and the amount is unchanged.
                if (hurtTick > 0 || hurtID != 0) {
                    switch (hurtID) {
                        case DEFENSE_HURT -> newAmount /= 4;
                        case FEINT_HURT -> newAmount = 0;
                        case GUARD_HURT -> newAmount /= 8;
                    }
                }
                // The hit is cancelled outright when the reduced amount is 0, as on a feint.
                if (newAmount == 0) {
                    return false;
                }
            }
        }
        return super.m_6469_(pSource, newAmount);
    }


    /**
     * Runs the swish sequence once m_7327_ has set SWISH_ATTACK. Starting it resets the counter
     * through setAttackID and zeroes speed, and stopping clears the id and restores 0.3.
     */
    class TankFormSwishAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;


        public TankFormSwishAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }


        /**
         * Stores the target on every check, so the later strike uses whatever m_5448_() returned
         * when the goal started.
         */
        public boolean m_8036_() {
            attackTarget = tankFormEntity.m_5448_();
            return attackTarget != null && tankFormEntity.attackID == SWISH_ATTACK;
        }


        public void m_8056_() {
            tankFormEntity.setAttackID(SWISH_ATTACK);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.attacktick < SWISH_ATTACK_LENGTH;
        }

        /**
         * Tick 8 nudges the mob 0.1 along yaw + 90°; yaw 0 gives cos 90° = 0 and sin 90° = 1, a
         * push along +z. Tick 10 plays the swing and tick 12 strikes. The strike shakes the screen
         * unless performance mode is on, breaks blocks, sweeps radius 1 with factor 2, and hits a
         * target within 4 blocks for 0.75 × f_22281_.
         */
        public void m_8037_() {
            if (TankFormEntity.this.attacktick == 8) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.1D, 0.0D, f2 * 0.1D);
            }
            if (TankFormEntity.this.attacktick == 10) {
                float volume = 1.15F;
                float pitch = 0.25F;
                tankFormEntity.m_9236_().m_5594_(null, tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (TankFormEntity.this.attacktick == 12) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(TankFormEntity.this.m_9236_(), TankFormEntity.this.m_20182_(),
                            PerformanceEngine.getShakeRadius(8),
                            0.07f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                TankFormEntity.this.destroySwingable(true);
                TankFormEntity.this.sweep(attackTarget, 1.0F, 2.0F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4D) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(), ((float) TankFormEntity.this.m_21133_(Attributes.f_22281_)) * 0.75F);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player) {
                        // A living player for whom m_21254_() is true gets m_36384_(true) on a 75%
                        // roll here, whereas stab and box call it every time.
                        if (player.m_21254_() && Math.random() <= 0.75D) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            // Called on every tick of the sequence, so navigation can never move the mob during
            // the attack.
            TankFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * Same life cycle as the swish goal, timed to 22 ticks, with a stronger lunge and a knockback
     * on the main target.
     */
    class TankFormStabAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;


        public TankFormStabAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            attackTarget = tankFormEntity.m_5448_();
            return attackTarget != null && tankFormEntity.attackID == STAB_ATTACK;
        }

        public void m_8056_() {
            tankFormEntity.setAttackID(STAB_ATTACK);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.attacktick < STAB_ATTACK_LENGTH;
        }

        /**
         * Tick 9 pushes 0.2 along the facing, tick 11 plays the swing and tick 16 strikes. The
         * strike sweeps radius 1 with factor 1 and hits a target within 4.5 blocks for the full
         * f_22281_ value.
         */
        public void m_8037_() {
            if (TankFormEntity.this.attacktick == 9) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.2D, 0.0D, f2 * 0.2D);
            }
            if (TankFormEntity.this.attacktick == 11) {
                float volume = 1.15F;
                float pitch = 0.25F;
                tankFormEntity.m_9236_().m_5594_(null, tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (TankFormEntity.this.attacktick == 16) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(TankFormEntity.this.m_9236_(), TankFormEntity.this.m_20182_(),
                            PerformanceEngine.getShakeRadius(8),
                            0.07f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                TankFormEntity.this.destroySwingable(true);
                TankFormEntity.this.sweep(attackTarget, 1F, 1F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4.5D) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(), (float) TankFormEntity.this.m_21133_(Attributes.f_22281_));
                    // Knockback strength 2 is applied only if the target survived; its offsets are
                    // the tank's x and z minus the target's.
                    if (this.attackTarget.m_6084_()) {
                        double dx = TankFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = TankFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 2D;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if (this.attackTarget instanceof Player player) {
                            if (player.m_21254_()) {
                                player.m_36384_(true);
                            }
                        }
                    }
                }
            }
            TankFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * Same life cycle as the other attacks over 32 ticks, with the largest sweep and a 1.25×
     * direct hit.
     */
    class TankFormBoxAttackGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;


        public TankFormBoxAttackGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            attackTarget = tankFormEntity.m_5448_();
            return attackTarget != null && tankFormEntity.attackID == BOX_ATTACK;
        }

        public void m_8056_() {
            tankFormEntity.setAttackID(BOX_ATTACK);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.attacktick < BOX_ATTACK_LENGTH;
        }

        /**
         * Small pushes at ticks 9 (0.2) and 25 (0.1), then a 2.5 lunge with the swing sound at
         * tick 28, so the strike at tick 29 lands right after the dash. It sweeps radius 2 with
         * factor 3 and hits a target within 4.5 blocks for f_22281_ × 1.25.
         */
        public void m_8037_() {

            if (TankFormEntity.this.attacktick == 9) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.2D, 0.0D, f2 * 0.2D);
            }
            if (TankFormEntity.this.attacktick == 25) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.1D, 0.0D, f2 * 0.1D);
            }
            if (TankFormEntity.this.attacktick == 28) {
                TankFormEntity.this.f_20883_ = TankFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 2.5D, 0.0D, f2 * 2.5D);
                float volume = 1.15F;
                float pitch = 0.25F;
                tankFormEntity.m_9236_().m_5594_(null, tankFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (TankFormEntity.this.attacktick == 29) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    ScreenShakeUtils.ScreenShake(TankFormEntity.this.m_9236_(), TankFormEntity.this.m_20182_(),
                            PerformanceEngine.getShakeRadius(8),
                            0.07f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
                }
                TankFormEntity.this.destroySwingable(true);
                TankFormEntity.this.sweep(attackTarget, 2F, 3F);
                if (TankFormEntity.this.m_20270_(this.attackTarget) <= 4.5D) {
                    this.attackTarget.m_6469_(TankFormEntity.this.getDamage(), ((float) TankFormEntity.this.m_21133_(Attributes.f_22281_)) * 1.25f);
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof Player player) {
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }

            TankFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * Runs the spit sequence that m_8119_ picks; its 37-tick length leaves ticks 21 to 36 with
     * nothing but the navigation stop.
     */
    class TankFormSpitPodsGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;


        public TankFormSpitPodsGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        public boolean m_8036_() {
            attackTarget = tankFormEntity.m_5448_();
            return attackTarget != null && tankFormEntity.attackID == SPIT_PODS_ATTACK;
        }

        public void m_8056_() {
            tankFormEntity.setAttackID(SPIT_PODS_ATTACK);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.attacktick < SPIT_PODS_ATTACK_LENGTH;
        }

        /**
         * At ticks 5, 6, 9, 11, 13, 14, 16 and 20 a separate coin flip from m_188499_() decides
         * whether one pod spawns. One run therefore yields 0 to 8 pods, 4 on average. Tick 6 also
         * nudges the mob forward by 0.1, and tick 7 replays the idle sound at low pitch.
         */
        public void m_8037_() {
            if (TankFormEntity.this.attacktick == 5) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }
            if (TankFormEntity.this.attacktick == 6) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.1D, 0.0D, f2 * 0.1D);
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }
            if (TankFormEntity.this.attacktick == 7) {
                float volume = 1.15F;
                float pitch = 0.25F;
                tankFormEntity.m_9236_().m_5594_(null, tankFormEntity.m_20183_(), SoundRegistry.TANK_FORM_IDLE.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if (TankFormEntity.this.attacktick == 9) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }

            if (TankFormEntity.this.attacktick == 11) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }

            if (TankFormEntity.this.attacktick == 13) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }
            if (TankFormEntity.this.attacktick == 14) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }
            if (TankFormEntity.this.attacktick == 16) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }

            if (TankFormEntity.this.attacktick == 20) {
                boolean shouldSpawn = this.tankFormEntity.f_19796_.m_188499_();
                if (shouldSpawn) {
                    TankFormEntity.this.spawnPodPerTick(this.tankFormEntity);
                }
            }
            TankFormEntity.this.m_21573_().m_26569_();

        }
    }

    /**
     * The only attack goal that chooses itself instead of waiting for a preset id. It also claims
     * JUMP and is not tied to a length constant; the landing, or the 300-tick cap if it never
     * lands, ends it.
     */
    public class TankFormSmashGoal extends Goal {
        private final TankFormEntity tankFormEntity;
        private LivingEntity attackTarget;

        public TankFormSmashGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.JUMP, Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }

        /**
         * Needs all five blocks directly above to pass m_60795_(), plus a target, idle state,
         * ground contact, a 1-in-2 roll, a cooldown of 0, a distance strictly between 5 and 25,
         * and f_19862_ false. A target exactly 5 blocks away fails.
         */
        public boolean m_8036_() {
            boolean hasCeilingAbove = false;
            BlockPos entityPos = this.tankFormEntity.m_20183_();
            for (int y = 1; y <= 5; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!this.tankFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }
            this.attackTarget = this.tankFormEntity.m_5448_();
            return this.attackTarget != null && tankFormEntity.attackID == 0 && TankFormEntity.this.m_20096_() && TankFormEntity.this.f_19796_.m_188503_(2) == 0 && TankFormEntity.this.smashCooldown == 0 && TankFormEntity.this.m_20270_(this.attackTarget) > 5D && TankFormEntity.this.m_20270_(this.attackTarget) < 25D && !TankFormEntity.this.f_19862_ && !hasCeilingAbove;
        }

        public void m_8056_() {
            tankFormEntity.setAttackID(SMASH_ATTACK);
        }

        public void m_8041_() {
            tankFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }


        /**
         * The landing branch in the tick calls m_8041_, which sets attackID to 0 and ends the goal
         * on the next check; the 300-tick limit stops a smash that never comes back down.
         */
        public boolean m_8045_() {
            return tankFormEntity.attacktick < 300 && tankFormEntity.attackID != 0;
        }


        /**
         * The look stays on the target's mid-height while attacktick is below 29 (19 + 10).
         */
        public void m_8037_() {
            if (TankFormEntity.this.attacktick < SWISH_ATTACK_LENGTH + 10 && this.attackTarget != null) {
                this.tankFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(), this.attackTarget.m_20186_() + (this.attackTarget.m_20206_() / 2), this.attackTarget.m_20189_(), 90F, 90F);
            }

            if (TankFormEntity.this.attacktick == 14) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * 0.2D, 0.0D, f2 * 0.2D);
            }
            // Tick 22 sets velocity to 0.21 × the horizontal gap and 0.75 upward, so a target 10
            // blocks along x gives 2.1 in x. The velocity is set rather than added, replacing any
            // earlier motion.
            if (this.attackTarget != null && TankFormEntity.this.attacktick == 22) {
                TankFormEntity.this.m_5496_(SoundRegistry.JUGGERNAUT_ROAR.get(), 2.0F, 0.7F + TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
                TankFormEntity.this.m_20334_((this.attackTarget.m_20185_() - TankFormEntity.this.m_20185_()) * 0.21D, 0.75D, (this.attackTarget.m_20189_() - TankFormEntity.this.m_20189_()) * 0.21D);
            }
            // Landing is checked only after tick 25 (19 + 6), which gives the jump from tick 22
            // time to leave the ground. If the mob never leaves the ground, this branch fires at
            // tick 26 all the same.
            if (TankFormEntity.this.attacktick > SWISH_ATTACK_LENGTH + 6 && TankFormEntity.this.m_20096_()) {
                // Byte 45 is positive, so m_7822_ passes it to the superclass rather than treating
                // it as an attack id.
                this.tankFormEntity.m_9236_().m_7605_(tankFormEntity, (byte) 45);
                this.attackTarget = this.tankFormEntity.m_5448_();
                TankFormEntity.this.landingTicks = SMASH_LAND_LENGTH;
                if (this.attackTarget instanceof Player player) {
                    if (player.m_21254_()) {
                        player.m_36384_(true);
                    }
                }
                TankFormEntity.this.destroySwingable(true);
                // Unlike the attack goals, this shake is not skipped in performance mode, and it
                // uses the widest radius in the class.
                ScreenShakeUtils.ScreenShake(TankFormEntity.this.m_9236_(), TankFormEntity.this.m_20182_(),
                        PerformanceEngine.getShakeRadius(16),
                        0.14f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                this.tankFormEntity.m_9236_().m_5594_(null, this.tankFormEntity.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 3.0f, 0.9f);
                BlockUtils.moveTrembleBlocks(TankFormEntity.this.m_9236_(), 6, this.tankFormEntity, 0.15D, 0.3D, 0.15D, false);
                // Passing the mob itself as the excluded entity means the current target is not
                // spared and takes the radius-3, factor-4 sweep like everything else nearby.
                TankFormEntity.this.sweep(this.tankFormEntity, 3f, 4f);
                TankFormEntity.this.m_5496_(SoundRegistry.GRENADE_EXPLOSION.get(), 2.0F, 0.2F + TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
                m_8041_();
            }
            TankFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Plays the defense reaction that m_6469_ rolls. setHurtID resets hurtTick and the goal runs
     * for 19 ticks, during which later hits are not reduced.
     */
    class TankFormDefenseHurtGoal extends Goal {

        private final TankFormEntity tankFormEntity;


        public TankFormDefenseHurtGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }


        public boolean m_8036_() {
            return tankFormEntity.hurtID == DEFENSE_HURT;
        }


        public void m_8056_() {
            tankFormEntity.setHurtID(DEFENSE_HURT);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.hurtTick < DEFENSE_HURT_LENGTH;
        }

        /**
         * At tick 2 the mob steps back 0.1 against its facing and plays the hurt sound at a pitch
         * between 0.25 and 0.35.
         */
        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * -0.1D, 0.0D, f2 * -0.1D);
                TankFormEntity.this.m_5496_(SoundRegistry.TANK_FORM_HURT.get(), 2.0F, 0.25F + TankFormEntity.this.m_217043_().m_188501_() * 0.1F);
            }
            TankFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Plays the feint reaction; the hit that triggered it was already cancelled in m_6469_, and
     * this goal only handles the movement over 18 ticks.
     */
    class TankFormFeintGoal extends Goal {

        private final TankFormEntity tankFormEntity;


        public TankFormFeintGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }


        public boolean m_8036_() {
            return tankFormEntity.hurtID == FEINT_HURT;
        }


        public void m_8056_() {
            tankFormEntity.setHurtID(FEINT_HURT);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.hurtTick < FEINT_HURT_LENGTH;
        }

        /**
         * The x and z factors differ: yaw 0 gives cos 90° = 0 and sin 90° = 1, a push of −1.25
         * along z, while yaw 90 gives cos 180° = −1, a push of +0.15 along x.
         */
        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * -0.15D, 0.0D, f2 * -1.25D);
            }
            TankFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Plays the guard reaction, the longest at 95 ticks; every hit during it does full damage
     * because m_6469_ only rolls while hurtID is 0.
     */
    class TankFormGuardHurtGoal extends Goal {
        private final TankFormEntity tankFormEntity;


        public TankFormGuardHurtGoal(TankFormEntity tankFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tankFormEntity = tankFormEntity;
        }


        public boolean m_8036_() {
            return tankFormEntity.hurtID == GUARD_HURT;
        }


        public void m_8056_() {
            tankFormEntity.setHurtID(GUARD_HURT);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        public void m_8041_() {
            tankFormEntity.setHurtID(0);
            Objects.requireNonNull(tankFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.3D);
        }

        public boolean m_183429_() {
            return true;
        }


        public boolean m_8045_() {
            return tankFormEntity.hurtTick < GUARD_HURT_LENGTH;
        }

        /**
         * Steps back 0.1 at tick 2 like the defense reaction but plays no sound, and stops
         * navigation every tick of the 95.
         */
        public void m_8037_() {
            if (TankFormEntity.this.hurtTick == 2) {
                float f1 = (float) Math.cos(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                float f2 = (float) Math.sin(Math.toRadians(TankFormEntity.this.m_146908_() + 90.0F));
                TankFormEntity.this.m_5997_(f1 * -0.1D, 0.0D, f2 * -0.1D);
            }
            TankFormEntity.this.m_21573_().m_26569_();
        }
    }
}
