/*
 * Defines the first Linkmind stage as a GeckoLib-animated monster that upgrades itself into
 * LinkmindTwoEntity. The constructor sets two path costs and an objective count of 3, and
 * registers the instance in EntityRegistry.FLOOD_FORMS. createAttributes supplies the static
 * attribute builder, with health read from the server config. The animation predicate reads the
 * spawn timer and the bombingId kept by the Linkmind parent to choose between spawn, idle and
 * bomb-throwing clips. tryToEvolve copies the given Linkmind's position, mass, timers, objective,
 * link data and look target onto a new stage-two entity, adds it to the level, plays effects and
 * then calls m_146870_ on the old one.
 */
package net.peltevo.entity.custom.keyminds;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.Linkmind;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LinkmindOneEntity extends Linkmind implements GeoEntity {
    /**
     * Cache for animation handling.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * General constructor for Linkmind entities
     *
     * @param pEntityType entity's type
     * @param pLevel      entity's world
     */
    public LinkmindOneEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        // The stage values below are assigned after the parent constructor runs, so they replace
        // whatever Linkmind set. Every instance built here is added to FLOOD_FORMS, including the
        // stage-two entity that tryToEvolve constructs, whose own constructor does the same.
        super(pEntityType, pLevel);

        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16); // Avoid lava pathing targets
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1);

        // Assigns its stats
        this.objectiveCount = 3;

        // Adds it to the Flood forms stored
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Returns false whatever distance is passed in, so the result never depends on how close a
     * player is.
     */
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's NetworkHooks builds the spawn packet that lets clients create this non-vanilla
        // entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Simple method to statically retrieve stats to initiate it with the correct values.
     *
     * @return initial Linkmind attributes
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from LivingEntity.m_21183_() and overrides five attributes. The f_22276_ value is
        // read from DawnOfTheFloodConfig at the moment createAttributes is called, not when each
        // entity spawns.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50)
                .m_22268_(Attributes.f_22279_, 0.0f)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.linkmind_one_health.get())
                .m_22268_(Attributes.f_22278_, 1000.0f)
                .m_22268_(Attributes.f_22284_, 1f);
    }

    /**
     * Handles the controller for animations.
     *
     * @param controllerV the controller's registrar
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Branches are tested in order each time GeckoLib evaluates the predicate, with 8 passed
        // as the transition length. Spawn needs getSpawnTimer() > 0 and bombingId 0; idle loops
        // when standing still with bombingId 0; bombingId 1 plays throw_bombs whatever the timer
        // or movement. Example: spawn timer 5 with bombingId 1 skips the first two branches and
        // throws bombs. Spawn timer 0, moving, with bombingId 0 falls through to CONTINUE, which
        // keeps the current clip, as does any other bombingId.
        AnimationController<?> mainController = new AnimationController<>(this, "linkmind_controller", 8, event -> {
            if (getSpawnTimer() > 0 && bombingId == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("linkmind.one.spawn"));
            } else if (!event.isMoving() && bombingId == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("linkmind.one.idle"));
            } else if (bombingId == 1) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("linkmind.one.throw_bombs"));
            }

            return PlayState.CONTINUE;
        });

        controllerV.add(mainController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void tryToEvolve(Linkmind currentLinkmind) {
        // The parent's tryToEvolve runs first. Everything after it reads from currentLinkmind,
        // except the particle spread, which draws on this entity's f_19796_.
        super.tryToEvolve(currentLinkmind);

        // The new form is built in the same level as currentLinkmind. Its constructor has already
        // set the stage-two stats and added it to FLOOD_FORMS before any state is copied.
        LinkmindTwoEntity linkmindTwoEntity = new LinkmindTwoEntity(EntityRegistry.LINKMIND_TWO.get(), currentLinkmind.m_9236_());

        // Copy Keymind state to evolved form
        linkmindTwoEntity.m_146884_(currentLinkmind.m_20182_());
        // State is copied before m_7967_ adds the entity, so it enters the level already carrying
        // the old mass, timers, objective, link location and link age.
        linkmindTwoEntity.setMass(currentLinkmind.getMass());
        linkmindTwoEntity.setSpawnTimer(currentLinkmind.getSpawnTimer());
        linkmindTwoEntity.setLinkingTimer(currentLinkmind.getLinkingTimer());
        linkmindTwoEntity.setObjective(currentLinkmind.getObjective());
        linkmindTwoEntity.setLinkLocation(currentLinkmind.getLinkLocation());
        linkmindTwoEntity.setLinkLocationAge(currentLinkmind.getLinkLocationAge());
        linkmindTwoEntity.m_21563_().m_24964_(currentLinkmind.m_20154_());

        // Final setup
        currentLinkmind.m_9236_().m_7967_(linkmindTwoEntity);
        // The sound plays at the old Linkmind's block position from the HOSTILE source, with
        // volume 2 and pitch 1.
        currentLinkmind.m_9236_().m_5594_(null, currentLinkmind.m_20183_(), SoundRegistry.LINKMIND_EVOLVE.get(), SoundSource.HOSTILE, 2f, 1f);
        // Particles are sent only from a server level; on a client level this whole block is
        // skipped.
        if (currentLinkmind.m_9236_() instanceof ServerLevel world) {
            // Performance mode drops the AAA smoke effect entirely. The three bursts below are
            // always sent, but their counts are scaled through PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(
                        world,
                        true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone()
                                .scale(.33f)
                                .position(
                                        currentLinkmind.m_20208_(.25),
                                        currentLinkmind.m_20188_() + 0.2,
                                        currentLinkmind.m_20262_(.25))
                );
            }
            // Requested counts are 12 for GUTS, 8 for the vanilla particle and 20 for
            // FLOOD_BLOOD_SPLASH. GUTS and the blood splash take their last argument from
            // ParticleUtils.getDownwardsSmallSpread, while the vanilla particle uses a fixed 0.01.
            world.m_8767_(
                    ParticleRegistry.GUTS.get(),
                    currentLinkmind.m_20208_(.5),
                    currentLinkmind.m_20187_() + 0.35,
                    currentLinkmind.m_20262_(.65),
                    PerformanceEngine.getParticleCount(12),
                    0.1,
                    0.2,
                    0.1,
                    ParticleUtils.getDownwardsSmallSpread(f_19796_)
            );
            world.m_8767_(
                    ParticleTypes.f_123813_,
                    currentLinkmind.m_20208_(.25),
                    currentLinkmind.m_20187_() + 0.25,
                    currentLinkmind.m_20262_(.25),
                    PerformanceEngine.getParticleCount(8),
                    0.1,
                    0.2,
                    0.1,
                    0.01
            );
            world.m_8767_(
                    ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    currentLinkmind.m_20208_(.25),
                    currentLinkmind.m_20187_() + 0.25,
                    currentLinkmind.m_20262_(.25),
                    PerformanceEngine.getParticleCount(20),
                    0.1,
                    0.2,
                    0.1,
                    ParticleUtils.getDownwardsSmallSpread(f_19796_)
            );
        }
        // The old Linkmind is removed last, after its position, sound origin and particle
        // coordinates have all been read from it.
        currentLinkmind.m_146870_();
    }

}
