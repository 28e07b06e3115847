/*
 * A large flood mob that, while m_5448_() is set, stops now and then to call: a synced countdown
 * drives the call animation on clients and, at its midpoint on the server, a broadcast. The
 * broadcast sends a call sound to players within 64 blocks and hands the caller's target to nearby
 * flood forms that have none. Every 100 ticks, with the config option on, the server tick scans
 * the ground and grants two effects when enough blightland blocks surround it. Walking on land
 * also shakes the screen near its step points. It adds itself to EntityRegistry.FLOOD_FORMS, the
 * set that both targetPredicate and the call consult.
 */
package net.peltevo.entity.custom.keyminds;

import java.util.List;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.KeymindForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.network.ClientNetworkHandler;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Towering keymind form of the blightlands. When it finds prey it calls out: every player nearby
 * hears the call and nearby flood forms take up its target. On enough blightland blocks it gains
 * the terrain advantage, a boost to health and damage.
 */
public class BlightstalkerFormEntity extends KeymindForm implements GeoEntity, SoundUtils {
    /**
     * Remaining call ticks, kept in synced entity data so the animation controller on the client
     * can see the call; it is never written to NBT, so a reloaded entity starts with no call in
     * progress.
     */
    private static final EntityDataAccessor<Integer> CALL_TIMER = SynchedEntityData.m_135353_(BlightstalkerFormEntity.class, EntityDataSerializers.f_135028_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Length of the call animation; the call goes out halfway through.
     */
    public static final int CALL_TICKS = 50;
    /**
     * Ticks from the start of one call to the earliest start of the next; counted down every
     * server tick, including while the call itself plays.
     */
    private static final int CALL_COOLDOWN = 900;
    /**
     * Radius in blocks for the call sound; allies are gathered from a box reaching only half this
     * far.
     */
    private static final double CALL_RANGE = 64.0D;
    /**
     * Blightland blocks needed around it for the terrain advantage.
     */
    private static final int TERRAIN_ADVANTAGE_BLOCKS = 20;
    /**
     * Saved and restored by the NBT methods below, unlike CALL_TIMER.
     */
    private int callCooldownTicks = 0;

    public BlightstalkerFormEntity(EntityType<? extends PathfinderMob> type, Level worldIn) {
        super(type, worldIn);
        // Joining FLOOD_FORMS keeps targetPredicate from ever selecting it and lets another
        // blightstalker's call hand it a target.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health and damage come from the server config, read at the moment this builder is built;
        // the other values are fixed.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.blightstalker_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.blightstalker_form_damage.get())
                .m_22268_(Attributes.f_22282_, 1.1D)
                .m_22268_(Attributes.f_22283_, 2.5D)
                .m_22268_(Attributes.f_22278_, 2.75D)
                .m_22268_(Attributes.f_22284_, 8.0D);
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // A starting value of 0 means no call is in progress.
        this.f_19804_.m_135372_(CALL_TIMER, 0);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("callCooldown", this.callCooldownTicks);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.callCooldownTicks = compound.m_128451_("callCooldown");
    }

    public int getCallTimer() {
        return this.f_19804_.m_135370_(CALL_TIMER);
    }

    public void setCallTimer(int ticks) {
        this.f_19804_.m_135381_(CALL_TIMER, ticks);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Melee may only begin while no call is running; only the start check is gated, so an
        // attack already underway is not cut off by a new call.
        this.f_21345_.m_25352_(1, new CustomMeleeAttackGoal(this, 1.2D, false) {
            @Override
            public boolean m_8036_() {
                return BlightstalkerFormEntity.this.getCallTimer() == 0 && super.m_8036_();
            }

            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Squared reach is 9 plus the square of the target's m_20205_(); for a value of
                // 0.6 that is 9 + 0.36 = 9.36, about 3.06 blocks.
                return 9.0 + entity.m_20205_() * entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Wandering is refused both at start and while running whenever m_5448_() is set, so a
        // stroll stops as soon as a target appears.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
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
        // Generic living targets pass through targetPredicate; players and iron golems have their
        // own unfiltered goals at higher priority (lower numbers).
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class, PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    public static String getEntityModId(Entity entity) {
        // Splits the type's string on dots and returns the second piece; a string such as
        // "entity.somemod.thing" yields "somemod", while a string with no dot has no second piece
        // and the index throws.
        String[] result = entity.m_6095_().m_20675_().split("\\.");
        return result[1];
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Every condition must hold: rejects FLOOD_FORMS members, ships, squid, armor stands, fish
        // and bats, anything whose m_20078_() string is on the config blacklist, and anything
        // whose mod id from getEntityModId is listed in infectionModsThatTakeExtraDamageList.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Branches are tested in order, so the call animation overrides attacking, walking and
        // idling; 8 is the transition length in ticks.
        controllerV.add(new AnimationController<>(this, "controllerBlightstalker", 8, event -> {
            if (this.getCallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("blightstalker.form.call"));
            } else if (this.f_20911_) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("blightstalker.form.attack"));
            } else if (event.isMoving()) {
                // The speed is set again on every walk frame: 1.25 while m_5912_() is true, back
                // to 1 once it clears.
                event.getController().setAnimationSpeed(this.m_5912_() ? 1.25 : 1);
                return event.setAndContinue(RawAnimation.begin().thenLoop("blightstalker.form.walk"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("blightstalker.form.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The call: players within range hear it, and every flood mob within range without a target
     * takes the blightstalker's.
     */
    private void call(ServerLevel world, LivingEntity target) {
        for (ServerPlayer player : world.m_6907_()) {
            // Comparing squared distance with 64 squared (4096) avoids a square root; players
            // outside that sphere get no packet.
            if (player.m_20280_(this) <= CALL_RANGE * CALL_RANGE) {
                ClientNetworkHandler.sendS2CBlightstalkerCallSound(player, this.m_20183_());
            }
        }
        // The box is the bounding box grown by 32 blocks on each side; the filter skips the
        // caller, any mob outside FLOOD_FORMS and any mob whose m_5448_() is already set, so a
        // call never replaces an ally's current target.
        List<Mob> allies = world.m_6443_(Mob.class, this.m_20191_().m_82400_(CALL_RANGE / 2.0D), mob -> mob != this && EntityRegistry.FLOOD_FORMS.contains(mob) && mob.m_5448_() == null);
        for (Mob ally : allies) {
            ally.m_6710_(target);
        }
    }

    /**
     * Counts blightland blocks in a 9x3x9 box under and around its feet.
     */
    private boolean hasTerrainAdvantage() {
        int count = 0;
        BlockPos origin = this.m_20183_();
        // The range covers x and z from -4 to +4 and y from -2 to 0 around the feet position: 9 ×
        // 3 × 9 = 243 positions.
        for (BlockPos pos : BlockPos.m_121976_(origin.m_123341_() - 4, origin.m_123342_() - 2, origin.m_123343_() - 4, origin.m_123341_() + 4, origin.m_123342_(), origin.m_123343_() + 4)) {
            // Because of the short-circuit, the count rises only on a blightland block, and the
            // scan returns at the twentieth match instead of reading all 243 positions.
            if (BlockRegistry.BLIGHTLANDS_BLOCKS.contains(this.m_9236_().m_8055_(pos).m_60734_()) && ++count >= TERRAIN_ADVANTAGE_BLOCKS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Call and terrain logic run only on the server; clients learn of a call only through the
        // synced CALL_TIMER.
        if (this.m_9236_() instanceof ServerLevel world) {
            // The cooldown runs down every tick whether or not a call is playing; set to 900 at a
            // call's start, it reaches 0 exactly 900 ticks later, when the next call can begin.
            if (this.callCooldownTicks > 0) this.callCooldownTicks--;
            if (this.getCallTimer() > 0) {
                this.setCallTimer(this.getCallTimer() - 1);
                // The test follows the decrement, so from a start of 50 the call fires on the 25th
                // tick, when the timer reads 25; if m_5448_() is null on that tick the animation
                // still plays out but no call goes out.
                if (this.getCallTimer() == CALL_TICKS / 2 && this.m_5448_() != null) {
                    this.call(world, this.m_5448_());
                }
            } else if (this.callCooldownTicks == 0 && this.m_5448_() != null) {
                // Cooldown and timer are set on the same tick, which is why the cooldown is
                // measured from each call's start.
                this.callCooldownTicks = CALL_COOLDOWN;
                this.setCallTimer(CALL_TICKS);
            }
            // The boost lasts a little longer than the check interval, so it holds while it
            // stands on the blightlands.
            if (this.f_19797_ % 100 == 0 && DawnOfTheFloodConfig.SERVER.blightstalker_form_terrain_advantage.get() && this.hasTerrainAdvantage()) {
                // Both effects last 120 ticks at amplifier 1, the second level; the two false
                // flags make them non-ambient and hide their particles.
                this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 120, 1, false, false));
                this.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 120, 1, false, false));
            }
        }
        // This runs on both sides, outside the server check; it needs m_20096_() true, no fluid
        // and an f_267362_ speed above 0.1, so a mob standing still never trembles.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1F && DawnOfTheFloodConfig.SERVER.blightstalker_form_tremble_walk.get()) {
            // The cosine crosses zero twice per 2π/0.8 ≈ 7.85 units of f_267362_ position, about
            // once every 3.93 units; the -1.5 shifts where those crossings fall.
            final float wave = (float) Math.cos(this.f_267362_.m_267756_() * 0.8F - 1.5F);
            // |cos| < 0.2 holds within about 0.2 radians of each crossing, a window of roughly 0.5
            // position units, so a burst fires on any tick that lands inside it.
            if (Math.abs(wave) < 0.2F) {
                // Shake strength is 0.42 scaled by screenShakeFactor, so a factor of 0.5 gives
                // 0.21; the radius comes from PerformanceEngine with a base of 14.
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(14), 0.42F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.5F, 0.8F);
            }
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundRegistry.JUGGERNAUT_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.JUGGERNAUT_DEATH.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.JUGGERNAUT_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        // Adds a second sound on top of the parent's step sound, at 85% of the usual volume and
        // half the usual pitch.
        this.m_5496_(SoundRegistry.JUGGERNAUT_WALK.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.5F);
    }
}
