/*
 * A falling ship that trails particles and shakes nearby screens while airborne, then on first
 * contact with the ground trembles blocks, may explode and spread blight, spawns a crew of named
 * forms and marks its contents released. Two synced flags carry the state: the released flag makes
 * the impact run once, and the sinking flag starts the server-side removal timer and the
 * client-side sinking progress. Both flags are written to and read from NBT, so a reloaded ship
 * that has already landed does not release its crew again. The ship ignores all damage and cannot
 * be pushed.
 */
package net.peltevo.entity.custom.special;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.peltevo.blocks.spread.ProtoSpreader;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.cameravfx.CameraAnimation;
import net.peltevo.client.special.cameravfx.CameraOptions;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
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

/**
 * An immobile, undamageable mob whose whole behaviour is driven from the tick method, with
 * geckolib providing its looping idle animation.
 */
public class CovenantOrsShipEntity extends Mob implements GeoEntity, ProtoSpreader {

    /**
     * Set once the impact has been handled; it also stops the falling effects, which need it to be
     * false.
     */
    private static final EntityDataAccessor<Boolean> RELEASED_CONTENTS = SynchedEntityData.m_135353_(CovenantOrsShipEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SINKING = SynchedEntityData.m_135353_(CovenantOrsShipEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Geckolib animation state for this instance, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Previous and current client sinking values, advanced by 0.1 per tick while sinking on the
     * client side and public so other code can read both.
     */
    public float prevClientSinkingProgress = 0;
    public float clientSinkingProgress = 0;

    public CovenantOrsShipEntity(EntityType<? extends Mob> entityType, Level world) {
        super(entityType, world);
        // Every constructed ship adds itself to the shared FLOOD_FORMS collection, on whichever
        // side it is built.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    public void setReleasedContents(boolean released) {this.f_19804_.m_135381_(RELEASED_CONTENTS, released);}
    private boolean releasedContents() {return this.f_19804_.m_135370_(RELEASED_CONTENTS);}

    public boolean isSinking() {return this.f_19804_.m_135370_(SINKING);}
    public void setSinking(boolean is) {this.f_19804_.m_135381_(SINKING, is);}

    /**
     * Both flags must be registered here with their false defaults before the getters and setters
     * above can read or write them.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RELEASED_CONTENTS, false);
        this.f_19804_.m_135372_(SINKING, false);
        super.m_8097_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "controller1",
                7, event -> {
            // The idle loop is only set while the alive check passes; otherwise the controller
            // keeps whatever it was playing.
            if (this.m_6084_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("covenant_ors_flooded_cruiser.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Removes the ship with effects: smoke (skipped in performance mode) and guts particles are
     * only sent from a server level, while the sound and removal run on either side.
     */
    public void vanish() {
        if (this.m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone()
                        .scale(0.45f).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(),
                    this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65),
                    PerformanceEngine.getParticleCount(65),
                    0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_)
            );
            world.m_8767_(ParticleTypes.f_123813_,
                    this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25),
                    PerformanceEngine.getParticleCount(5),
                    0.1, 0.2, 0.1,
                    0.01
            );
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE,
                1.25f, 0.95f);
        this.m_146870_();
    }

    /**
     * Per-tick sequence: falling effects while airborne and unreleased, then on the ground the
     * one-time impact, the sinking camera trigger, and finally the release flag and the removal
     * check.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_146899_()) return;
        // Falling: trail particles and light shaking until the ship lands
        if (!this.m_20096_() && !releasedContents()) {
            if (!this.m_9236_().m_5776_() && !PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getShipFallTrail().clone()
                        .scale(2.45F).bindOnEntity(this));
                AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getWeaponSmoke().clone()
                        .scale(1.85F).bindOnEntity(this));
            }
            // Shake strength scales with the server config factor, for example 0.15 at a factor of
            // 1.0 or 0.3 at 2.0, repeated every airborne tick.
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(200),
                    0.15f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 1, 1);
        }
        if (this.m_20096_()) {
            if (!this.m_9236_().m_5776_()) {
                // First tick on the ground: impact and release of the crew
                if (!releasedContents()) {
                    // Runs only on the first grounded server tick, because the release flag is set
                    // further down in the same tick.
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 24, this, 0.35, 0.45, 0.35, false);
                    // The explosion and the blight spread happen only when this game rule is on;
                    // the tremble, the crew and the sound do not depend on it.
                    if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
                        this.m_9236_().m_255391_(null, this.m_20185_(), this.m_20186_() + 3d, this.m_20189_(), 30.0F, true, Level.ExplosionInteraction.TNT);
                        blightlandSpread(this.m_9236_(), 15d, this.m_20183_(), false);
                    }
                    // The bound is redrawn on every check, so the loop always runs at least two
                    // times and at most five: i=2 continues when the draw is 1 or more, i=3 when 2
                    // or more, and i=4 only on 3.
                    for (int i = 0; i < 2 + this.f_19796_.m_188503_(4); i++) {
                        MarineFormEntity marineFormEntity = EntityRegistry.MARINE_FORM.get().m_20615_(this.m_9236_());
                        if (marineFormEntity != null) {
                            marineFormEntity.m_146884_(this.m_20182_());
                            marineFormEntity.m_6593_(Component.m_237113_("Pilot Form"));
                            marineFormEntity.m_6518_((ServerLevelAccessor) this.m_9236_(), this.m_9236_().m_6436_(this.m_20183_()),
                                    MobSpawnType.EVENT, null, null);
                            this.m_9236_().m_7967_(marineFormEntity);
                        }
                        // Each crew iteration independently has a one-in-four chance of adding a
                        // guard as well.
                        if (this.f_19796_.m_188501_() < 0.25F) {
                            SangheiliFormEntity sangheiliFormEntity = EntityRegistry.SANGHEILI_FORM.get().m_20615_(this.m_9236_());
                            if (sangheiliFormEntity != null) {
                                sangheiliFormEntity.m_146884_(this.m_20182_());
                                sangheiliFormEntity.m_6593_(Component.m_237113_("Guard Form"));
                                sangheiliFormEntity.m_6518_((ServerLevelAccessor) this.m_9236_(), this.m_9236_().m_6436_(this.m_20183_()),
                                        MobSpawnType.EVENT, null, null);
                                this.m_9236_().m_7967_(sangheiliFormEntity);
                            }
                        }
                    }
                    // Pitch is (1 + (a − b) × 0.2) × 0.7 for two random floats in [0, 1), so it
                    // lies between 0.56 and 0.84; a=0.9, b=0.1 gives 0.812.
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.SHIP_FALLING_EXPLOSION.get(), SoundSource.BLOCKS, 32.0f,
                            (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_()) * 0.2F) * 0.7F);
                    ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(300),
                            0.33f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 45, 25);
                }
                // Smoke repeats on every grounded server tick unless performance mode is on, while
                // the explosion burst shows only before the release flag is set.
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    if (!releasedContents()) {
                        AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getShipFallExplosion().clone()
                                .scale(4.5F).position(this.m_20208_(0.05), this.m_20186_() + 0.05, this.m_20262_(0.05)));
                    }
                    AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getWeaponSmoke().clone()
                            .scale(1.95f).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
                }

                // With a Gravemind present, the nearest player watches the ship sink
                WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) this.m_9236_());
                Player nearestPlayer = this.m_9236_().m_45930_(this, 20D);
                // The sinking guard makes the camera sequence start at most once, for the first
                // player within 20 blocks while a Gravemind exists; with no player in range the
                // ship stays grounded and never sinks.
                if (worldDataUtils.doesGravemindExist() && nearestPlayer != null && !isSinking()) {
                    setSinking(true);
                    // The player is turned to face the ship before the message and the 120-length
                    // "ship_sinks" camera animation are started for them.
                    nearestPlayer.m_7618_(EntityAnchorArgument.Anchor.FEET, this.m_20182_());
                    nearestPlayer.m_213846_(Component.m_237113_("It's going down, the ship is going home...").m_130944_(ChatFormatting.BOLD, ChatFormatting.DARK_RED));
                    CameraAnimation cameraAnimation = new CameraAnimation("ship_sinks", 120);
                    CameraOptions cameraOptions = new CameraOptions(true, true, true, true);
                    BlockbenchCamera.addCamera(nearestPlayer, nearestPlayer.m_9236_(), cameraAnimation, cameraOptions);
                }

                // Set after the impact so later ticks skip both the impact block and the falling
                // effects.
                setReleasedContents(true);
                // Removal uses the ship's total age rather than the sinking start: sinking begun
                // at age 250 ends at 300, fifty ticks later, while sinking begun at 310 lasts
                // until 600.
                if (isSinking() && this.f_19797_ % 300 == 0) {
                    this.m_146870_();
                }
            } else if (isSinking()) {
                // The previous value is saved before adding, so prev always lags current by one
                // step of 0.1.
                prevClientSinkingProgress = clientSinkingProgress;
                clientSinkingProgress +=  0.1F;
            }
        }
    }

    /**
     * Rejects all damage, so the ship only leaves the world through removal.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // These keys must match the ones read in the load method below.
        nbt.m_128379_("releasedContents", releasedContents());
        nbt.m_128379_("isSinking", isSinking());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Missing keys read as false, so a ship saved without them behaves as if it had not landed
        // yet.
        setReleasedContents(nbt.m_128471_("releasedContents"));
        setSinking(nbt.m_128471_("isSinking"));
    }

    /**
     * Fixed attribute set in which 16 and 100 are the only non-zero values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21183_()
                .m_22268_(Attributes.f_22277_, 16D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22282_, 0.0D)
                .m_22268_(Attributes.f_22283_, 0.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22284_, 0.0D);
    }

    @Override
    public float m_6100_() {
        return 0.5F;
    }

    @Override
    protected void m_7324_(Entity entity) {}
    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Returns false for any distance, so distance to players never removes the ship.
     */
    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

}
