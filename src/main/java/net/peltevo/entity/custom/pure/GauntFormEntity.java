/*
 * Defines a hostile mob that attacks with timed melee swings, a grab, a leap and a roll, and that
 * enters a hidden state at intervals. m_7327_ picks one of three swing attacks by writing attackID
 * on the server; the inner goal whose constant matches then starts, and setAttackID zeroes
 * attacktick and sends the id to clients through m_7822_, where the animation controller reads it.
 * Each tick m_8119_ advances attacktick and the stealth, leap, grab and roll counters, and sets
 * Attributes.f_22279_ to 0 while attackID is non-zero. Each attack goal acts at fixed attacktick
 * values and ends once attacktick reaches its length, putting attackID back to 0.
 */
package net.peltevo.entity.custom.pure;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GauntFormEntity extends PureForm implements GeoEntity, SoundUtils {
    /**
     * Both flags live in SynchedEntityData so clients see them: ROLLING selects the rolling
     * animation, while HIDDEN changes the ambient sound, stops footstep sounds, makes m_142066_
     * return false and doubles the swing damage factors.
     */
    private static final EntityDataAccessor<Boolean> HIDDEN = SynchedEntityData.m_135353_(GauntFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ROLLING = SynchedEntityData.m_135353_(GauntFormEntity.class, EntityDataSerializers.f_135035_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began; setAttackID and m_7822_ reset it to 0 and m_8119_ adds
     * 1 on each tick that attackID is non-zero. The goals compare it against fixed values to time
     * sounds, nudges and hits.
     */
    public int attacktick;
    /**
     * 0 means no attack; 1 to 5 are the byte constants below. It is read by the animation
     * controller and by the goals' m_8036_, and setAttackID mirrors it to clients.
     */
    public int attackID;
    /**
     * Counts down in m_8119_; the leap goal needs it at 0, and it is set to 500 on the first tick
     * the leap is active.
     */
    private int leapCooldown;
    private int rollCooldown;
    private int stealthCooldown = 0;
    private int stealthTicks = 0;
    /**
     * Set to 200 on a tick where it is 0 and the grab attack is active, then counts down by 1 per
     * tick in m_8119_.
     */
    private int grabCooldown;
    /**
     * rollSpeed only grows while rolling and prevRollSpeed holds its value from the tick before,
     * giving rotationSpline its two endpoints.
     */
    private float prevRollSpeed;
    private float rollSpeed;
    public int rollTicks;
    public final static int TICK_DELAY = 4;
    private static final byte WHIP_ATTACK = 1;
    private static final byte WHIP_HORIZONTAL_ATTACK = 2;
    private static final byte SWISH_ATTACK = 3;
    private static final byte GRAB_ONTO_TARGET_ATTACK = 4;
    private static final byte LEAP_ATTACK = 5;

    /**
     * Each length is the attacktick value at which the matching goal's m_8045_ turns false.
     * LEAP_ATTACK_LENGTH is used only by the animation controller, since the leap goal itself runs
     * up to 300 ticks.
     */
    private static final int WHIP_ATTACK_LENGTH = 17;
    private static final int WHIP_HORIZONTAL_ATTACK_LENGTH = 21;
    private static final int SWISH_ATTACK_LENGTH = 23;
    private static final int GRAB_ONTO_TARGET_ATTACK_LENGTH = 30;
    private static final int LEAP_ATTACK_LENGTH = 11;

    public GauntFormEntity(EntityType<? extends Monster> pEntityType, Level pLvel) {
        super(pEntityType, pLvel);
        // Registering in FLOOD_FORMS makes targetPredicate, and so sweep, reject this entity when
        // another entity using the same predicate looks for targets or sweeps.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_(){
        super.m_8097_();
        // Both flags start false, so a new entity is visible and not rolling until m_8119_ or the
        // roll goal changes them.
        this.f_19804_.m_135372_(HIDDEN, false);
        this.f_19804_.m_135372_(ROLLING, false);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only the two synced flags are stored; attackID, attacktick, stealthTicks and the
        // cooldowns start again from 0 after loading.
        nbt.m_128379_("hidden", this.isHidden());
        nbt.m_128379_("rolling", this.isRolling());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setHidden(nbt.m_128471_("hidden"));
        this.setRolling(nbt.m_128471_("rolling"));
    }

    public static AttributeSupplier.Builder createAttributes(){
        // The two values taken from DawnOfTheFloodConfig are read each time this builder is
        // created. The 0.33 for Attributes.f_22279_ is the same value the goals and m_8119_
        // restore when no attack is running.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50D)
                .m_22268_(Attributes.f_22279_, 0.33)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.gaunt_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.gaunt_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.65D)
                .m_22268_(Attributes.f_22283_, 2.2)
                .m_22268_(Attributes.f_22278_, 0.65D)
                .m_22268_(Attributes.f_22284_, 5D);
    }

    @Override
    protected void m_8099_(){
        // The six attack goals added at the end all use 0, the smallest number passed here, above
        // this MeleeAttackGoal at 1.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Both starting and continuing the stroll also require m_5448_() to be null, so it never
        // runs while a target is set.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && GauntFormEntity.this.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && GauntFormEntity.this.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Only this LivingEntity search uses targetPredicate; the Player and IronGolem searches
        // accept any match, so the config lists and FLOOD_FORMS do not filter those two.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormWhipAttackGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormWhipHorizontalAttackGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormSwishAttackGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormGrabAttackGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormLeapAttackGoal(this));
        this.f_21345_.m_25352_(0, new GauntFormRollGoal(this));
    }

    /**
     * Splits the string from m_6095_().m_20675_() on literal dots and returns the second piece, so
     * "a.b.c" gives "b". A string with no dot has only one piece, and index 1 then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rejects FLOOD_FORMS members, CovenantOrsShipEntity, squids, armor stands, fish and bats, any
     * entity whose m_20078_() value is in the config blacklist, and any entity whose
     * getEntityModId result is in infectionModsThatTakeExtraDamageList. The priority 3 target
     * search and sweep both rely on it.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Conditions are tested top to bottom and the first match sets the animation, with 8 as
        // the transition time. A state with no match, such as standing still with m_5912_() true
        // and attackID 0, returns CONTINUE and keeps whatever is playing. The rolling check comes
        // first, so it wins over walk and targetR while moving.
        controllerV.add(new AnimationController<>(this,  "controllerGaunt", 8, event -> {
            if (event.isMoving() && this.isRolling() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("gaunt.form.rolling"));

            if (!event.isMoving() && !this.m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("gaunt.form.idle"));

            if (event.isMoving() && !this.m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("gaunt.form.walk"));

            if(event.isMoving() && this.m_5912_() && attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("gaunt.form.targetR"));

            if (attackID == 1)
                return event.setAndContinue(RawAnimation.begin().thenPlay("gaunt.form.whip_attack"));

            if (attackID == 2)
                return event.setAndContinue(RawAnimation.begin().thenPlay("gaunt.form.whip_horizontal_attack"));

            if (attackID == 3)
                return event.setAndContinue(RawAnimation.begin().thenPlay("gaunt.form.swish_attack"));

            if (attackID == 4)
                return event.setAndContinue(RawAnimation.begin().thenPlay("gaunt.form.grab_onto_target"));

            // The leap has two phases: start_leap plays while m_20096_() is true and attacktick is
            // under 11, and active_leap loops once m_20096_() is false. With m_20096_() true at
            // attacktick 11 or later neither matches.
            if (attackID == 5 && this.m_20096_() && attacktick < LEAP_ATTACK_LENGTH)
                return event.setAndContinue(RawAnimation.begin().thenPlay("gaunt.form.start_leap"));

            if (attackID == 5 && !this.m_20096_())
                return event.setAndContinue(RawAnimation.begin().thenLoop("gaunt.form.active_leap"));

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public boolean isHidden() {
        return this.f_19804_.m_135370_(HIDDEN);
    }

    public void setHidden(boolean hidden) {
        this.f_19804_.m_135381_(HIDDEN, hidden);
    }

    public boolean isRolling() {
        return this.f_19804_.m_135370_(ROLLING);
    }

    public void setRolling(boolean rolling) {
        this.f_19804_.m_135381_(ROLLING, rolling);
    }

    /**
     * Resets attacktick and sends the negated id as a byte entity event so m_7822_ can rebuild it.
     * setAttackID(3) sends -3, and setAttackID(0) sends 0, which m_7822_ also takes as an attack
     * id and so clears the attack.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        // Non-positive event ids carry the negated attack ID sent by setAttackID
        if (id <= 0) {
            // Math.abs undoes the negation in setAttackID, so an incoming -4 becomes attackID 4
            // with attacktick 0.
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public boolean m_7327_(Entity pEntity) {
        // Runs only on the server and only when no attack is running. The values 0, 1 and 2 from
        // f_19796_.m_188503_(3) map to whip, horizontal whip and swish by writing attackID
        // directly, and the goal whose constant matches starts from it. No damage is dealt here,
        // and true is returned either way.
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            int rand = this.f_19796_.m_188503_(3);

            switch (rand) {
                case 0:
                    this.attackID = WHIP_ATTACK;
                    break;
                case 1:
                    this.attackID = WHIP_HORIZONTAL_ATTACK;
                    break;
                case 2:
                    this.attackID = SWISH_ATTACK;
                    break;
            }
        }

        return true;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.GAUNT_FORM_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.GAUNT_FORM_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // While hidden the ambient sound is SoundEvents.f_271165_ instead of the gaunt idle sound.
        if (this.isHidden())
            return SoundEvents.f_271165_;
        else
            return SoundRegistry.GAUNT_FORM_IDLE.get();
    }

    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        // While hidden or rolling, both the step handling in super and the extra gaunt step sound
        // are skipped. The extra sound plays at 0.8 times getVolume() and 0.8 times getPitch.
        if (!this.isHidden() && !this.isRolling()) {
            super.m_7355_(pos, blockIn);
            this.m_5496_(SoundRegistry.GAUNT_FORM_STEP.get(), this.getVolume() * 0.8F, this.getPitch(this.f_19796_) * 0.8F);
        }
    }

    /**
     * Hits every living entity within 2 blocks of the bounding box that targetPredicate accepts,
     * apart from the main target. Damage is attack damage × 0.75 / distance. With damage 10 at
     * distance 2.5 that is 3, and anything closer than 1 block counts as 1 block away.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(2D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        // Since targetPredicate rejects FLOOD_FORMS members, other registered forms inside the
        // grown box take no sweep damage.
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(this.getDamage(), ((float) this.m_21133_(Attributes.f_22281_)) * (1.0F / dist) * 0.75F);
                    // The hit sound plays at each struck entity's position, with the pitch lowered
                    // by 0.45.
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, getVolume(), getPitch(this.f_19796_) - 0.45F);
                }
            }
        }
    }

    /**
     * Breaks tagged blocks, plus any block whose m_60800_ value is 0 or more and below getDestroySpeed() + 1 and
     * whose m_123342_() is above this.m_20186_(). When moveBlocks is true, moveTrembleBlocks runs
     * once for each block broken, not once per call.
     */
    public void destroySwingable(boolean moveBlocks) {
        // The box is grown by 0.8 on every side, and each block position between its floored
        // corners is tested.
        AABB aabb = this.m_20191_().m_82400_(0.800000011920929D);

        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            // In the destroy-speed branch, with getDestroySpeed() at 2 a block reporting 2.5
            // qualifies and one reporting 3 does not; tagged blocks skip both the value test and
            // the height test.
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)
                    || (blockstate.m_60800_(m_9236_(), blockpos) >= 0 && blockstate.m_60800_(m_9236_(), blockpos) < this.getDestroySpeed() + 1 && blockpos.m_123342_() > this.m_20186_())) {
                this.m_9236_().m_46953_(blockpos, false, this);

                if (moveBlocks) {
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 3, this, 0.15000000596046448D, 0.15000000596046448D, 0.15000000596046448D, false);
                }
            }
        }
    }

    private void generateParticles() {
        for (int i = 0; i < 10; ++i) {
            // Each velocity component is randomPos times the value of m_216332_(1, 4) over 12.
            // With randomPos near π/6 ≈ 0.52 and a value of 4, that comes to about 0.17.
            float randomPos = this.f_19796_.m_188501_() * (float) Math.PI / 6.0F;
            double dx = (double) (randomPos * (float) this.f_19796_.m_216332_(1, 4) / 12F);
            double dy = (double) (randomPos * (float) this.f_19796_.m_216332_(1, 4) / 12F);
            double dz = (double) (randomPos * (float) this.f_19796_.m_216332_(1, 4) / 12F);
            // The angle is f_20883_ converted from degrees to radians, plus a term of at most 0.25
            // from the cosine of f_19797_ × 0.6662, so the spawn points sway as f_19797_ changes.
            float yaw = this.f_20883_ * ((float) Math.PI / 180F) + Mth.m_14089_((float) this.f_19797_ * 0.6662F) * 0.25F;
            float yawCos = Mth.m_14089_(yaw);
            float yawSin = Mth.m_14031_(yaw);
            // Each pass spawns two particles mirrored about the entity, 0.6 out along the angle
            // and 3.6 above m_20186_(), both with the same velocity. Ten passes give 20 particles.
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double) yawCos * 0.6D, this.m_20186_() + 3.6D, this.m_20189_() + (double) yawSin * 0.6D, dx, dy, dz);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double) yawCos * 0.6D, this.m_20186_() + 3.6D, this.m_20189_() - (double) yawSin * 0.6D, dx, dy, dz);
        }
    }

    @Override
    public boolean m_142066_() {
        // Returns false for the whole hidden period, whatever super would return.
        return !this.isHidden() && super.m_142066_();
    }

    /**
     * Starts a 400-tick hidden period and a 2400-tick wait before the next automatic one, with a
     * sound and particles. m_8119_ calls it once stealthCooldown reaches 0.
     */
    public void setDisturbance() {
        this.setHidden(true);
        this.stealthTicks = 400;
        this.stealthCooldown = 2400;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 0.5F, 0.8F);
        this.generateParticles();
    }

    /**
     * Zeroes stealthTicks but leaves stealthCooldown running, so a hidden period ended early by a
     * hit does not bring the next one forward.
     */
    public void revealDisturbance() {
        this.setHidden(false);
        this.stealthTicks = 0;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 0.5F, 0.8F);
        this.generateParticles();
    }

    /**
     * Passes partialTick, prevRollSpeed and rollSpeed to Mth.m_14179_. Because m_8119_ copies
     * rollSpeed into prevRollSpeed before adding to it, the two values are one tick apart.
     */
    public double rotationSpline(float partialTick) {
        return Mth.m_14179_(partialTick, this.prevRollSpeed, this.rollSpeed);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stealth cycle for a fresh entity: on its first tick stealthCooldown is 0 and HIDDEN is
        // false, so setDisturbance sets 400 and 2400. After 400 ticks stealthTicks reaches 0 and
        // the entity is revealed, and 2400 ticks after hiding the cooldown reaches 0 and it hides
        // again. It is thus hidden for 400 of every 2400 ticks unless a hit reveals it sooner.
        if (this.stealthCooldown > 0)
            this.stealthCooldown--;

        if (this.stealthTicks > 0)
            this.stealthTicks--;

        if (!this.isHidden() && this.stealthCooldown == 0)
            this.setDisturbance();

        if (this.isHidden() && this.stealthTicks == 0)
            this.revealDisturbance();

        if (this.leapCooldown > 0)
            this.leapCooldown--;

        // The leap goal starts only with leapCooldown at 0, so on the leap's first tick here it
        // becomes 500, and it then counts down 1 per tick, including during the leap.
        if (this.leapCooldown == 0 && this.attackID == LEAP_ATTACK)
            this.leapCooldown = 500;

        if (this.rollCooldown > 0)
            this.rollCooldown--;

        if (this.grabCooldown > 0)
            this.grabCooldown--;

        if (this.grabCooldown == 0 && this.attackID == GRAB_ONTO_TARGET_ATTACK)
            this.grabCooldown = 200;

        // While rolling, rollSpeed grows by 5 times m_20184_().m_82553_() whenever that exceeds
        // 0.1, so a value of 0.3 adds 1.5 per tick. After 60 rolling ticks rollTicks returns to 0,
        // which fails the roll goal's rollTicks > 0 check, and rollCooldown of 300 keeps the roll
        // from starting again until it runs out.
        if (this.isRolling()) {
            this.prevRollSpeed = this.rollSpeed;
            double speed = this.m_20184_().m_82553_();
            if (speed > 0.1D) {
                this.rollSpeed = (float) ((double) this.rollSpeed + speed * 5D);
            }

            this.rollTicks++;

            if (this.rollTicks >= 60) {
                this.rollCooldown = 300;
                this.rollTicks = 0;
            }
        }

        // Applied on every tick, so whenever attackID is non-zero Attributes.f_22279_ is 0, and
        // otherwise it is 0.33.
        if (this.attackID != 0)
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
         else
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);

        // attacktick advances only here and only while attackID is non-zero, so the goals' timings
        // count calls to this method.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            m_146922_(this.f_20883_);
            ++this.attacktick;

            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
    }

    /**
     * Whip swing: starts only once m_7327_ has set attackID to WHIP_ATTACK and a target exists,
     * and runs until attacktick reaches 17.
     */
    class GauntFormWhipAttackGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormWhipAttackGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        /**
         * The target is taken here and kept until m_8041_, so m_8037_ strikes this entity even if
         * m_5448_() changes during the swing.
         */
        public boolean m_8036_() {
            this.attackTarget = this.gauntFormEntity.m_5448_();
            return this.attackTarget != null && this.gauntFormEntity.attackID == GauntFormEntity.WHIP_ATTACK;
        }

        @Override
        public void m_8056_() {
            // setAttackID writes the id again but also zeroes attacktick and sends the id to
            // clients, which the direct write in m_7327_ does not do.
            this.gauntFormEntity.setAttackID(GauntFormEntity.WHIP_ATTACK);
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            // Clearing attackID through setAttackID lets m_7327_ choose again and sends 0 to
            // clients, whose controller then falls back to the movement animations.
            this.gauntFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.gauntFormEntity.attacktick < WHIP_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // At attacktick 10 the entity is nudged 0.1 along the angle m_146908_() + 90°; for a
            // value of 0 that is cos 90° ≈ 0 and sin 90° = 1, so the push is 0.1 along z.
            if (GauntFormEntity.this.attacktick == (WHIP_ATTACK_LENGTH - 7)) {
                float f1 = (float) Math.cos(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                float f2 = (float) Math.sin(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                GauntFormEntity.this.m_5997_(f1 * 0.1D, 0, f2 * 0.1D);
            }

            // The hit lands at attacktick 12: nearby blocks are broken without moving tremble
            // blocks, bystanders take sweep damage, and the main target is struck only within 4.5.
            // With attack damage 10 it takes 8, or 16 while HIDDEN is true.
            if (GauntFormEntity.this.attacktick == (WHIP_ATTACK_LENGTH - 5)) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_SWING.get(), SoundSource.HOSTILE, 1.1F, 0.9F);
                GauntFormEntity.this.destroySwingable(false);
                GauntFormEntity.this.sweep(this.attackTarget);
                if (GauntFormEntity.this.m_20270_(this.attackTarget) <= 4.5F) {
                    float f = this.gauntFormEntity.isHidden() ? 1.6F : 0.8F;
                    this.attackTarget.m_6469_(GauntFormEntity.this.getDamage(), (float) GauntFormEntity.this.m_21133_(Attributes.f_22281_) * f);

                    // A hit from hiding applies MobEffects.f_19610_ for 200 ticks at amplifier 0
                    // and ends the hidden state, so only the first hit after hiding gets the
                    // doubled factor.
                    if (this.gauntFormEntity.isHidden()) {
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                        this.gauntFormEntity.revealDisturbance();
                    }

                    if (this.attackTarget instanceof Player player) {
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }

            GauntFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Same flow as the whip goal with a 21-tick length: the nudge comes at attacktick 12 and the
     * hit at 16, with the same 0.8 and 1.6 damage factors.
     */
    class GauntFormWhipHorizontalAttackGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormWhipHorizontalAttackGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.gauntFormEntity.m_5448_();
            return this.attackTarget != null && this.gauntFormEntity.attackID == GauntFormEntity.WHIP_HORIZONTAL_ATTACK;
        }

        @Override
        public void m_8056_() {
            this.gauntFormEntity.setAttackID(GauntFormEntity.WHIP_HORIZONTAL_ATTACK);
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.gauntFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.gauntFormEntity.attacktick < WHIP_HORIZONTAL_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (GauntFormEntity.this.attacktick == (WHIP_HORIZONTAL_ATTACK_LENGTH - 9)) {
                float f1 = (float) Math.cos(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                float f2 = (float) Math.sin(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                GauntFormEntity.this.m_5997_(f1 * 0.1D, 0, f2 * 0.1D);
            }

            if (GauntFormEntity.this.attacktick == (WHIP_HORIZONTAL_ATTACK_LENGTH - 5)) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_SWING.get(), SoundSource.HOSTILE, 1.1F, 0.9F);
                GauntFormEntity.this.destroySwingable(false);
                GauntFormEntity.this.sweep(this.attackTarget);
                if (GauntFormEntity.this.m_20270_(this.attackTarget) <= 4.5F) {
                    float f = this.gauntFormEntity.isHidden() ? 1.6F : 0.8F;
                    this.attackTarget.m_6469_(GauntFormEntity.this.getDamage(), (float) GauntFormEntity.this.m_21133_(Attributes.f_22281_) * f);
                    if (this.gauntFormEntity.isHidden()) {
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                        this.gauntFormEntity.revealDisturbance();
                    }

                    if (this.attackTarget instanceof Player player) {
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }

            GauntFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Longer swing of 23 ticks: a sound at attacktick 7, the nudge at 8, a second sound at 10 and
     * the hit at 15.
     */
    class GauntFormSwishAttackGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormSwishAttackGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.gauntFormEntity.m_5448_();
            return this.attackTarget != null && this.gauntFormEntity.attackID == GauntFormEntity.SWISH_ATTACK;
        }

        @Override
        public void m_8056_() {
            this.gauntFormEntity.setAttackID(GauntFormEntity.SWISH_ATTACK);
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.gauntFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.gauntFormEntity.attacktick < SWISH_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (GauntFormEntity.this.attacktick == 7) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_SWISH_HIT.get(), SoundSource.HOSTILE, 1.1F, 0.9F);
            }

            if (GauntFormEntity.this.attacktick == 8) {
                float f1 = (float) Math.cos(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                float f2 = (float) Math.sin(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                GauntFormEntity.this.m_5997_(f1 * 0.1D, 0, f2 * 0.1D);
            }

            if (GauntFormEntity.this.attacktick == 10) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, 1.2F, 0.6F);

            }

            if (GauntFormEntity.this.attacktick == 15) {
                GauntFormEntity.this.destroySwingable(false);
                GauntFormEntity.this.sweep(this.attackTarget);
                if (GauntFormEntity.this.m_20270_(this.attackTarget) <= 4.5F) {
                    // Factors are 1.2, or 2.4 while HIDDEN is true; with attack damage 10 the
                    // target takes 12 or 24.
                    float f = this.gauntFormEntity.isHidden() ? 2.4F : 1.2F;
                    this.attackTarget.m_6469_(GauntFormEntity.this.getDamage(), (float) GauntFormEntity.this.m_21133_(Attributes.f_22281_) * f);
                    if (this.gauntFormEntity.isHidden()) {
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                        this.gauntFormEntity.revealDisturbance();
                    }

                    if (this.attackTarget instanceof Player player) {
                        if (player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }

            GauntFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Grab: like the leap and roll it selects itself rather than waiting for m_7327_. At
     * attacktick 22 it either pulls the target in or launches this entity at it, and it ends at
     * 30.
     */
    class GauntFormGrabAttackGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormGrabAttackGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.gauntFormEntity.m_5448_();
            if (this.attackTarget == null)
                return false;
            else {
                float dist = this.gauntFormEntity.m_20270_(attackTarget);
                // Starts only with no attack running, m_20096_() true, f_19862_ false, a distance
                // strictly between 4 and 9, and f_19796_.m_188503_(15) returning 0; a target at
                // exactly 4 or 9 never qualifies.
                return this.gauntFormEntity.attackID == 0 && this.gauntFormEntity.m_20096_() && dist > 4F && dist < 9F && !GauntFormEntity.this.f_19862_ && GauntFormEntity.this.f_19796_.m_188503_(15) == 0;
            }
        }

        @Override
        public void m_8056_() {
            this.gauntFormEntity.setAttackID(GRAB_ONTO_TARGET_ATTACK);
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.gauntFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.gauntFormEntity.attacktick < GRAB_ONTO_TARGET_ATTACK_LENGTH;
        }

        /**
         * The offset runs from this entity to the target, so the negative factors applied to it
         * and to the target's m_20184_() turn the result back toward this entity. When m_82556_()
         * of the offset is 1e-7 or less the raw offset is kept, and in either case 0.33 is added
         * to y before m_20334_ and f_19864_ is set.
         */
        private void grabTargetCloser() {
            Vec3 deltaMovement = this.attackTarget.m_20184_();
            Vec3 vec31 = new Vec3(this.attackTarget.m_20185_() - this.gauntFormEntity.m_20185_(), this.attackTarget.m_20186_() - this.gauntFormEntity.m_20186_(), this.attackTarget.m_20189_() - this.gauntFormEntity.m_20189_());
            if (vec31.m_82556_() > 0.0000001D) {
                vec31 = vec31.m_82541_().m_82490_(-2.0D).m_82549_(deltaMovement.m_82490_(-1.5D));
            }

            this.attackTarget.m_20334_(vec31.f_82479_, vec31.f_82480_ + 0.33D, vec31.f_82481_);
            this.attackTarget.f_19864_ = true;
        }

        /**
         * Passes 15% of the horizontal gap and 0.5 upward to this entity's m_20334_; a target 10
         * blocks away along x gives (1.5, 0.5, 0).
         */
        private void grabOntoTarget() {
            GauntFormEntity.this.m_20334_((attackTarget.m_20185_() - GauntFormEntity.this.m_20185_()) * 0.15D, 0.5D, (attackTarget.m_20189_() - GauntFormEntity.this.m_20189_()) * 0.15D);
        }

        @Override
        public void m_8037_() {
            if (GauntFormEntity.this.attacktick == 13) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_GRAB_TRY.get(), SoundSource.HOSTILE, 1.1F, 0.9F);
            }

            if (GauntFormEntity.this.attacktick == 16) {
                float f1 = (float) Math.cos(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                float f2 = (float) Math.sin(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                GauntFormEntity.this.m_5997_(f1 * 0.2D, 0, f2 * 0.2D);
            }

            if (GauntFormEntity.this.attacktick == 22) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_GRAB_ONTO.get(), SoundSource.HOSTILE, 1.2F, 0.6F);
                // At attacktick 22, if the target is still under 9 away and m_142582_ accepts it,
                // 1.4 times this entity's m_20205_() × m_20206_() minus the target's product
                // decides. With 1 × 3 here and 0.6 × 1.8 for the target that is 4.2 − 1.08 = 3.12,
                // so the target is pulled in; a 2 × 4 target gives 4.2 − 8 < 0 and this entity
                // launches itself instead.
                if (GauntFormEntity.this.m_20270_(this.attackTarget) < 9F && this.gauntFormEntity.m_142582_(attackTarget)) {
                    float gauntDimensions = this.gauntFormEntity.m_20205_() * this.gauntFormEntity.m_20206_();
                    float targetDimensions = this.attackTarget.m_20205_() * this.attackTarget.m_20206_();
                    float maxHealth = 1.4F * gauntDimensions - targetDimensions;
                    if (maxHealth < 0)
                        grabOntoTarget();
                    else
                        grabTargetCloser();
                }
            }

            GauntFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Leap: claims JUMP as well as LOOK and MOVE. It aims while attacktick is below 9, pushes off
     * at 9 and 10, and ends on the first tick after 10 where m_20096_() is true, or after 300
     * ticks.
     */
    class GauntFormLeapAttackGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormLeapAttackGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        public boolean m_8036_() {
            boolean hasCeilingAbove = false;
            BlockPos entityPos = this.gauntFormEntity.m_20183_();

            // Any of the six blocks straight above the entity's block position whose m_60795_() is
            // false counts as a ceiling and prevents the leap.
            for (int y = 1; y <= 6; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!this.gauntFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }

            this.attackTarget = this.gauntFormEntity.m_5448_();
            // Besides clear space it needs no running attack, m_20096_() true, f_19862_ false,
            // leapCooldown at 0, a target distance from 5 to 20 inclusive, and
            // f_19796_.m_188503_(2) returning 0.
            return this.attackTarget != null && this.gauntFormEntity.attackID == 0 && GauntFormEntity.this.m_20096_() && GauntFormEntity.this.f_19796_.m_188503_(2) == 0 && GauntFormEntity.this.leapCooldown == 0 && MathReferences.betweenInclusive(GauntFormEntity.this.m_20270_(this.attackTarget), 5.0F, 20.0F) && !GauntFormEntity.this.f_19862_ && !hasCeilingAbove;
        }

        @Override
        public void m_8056_() {
            // Attributes.f_22279_ is not set here; m_8119_ still sets it to 0 while attackID is
            // LEAP_ATTACK.
            this.gauntFormEntity.setAttackID(LEAP_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.gauntFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * The attackID check lets the landing branch of m_8037_ end the goal: once it calls
         * m_8041_ and attackID becomes 0, this returns false.
         */
        public boolean m_8045_() {
            return this.gauntFormEntity.attacktick < 300 && this.gauntFormEntity.attackID == LEAP_ATTACK;
        }

        @Override
        public void m_8037_() {
            if (GauntFormEntity.this.attacktick == 7) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_FORM_STEP.get(), SoundSource.HOSTILE, 1.0F, 0.9F);
            }

            if (GauntFormEntity.this.attacktick < 9 && this.attackTarget != null) {
                this.gauntFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(), this.attackTarget.m_20186_() + this.attackTarget.m_20206_() / 2.0F, this.attackTarget.m_20189_(), 90F, 90F);
            }

            if (GauntFormEntity.this.attacktick == 9) {
                float f1 = (float) Math.cos(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                float f2 = (float) Math.sin(Math.toRadians(GauntFormEntity.this.m_146908_() + 90F));
                GauntFormEntity.this.m_5997_(f1 * 0.35D, 0, f2 * 0.35D);
            }

            // Passes 15% of the horizontal gap and 0.85 upward to m_20334_; a target 12 blocks
            // away along x gives (1.8, 0.85, 0).
            if (this.attackTarget != null && GauntFormEntity.this.attacktick == 10) {
                GauntFormEntity.this.m_20334_((this.attackTarget.m_20185_() - GauntFormEntity.this.m_20185_()) * 0.15D, 0.85D, (this.attackTarget.m_20189_() - GauntFormEntity.this.m_20189_()) * 0.15D);
            }

            // The first tick after 10 with m_20096_() true counts as the landing: a step sound, a
            // screen shake of 0.21 times screenShakeFactor within
            // PerformanceEngine.getShakeRadius(16), and a direct m_8041_ call that resets attackID
            // to 0.
            if (GauntFormEntity.this.attacktick > 10 && GauntFormEntity.this.m_20096_()) {
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_FORM_STEP.get(), SoundSource.HOSTILE, 1.2F, 0.9F);
                ScreenShakeUtils.ScreenShake(GauntFormEntity.this.m_9236_(), GauntFormEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.21F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                this.m_8041_();
            }

            GauntFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Roll: leaves attackID alone and sets ROLLING instead, which selects the rolling animation,
     * stops footstep sounds and makes m_8119_ count rollTicks and grow rollSpeed.
     */
    class GauntFormRollGoal extends Goal {
        private final GauntFormEntity gauntFormEntity;
        private LivingEntity attackTarget;

        public GauntFormRollGoal(GauntFormEntity gauntFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.gauntFormEntity = gauntFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.gauntFormEntity.m_5448_();
            // Starts with no attack running, m_20096_() true for both entities, the target 5 to 32
            // away, f_19862_ false and rollCooldown at 0. Once rolling it continues down to a
            // distance of 3, so a target that closes to 4 does not end it.
            return this.attackTarget != null && this.gauntFormEntity.attackID == 0 && GauntFormEntity.this.m_20096_() && this.attackTarget.m_20096_() && MathReferences.betweenInclusive(GauntFormEntity.this.m_20270_(this.attackTarget), 5.0F, 32.0F) && !GauntFormEntity.this.f_19862_ && GauntFormEntity.this.rollCooldown == 0;
        }

        @Override
        public void m_8056_() {
            this.gauntFormEntity.setRolling(true);
            // Attributes.f_22279_ is raised to 0.5 for the roll and set back to 0.33 in m_8041_.
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.5D);
        }

        @Override
        public void m_8041_() {
            this.gauntFormEntity.setRolling(false);
            Objects.requireNonNull(this.gauntFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.33D);
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // The rollTicks > 0 check ties the goal to m_8119_: when the counter returns to 0
            // after 60 rolling ticks this fails and the roll stops.
            return this.attackTarget != null && MathReferences.betweenInclusive(GauntFormEntity.this.m_20270_(this.attackTarget), 3.0F, 32.0F) && this.attackTarget.m_20096_() && this.gauntFormEntity.attackID == 0 && this.gauntFormEntity.rollTicks > 0;
        }

        @Override
        public void m_8037_() {
            // Every sixth value of f_19797_ plays the roll sound and a screen shake of 0.17 times
            // screenShakeFactor within PerformanceEngine.getShakeRadius(8), so about 10 fall in a
            // full 60-tick roll.
            if (this.gauntFormEntity.f_19797_ % 6 == 0) {
                ScreenShakeUtils.ScreenShake(GauntFormEntity.this.m_9236_(), GauntFormEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.17F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.gauntFormEntity.m_9236_().m_5594_(null, this.gauntFormEntity.m_20183_(), SoundRegistry.GAUNT_R0LL.get(), SoundSource.HOSTILE, 1.0F, 0.9F);
            }
        }
    }
}
