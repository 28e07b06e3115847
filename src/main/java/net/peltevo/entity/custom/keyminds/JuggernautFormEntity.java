/*
 * Drives a large melee mob with four scripted attacks (bash, stab, ground slam and a leaping
 * smash) and a roar that is triggered by damage taken. An attack starts when attackID is set: the
 * melee hit hook picks bash or stab, the roar's end picks slam, and the smash goal picks itself.
 * The matching inner goal then runs a tick script keyed on attacktick and clears attackID when it
 * stops. The per-tick update advances attacktick, faces the target and pins movement speed.
 * setAttackID and the entity-event handler keep attackID and attacktick in step on clients, whose
 * animation controller reads them together with the synced roar timer.
 */
package net.peltevo.entity.custom.keyminds;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.SoundUtils;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.ChunkLoadingEntity;
import net.peltevo.entity.categories.KeymindForm;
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

public class JuggernautFormEntity extends KeymindForm implements GeoEntity, SoundUtils, ChunkLoadingEntity {
    /**
     * Synced countdown of the roar in ticks. The server decrements it, and clients read it so the
     * roar animation plays while it is above zero.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(JuggernautFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced count of hits taken while holding a target and not attacking, from 0 to 6. Reaching 6
     * starts a roar and resets the count to 0.
     */
    private static final EntityDataAccessor<Integer> ANGER_CAP = SynchedEntityData.m_135353_(JuggernautFormEntity.class, EntityDataSerializers.f_135028_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    /**
     * Ticks since the current attackID was set. The per-tick update increments it on both sides
     * while attackID is nonzero, and every attack script and continue check compares against it.
     */
    public int attacktick;
    public int attackID;
    /**
     * True while a roar holds movement speed at 0. It also blocks the bash, stab and slam goals
     * from starting.
     */
    public boolean isImmobile = false;

    /**
     * Ticks left before another smash may start. It is set to 300 on the first tick a smash runs
     * with the cooldown at zero.
     */
    public int smashCooldown;

    /**
     * Attack ids travel to clients as negated entity-event bytes, so they must stay positive and
     * small enough to fit a byte.
     */
    public final static byte BASH_ATTACK = 1;
    public final static byte STAB_ATTACK = 2;
    public final static byte SLAM_ATTACK = 3;
    public final static byte SMASH_ATTACK = 4;

    /**
     * Attack lengths in ticks. Each goal keeps running while attacktick is below its length, so a
     * bash lasts 21 ticks.
     */
    public final static int BASH_ATTACK_LENGTH = 21;
    public final static int STAB_ATTACK_LENGTH = 23;
    public final static int SLAM_ATTACK_LENGTH = 40;
    public final static int ROAR_TICKS = 67;
    /**
     * Only the animation controller uses this, to tell the wind-up phase of the smash from the
     * later phases.
     */
    private final static int SMASH_TIMER = 25;

    public JuggernautFormEntity(EntityType<? extends PathfinderMob> type, Level worldIn) {
        super(type,worldIn);
        // The shared registry is what targetPredicate checks, so juggernauts and other registered
        // forms never pick each other as targets or take sweep damage from each other.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(ANGER_CAP, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health and damage are read from the server config when the attribute builder is created.
        // Speed 0.22 matches the value the tick and goals restore after attacks and roars.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.juggernaut_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.juggernaut_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.95D)
                .m_22268_(Attributes.f_22283_, 2.95)
                .m_22268_(Attributes.f_22278_, 2.75)
                .m_22268_(Attributes.f_22284_, 8);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Roar progress and anger are written under fixed keys so they survive a save and reload.
        compound.m_128405_("roarTimer", this.getRoarTimer());
        compound.m_128405_("angerCap", this.getAngerCap());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key reads back as 0, so older data loads with no roar and no anger.
        this.setRoarTimer(compound.m_128451_("roarTimer"));
        this.setAngerCap(compound.m_128451_("angerCap"));
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Plain melee chasing. When it lands a hit, the hit hook below chooses bash or stab
        // instead of dealing damage itself.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this,1.2,false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, (float) 0.5 ));
        // Wandering is allowed only while there is no target, both when starting and when
        // continuing, so it never pulls the mob off a fight.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8)
        {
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
        // General targeting is filtered by targetPredicate, while players and iron golems are
        // targeted at higher priority with no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true,
                this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));

        // The three scripted attacks use the top priority and take LOOK and MOVE, but each starts
        // only once attackID already equals its own id.
        this.f_21345_.m_25352_(0, new JuggernautFormBashAttackGoal(this));
        this.f_21345_.m_25352_(0, new JuggernautFormStabAttackGoal(this));
        this.f_21345_.m_25352_(0, new JuggernautFormSlamAttackGoal(this));

        // The smash shares priority with melee and also claims JUMP. It can start only when no
        // other attack is active.
        this.f_21345_.m_25352_(1, new JuggernautSmashGoal(this));

        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    /**
     * Returns the second dot-separated part of the entity type's description id. For
     * "entity.minecraft.zombie" that is "minecraft".
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Filter used both to choose targets and to decide who the area sweep damages. It skips
     * registered forms, several passive or decorative types, config-blacklisted type ids and
     * entities from mods listed in the extra-damage config.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) &&
                !(DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())) && !(DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv)));
    }

    public void registerControllers(final AnimatableManager.ControllerRegistrar controllerV)
    {
        // Branches are tried in order with an 8-tick blend. The roar overrides everything, so a
        // roar that starts mid-attack still shows.
        controllerV.add(new AnimationController(this, "controllerJug", 8, event -> {
            if(this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.roar"));
            } else if(!event.isMoving() && !this.m_5912_() && this.attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.idle"));
            } else if (event.isMoving() && this.attackID == 0) {
                event.getController().setAnimationSpeed(m_5912_() ? 1.25 : 1);
                return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.walk"));
            } else if (this.attackID == BASH_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.bash_attack"));
            } else if (this.attackID == STAB_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.stab_attack"));
            } else if (this.attackID == SLAM_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.slam_attack"));
            } else if (this.attackID == SMASH_ATTACK && m_20096_() && this.attacktick < SMASH_TIMER)
                return event.setAndContinue(RawAnimation.begin().thenPlay("juggernaut.form.start_leap"));
            else if (this.attackID == SMASH_ATTACK && !m_20096_())
                return event.setAndContinue(RawAnimation.begin().thenLoop("juggernaut.form.active_leap"));
            // No branch matched, so the animation already playing continues.
            return PlayState.CONTINUE;
        }));


    }


    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Starting or clearing an attack resets attacktick and broadcasts the id negated, so clients
     * mirror both values. An id of 0 goes out as byte 0 and clears the attack there too.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        if(id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getAngerCap() {
        return this.f_19804_.m_135370_(ANGER_CAP);
    }

    public void setAngerCap(int ticks) {
        this.f_19804_.m_135381_(ANGER_CAP, ticks);
    }

    @Override
    protected void m_8024_() {
        if(this.getRoarTimer() > 0) {
            this.setRoarTimer(this.getRoarTimer() - 1);
        }
        // Anger decays by one point with a 1-in-110 chance each call, so about once every 110
        // calls on average.
        if(this.getAngerCap() > 0 && m_217043_().m_188503_(110) == 0) {
            this.setAngerCap(this.getAngerCap() - 1);
        }
        super.m_8024_();
    }

    @Override
    public boolean m_7327_(Entity entity) {
        if(!this.m_9236_().f_46443_ && this.attackID == 0) {
            if(this.f_19796_.m_188503_(3) != 0) {
                this.attackID = BASH_ATTACK;
            }
            else {
                this.attackID = STAB_ATTACK;
            }
        }
        // Reports success without dealing damage, because damage comes from the attack script's
        // tick.
        return true;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundRegistry.JUGGERNAUT_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_()
    {
        return SoundRegistry.JUGGERNAUT_DEATH.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.JUGGERNAUT_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        // Plays the heavy walk sound in addition to the normal step sound, at 85% volume and lower
        // pitch.
        super.m_7355_(pos, blockIn);
        m_5496_(SoundRegistry.JUGGERNAUT_WALK.get(), getVolume() * 0.85f, getPitch(this.f_19796_) * 0.55f );
    }

    /**
     * Area damage around the mob. The excluded entity is skipped because the calling attack
     * damages it separately.
     */
    private void sweep(Entity excluded, float radius, float damage) {
        // The box grows by 2.35 times the radius on every side: 2.35 blocks for the slam and bash,
        // 7.05 for the smash landing.
        final AABB boundingBox = this.m_20191_().m_82400_(2.35f * radius);
        final List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (final Entity entity : entities) {
            if (!(entity instanceof LivingEntity)) {
                continue;
            }
            LivingEntity livingEntity = (LivingEntity) entity;
            // Non-target types, registered forms and the excluded entity take no sweep damage and
            // hear no sound.
            if(!targetPredicate(livingEntity) || livingEntity == excluded) continue;
            final float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
            // Damage falls off with distance: attack × 0.75 × damage / dist. With attack 10,
            // damage 1 and dist 2, that is 3.75. A distance under 1 counts as 1.
            livingEntity.m_6469_(this.getDamage(), (float) ((float) this.m_21133_(Attributes.f_22281_) * (1.0f / dist) * 0.75f * damage));
            livingEntity.m_9236_().m_5594_((Player) null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
        }
    }

    /**
     * Breaks, without drops, every block near the body that has any of the four listed tags, so
     * swings and landings clear light cover in the way.
     */
    public void destroySwingable() {
        final AABB aabb = this.m_20191_().m_82400_(1.1F);
        // Iterates the whole integer cube from the floored minimum to the floored maximum corner
        // of the box grown by 1.1.
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (!blockstate.m_204336_(BlockTags.f_13104_) && !blockstate.m_204336_(BlockTags.f_13073_) && !blockstate.m_204336_(BlockTags.f_13035_) && !blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                continue;
            }
            this.m_9236_().m_46953_(blockpos, false, this);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Heavy footfalls happen only while grounded, out of fluid, visibly walking and with the
        // config switch on.
        if(m_20096_() && !isInFluidType() && this.f_267362_.m_267731_() > 0.1f && DawnOfTheFloodConfig.SERVER.juggernaut_form_tremble_walk.get()) {
            // The shake fires where this cosine is near zero, meaning |wave| < 0.2. That happens
            // twice per 2π/0.8 ≈ 7.85 units of walk-animation position, for example around
            // position 3.84.
            final float wave = (float) Math.cos(this.f_267362_.m_267756_() * 0.8f - 1.5f);
            if(Math.abs(wave) < 0.2) {
                ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(),
                        PerformanceEngine.getShakeRadius(12), 0.39F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                m_9236_().m_5594_((Player) null, m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35f, 1);
            }
        }
        if (this.smashCooldown > 0)
            smashCooldown--;

        // The cooldown is armed on the first smash tick it is found at zero. It then runs down
        // during and after the smash, and the smash goal needs it back at zero.
        if (this.smashCooldown == 0 && this.attackID == SMASH_ATTACK)
            this.smashCooldown = 300;

        // Entering a roar zeroes speed once. The matching branch below restores 0.22 once the roar
        // timer reaches 0.
        if (this.getRoarTimer() > 0 && !this.isImmobile)
        {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }
        if (this.getRoarTimer() == 0 && isImmobile)
        {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.22D);
        }
        // Full anger with a target starts a 67-tick roar unless one is already running. Anger is
        // cleared either way, so it must build up again from 0.
        if(this.m_5448_() != null && this.getAngerCap() == 6 && this.getRoarTimer() == 0) {
            this.setRoarTimer(ROAR_TICKS);
        }
        if(this.m_5448_() != null && this.getAngerCap() == 6) {
            this.setAngerCap(0);
        }
        // Particles are emitted for every tick the roar lasts.
        if(this.getRoarTimer() > 0) {
            summonFloodParticle();
        }
        // This runs every tick. Speed is 0 during any attack and 0.22 otherwise, except while
        // roaring, when it stays 0.
        if (this.attackID != 0) Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0);
        else if (!this.isImmobile) Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.22D);

        // The roar sound and the wide screen shake fire once, 22 ticks into the roar, when the
        // countdown passes 45.
        if(this.getRoarTimer() == 45) {
            m_9236_().m_6263_((Player) null, m_20185_(), m_20186_(), m_20189_(), SoundRegistry.JUGGERNAUT_ROAR.get(),
                    m_5720_(), getVolume() + 0.65f, getPitch(this.f_19796_) - 0.25f);


            if (DawnOfTheFloodConfig.SERVER.keymind_form_screen_shake.get())
                ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(),
                        PerformanceEngine.getShakeRadius(16), 0.24F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 29, 14);
        }
        // As the roar finishes with a target still held, a slam is queued. The slam goal can start
        // once isImmobile clears.
        if(this.getRoarTimer() == 1 && this.m_5448_() != null) {
            this.attackID = SLAM_ATTACK;
        }
        // While any attack is active, body and entity yaw follow the head so the attack faces
        // where the mob looks, and the look control keeps tracking the target.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            m_146922_(this.f_20883_);
            ++this.attacktick;
            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0f, 90.0f);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if(this.m_5448_() != null && this.attackID == 0 && this.getAngerCap() < 6) {
            this.setAngerCap(this.getAngerCap() + 1);
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        if(m_9236_() instanceof ServerLevel) {
            this.burst(12, 1, 1);
        }
    }

    /**
     * Runs the bash script once the hit hook sets BASH_ATTACK. It zeroes speed for the 21 ticks it
     * lasts and restores 0.22 on stop.
     */
    class JuggernautFormBashAttackGoal extends Goal {
        private final JuggernautFormEntity juggernautFormEntity;
        private LivingEntity attackTarget;

        public JuggernautFormBashAttackGoal(final JuggernautFormEntity juggernautFormEntity) {
            // Claiming LOOK and MOVE keeps lower-priority goals, such as melee chasing, from
            // steering the mob mid-swing.
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.juggernautFormEntity = juggernautFormEntity;
        }

        @Override
        public boolean m_8036_() {
            // The target is captured here and reused throughout the script. A roar blocks the
            // start because isImmobile is set.
            this.attackTarget = this.juggernautFormEntity.m_5448_();
            return this.attackTarget != null && this.juggernautFormEntity.attackID == JuggernautFormEntity.BASH_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.juggernautFormEntity.setAttackID(BASH_ATTACK);
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }

        @Override
        public void m_8041_() {
            this.juggernautFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22D);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.juggernautFormEntity.attacktick < BASH_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // A shove of 0.1 along the facing direction: cos(yaw+90°) and sin(yaw+90°) equal
            // −sin(yaw) and cos(yaw). At yaw 0 this gives (0, 0.1), toward +z.
            if (JuggernautFormEntity.this.attacktick == 4)
            {
                float offsetX = (float) Math.cos(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                float offsetZ = (float) Math.sin(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                JuggernautFormEntity.this.m_5997_(offsetX * 0.1, 0, offsetZ * 0.1);
            }
            if(JuggernautFormEntity.this.attacktick == 10) {
                final float volume = 1.15F;
                final float pitch = 0.35F;
                this.juggernautFormEntity.m_9236_().m_5594_((Player)null, this.juggernautFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // On the impact tick, blocks are cleared and bystanders swept first. The target is hit
            // for 70% of attack damage within 4.2 blocks, and a raised shield is disabled with 75%
            // chance.
            if(JuggernautFormEntity.this.attacktick == 13) {
                JuggernautFormEntity.this.destroySwingable();
                JuggernautFormEntity.this.sweep(this.attackTarget, 1, 1);
                if(JuggernautFormEntity.this.m_20270_(this.attackTarget) <= 4.2f) {
                    this.attackTarget.m_6469_(JuggernautFormEntity.this.getDamage(), (float) JuggernautFormEntity.this.m_21133_(Attributes.f_22281_) * 0.7f);
                    if(this.attackTarget.m_6084_() && this.attackTarget instanceof Player) {
                        Player player = (Player) this.attackTarget;
                        if (player.m_21254_() && Math.random() <= 0.75)
                            player.m_36384_(true);
                    }
                }
            }
            // Pathing is halted each tick so the mob stays planted during the swing.
            juggernautFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Runs the stab script: a forward lunge at tick 5, a swing sound at 11 and a hit at 15. It has
     * no area sweep.
     */
    class JuggernautFormStabAttackGoal extends Goal {
        private final JuggernautFormEntity juggernautFormEntity;
        private LivingEntity attackTarget;

        public JuggernautFormStabAttackGoal(final JuggernautFormEntity juggernautFormEntity) {
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.juggernautFormEntity = juggernautFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.juggernautFormEntity.m_5448_();
            return this.attackTarget != null && this.juggernautFormEntity.attackID == JuggernautFormEntity.STAB_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.juggernautFormEntity.setAttackID(STAB_ATTACK);
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }

        @Override
        public void m_8041_() {
            this.juggernautFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22D);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.juggernautFormEntity.attacktick < STAB_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            // The body is snapped to the head yaw before the lunge so the shove follows the look
            // direction.
            if (JuggernautFormEntity.this.attacktick == 5)
            {
                JuggernautFormEntity.this.f_20883_ = JuggernautFormEntity.this.f_20885_;
                float offsetX = (float) Math.cos(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                float offsetZ = (float) Math.sin(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                JuggernautFormEntity.this.m_5997_(offsetX * 0.1, 0, offsetZ * 0.1);
            }
            if(JuggernautFormEntity.this.attacktick == 11) {
                final float volume = 1.15F;
                final float pitch = 0.35F;
                this.juggernautFormEntity.m_9236_().m_5594_((Player)null, this.juggernautFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            // Hits within 4.7 blocks for full attack damage. A surviving target is knocked back
            // with strength 2.35 and always has a raised shield disabled.
            if(JuggernautFormEntity.this.attacktick == 15) {
                JuggernautFormEntity.this.destroySwingable();
                if(JuggernautFormEntity.this.m_20270_(this.attackTarget) <= 4.7f) {
                    this.attackTarget.m_6469_(JuggernautFormEntity.this.getDamage(), (float) JuggernautFormEntity.this.m_21133_(Attributes.f_22281_));
                    if(this.attackTarget.m_6084_()) {
                        // The vector points from the target to the mob, and passing it to
                        // knockback pushes the target away from the mob.
                        double dx = JuggernautFormEntity.this.m_20185_() - attackTarget.m_20185_();
                        double dz = JuggernautFormEntity.this.m_20189_() - attackTarget.m_20189_();
                        double strength = 2.35F;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        if(this.attackTarget instanceof Player) {
                            Player player = (Player) this.attackTarget;
                            if(player.m_21254_()) {
                                player.m_36384_(true);
                            }
                        }
                    }
                }
            }
            juggernautFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Runs the 40-tick slam that a finished roar queues. It makes repeated ground impacts and has
     * no lunge.
     */
    class JuggernautFormSlamAttackGoal extends Goal {
        private final JuggernautFormEntity juggernautFormEntity;
        private LivingEntity attackTarget;

        public JuggernautFormSlamAttackGoal(final JuggernautFormEntity juggernautFormEntity) {
            m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.juggernautFormEntity = juggernautFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.juggernautFormEntity.m_5448_();
            return this.attackTarget != null && this.juggernautFormEntity.attackID == JuggernautFormEntity.SLAM_ATTACK && !isImmobile;
        }

        @Override
        public void m_8056_() {
            this.juggernautFormEntity.setAttackID(SLAM_ATTACK);
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0D);
        }

        @Override
        public void m_8041_() {
            this.juggernautFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.juggernautFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.22D);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.juggernautFormEntity.attacktick < SLAM_ATTACK_LENGTH;
        }

        /**
         * Tells whether the current attack tick equals the given value.
         */
        public boolean same(int value) {
            return JuggernautFormEntity.this.attacktick == value;
        }

        @Override
        public void m_8037_() {

            // Seven impacts on these ticks, all below SLAM_ATTACK_LENGTH of 40.
            if (same(8) || same(11) || same(18) || same(21) || same(27) || same(30) || same(36))
            {
                JuggernautFormEntity.this.destroySwingable();
                ScreenShakeUtils.ScreenShake(JuggernautFormEntity.this.m_9236_(), JuggernautFormEntity.this.m_20182_(),
                        PerformanceEngine.getShakeRadius(16), 0.14F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                juggernautFormEntity.m_9236_().m_5594_((Player)null, this.juggernautFormEntity.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 4, 0.9f);
                BlockUtils.moveTrembleBlocks(JuggernautFormEntity.this.m_9236_(), 4, juggernautFormEntity, 0.1, 0.15, 0.1, false);
                JuggernautFormEntity.this.sweep(this.attackTarget, 1, 1);
                // Each impact within 4.4 blocks stuns the target for 60 ticks, then deals 70%
                // attack damage with the same 75% shield-break chance as the bash.
                if(JuggernautFormEntity.this.m_20270_(this.attackTarget) <= 4.4f) {
                    this.attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.STUNNED.get(), 60, 0));
                    juggernautFormEntity.m_9236_().m_5594_((Player)null, this.juggernautFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, 1.25f, 0.35f);
                    this.attackTarget.m_6469_(JuggernautFormEntity.this.getDamage(), (float) JuggernautFormEntity.this.m_21133_(Attributes.f_22281_) * 0.7f);
                    if(this.attackTarget.m_6084_() && this.attackTarget instanceof Player) {
                        Player player = (Player) this.attackTarget;
                        if (player.m_21254_() && Math.random() <= 0.75)
                            player.m_36384_(true);
                    }
                }
            }
            juggernautFormEntity.m_21573_().m_26569_();
        }
    }

    /**
     * Leaping smash: look at the target, lunge, jump at tick 24, then crash with a large sweep on
     * landing.
     */
    public class JuggernautSmashGoal extends Goal
    {
        private final JuggernautFormEntity juggernautFormEntity;
        private LivingEntity attackTarget;

        public JuggernautSmashGoal(JuggernautFormEntity juggernautFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.juggernautFormEntity = juggernautFormEntity;
        }


        @Override
        public boolean m_8036_() {
            // Scans the 15 blocks above the mob, and any non-air block counts as a ceiling that
            // forbids the leap.
            boolean hasCeilingAbove = false;
            BlockPos entityPos = this.juggernautFormEntity.m_20183_();
            for (int y = 1; y <= 15; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!this.juggernautFormEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }
            this.attackTarget = this.juggernautFormEntity.m_5448_();
            // All conditions must hold: a target more than 5 blocks away, no attack active,
            // grounded, a 50% roll, no cooldown, no horizontal collision and no ceiling.
            return this.attackTarget != null && this.juggernautFormEntity.attackID == 0 && JuggernautFormEntity.this.m_20096_() && JuggernautFormEntity.this.f_19796_.m_188503_(2) == 0 && JuggernautFormEntity.this.smashCooldown == 0 && JuggernautFormEntity.this.m_20270_(this.attackTarget) > 5.0D && !JuggernautFormEntity.this.f_19862_ && !hasCeilingAbove;
        }

        @Override
        public void m_8056_() {
            // Unlike the other attacks, speed is left alone here, and the per-tick update zeroes
            // it while attackID is nonzero.
            this.juggernautFormEntity.setAttackID(SMASH_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.juggernautFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Ends on landing, because stop clears attackID, or after 300 ticks if the mob never
            // lands.
            return this.juggernautFormEntity.attacktick < 300 && this.juggernautFormEntity.attackID != 0;
        }

        @Override
        public void m_8037_() {
            // For the first 18 ticks the head aims at the target's mid-height, which the per-tick
            // update copies to the body.
            if (JuggernautFormEntity.this.attacktick < 18 && attackTarget != null)
            {
                juggernautFormEntity.m_21563_().m_24950_(this.attackTarget.m_20185_(), this.attackTarget.m_20186_() + this.attackTarget.m_20206_() / 2.0F, this.attackTarget.m_20189_(), 90.0F, 90.0F);
            }

            // A forward shove of 0.4, four times the bash lunge, before the jump.
            if(JuggernautFormEntity.this.attacktick == 4) {
                float offsetX = (float) Math.cos(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                float offsetZ = (float) Math.sin(Math.toRadians((JuggernautFormEntity.this.m_146908_() + 90)));
                JuggernautFormEntity.this.m_5997_(offsetX * 0.4, 0, offsetZ * 0.4);
            }
            if(this.attackTarget != null) {
                // leap towards the target
                if(JuggernautFormEntity.this.attacktick == 24) {
                    JuggernautFormEntity.this.m_5496_(SoundRegistry.JUGGERNAUT_ROAR.get(), 2.0F, 0.7F + JuggernautFormEntity.this.m_217043_().m_188501_() * 0.1F);
                    // Horizontal speed is 21% of the offset to the target, plus a fixed 1.25
                    // upward. A target 20 blocks east gives an x velocity of 4.2.
                    JuggernautFormEntity.this.m_20334_((attackTarget.m_20185_() - JuggernautFormEntity.this.m_20185_()) * 0.21, 1.25, (this.attackTarget.m_20189_() - JuggernautFormEntity.this.m_20189_()) * 0.21);
                }
            }
            // Landing is any grounded tick after 25. Requiring tick > 25 skips the grounded ticks
            // before the jump takes effect.
            if (JuggernautFormEntity.this.attacktick > 25 && JuggernautFormEntity.this.m_20096_())
            {
                // Broadcasts a positive event byte, which the handler above passes to the
                // inherited handler.
                this.juggernautFormEntity.m_9236_().m_7605_(this.juggernautFormEntity, (byte)45);
                this.attackTarget = this.juggernautFormEntity.m_5448_();
                // The target is read again because it may have changed mid-flight, and may now be
                // null. Only a target within 4 blocks is stunned.
                if (this.attackTarget != null && this.juggernautFormEntity.m_20270_(this.attackTarget) <= 4.0F) {
                    attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.STUNNED.get(), 60, 0));
                }
                if (this.attackTarget instanceof Player) {
                    Player player = (Player) this.attackTarget;
                    if(player.m_21254_())
                        player.m_36384_(true);
                }
                JuggernautFormEntity.this.destroySwingable();
                ScreenShakeUtils.ScreenShake(JuggernautFormEntity.this.m_9236_(), JuggernautFormEntity.this.m_20182_(),
                        PerformanceEngine.getShakeRadius(16), 0.14F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
                juggernautFormEntity.m_9236_().m_5594_((Player)null, this.juggernautFormEntity.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.BLOCKS, 3, 0.9f);
                BlockUtils.moveTrembleBlocks(JuggernautFormEntity.this.m_9236_(), 6, juggernautFormEntity, 0.15, 0.3, 0.15, false);
                // The mob itself is the excluded entity, so the current target is also swept. The
                // box is 7.05 blocks with 4 times the damage factor.
                JuggernautFormEntity.this.sweep(this.juggernautFormEntity, 3F, 4);

                JuggernautFormEntity.this.m_5496_(SoundRegistry.GRENADE_EXPLOSION.get(), 2.0F, 0.2F + JuggernautFormEntity.this.m_217043_().m_188501_() * 0.1F);

                // Ends the smash right away instead of waiting for the continue check.
                m_8041_();
            }
            this.juggernautFormEntity.m_21573_().m_26569_();
        }
    }
}
