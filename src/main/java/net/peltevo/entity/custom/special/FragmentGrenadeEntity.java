/*
 * A thrown grenade that bounces under a gravity of 0.05, spins faster the faster it moves, trails
 * smoke on the client and explodes once its own tick counter reaches 60. The explosion runs only
 * on the server: a burst particle, a blast that damages but never changes blocks itself, a sound
 * and a screen shake, with optional block trembling when both the config switch and the griefing
 * check allow it.
 */
package net.peltevo.entity.custom.special;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Projectile and item handling come from ThrowableItemEntity; this class adds the spin, the smoke
 * trail and the timed explosion.
 */
public class FragmentGrenadeEntity extends ThrowableItemEntity implements GeoEntity {
    /**
     * Spin angle and its value from the previous tick, both public so other code can read them.
     */
    public float rotation;
    public float prevRotation;

    /**
     * Counts this instance's ticks and is not saved, so a reloaded grenade starts counting from
     * zero again.
     */
    private int aliveTicks = 0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FragmentGrenadeEntity(EntityType<? extends ThrowableItemEntity> entityType, Level worldIn) {
        super(entityType, worldIn);
    }

    public FragmentGrenadeEntity(EntityType<? extends ThrowableItemEntity> entityType, Level world, LivingEntity entity) {
        super(entityType, world, entity);
        this.setShouldBounce(true);
        this.setGravityVelocity(0.05F);
        this.setItem(new ItemStack(ItemRegistry.FRAGMENT_GRENADE.get()));
        this.setMaxLife(60);
    }

    /**
     * Takes the life value as an argument, whereas the constructor above always uses 60.
     */
    public FragmentGrenadeEntity(Level world, LivingEntity entity, int timeLeft) {
        super(EntityRegistry.FRAGMENT_GRENADE.get(), world, entity);
        this.setShouldBounce(true);
        this.setGravityVelocity(0.05F);
        this.setItem(new ItemStack(ItemRegistry.FRAGMENT_GRENADE.get()));
        this.setMaxLife(timeLeft);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller_entity", 1, event -> event
                .setAndContinue(RawAnimation.begin().thenLoop("idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.prevRotation = this.rotation;

        ++this.aliveTicks;

        // Speed is the length of the motion vector this tick.
        double speed = this.m_20184_().m_82553_();

        // Spin faster the faster the grenade moves
        if (speed > 0.1) {
            this.rotation = (float) (this.rotation + speed * 50.0);
        }

        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_6493_(ParticleTypes.f_123762_, true, this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 0.0, 0.0, 0.0);
        }

        // This trigger fires at tick 60 regardless of the value given to setMaxLife, and only this
        // exact tick, so it cannot repeat.
        if (this.aliveTicks == 60) {
            this.onDeath();
        }
    }

    @Override
    public void onDeath() {
        // The blast radius is 3.25, and the config switch decides whether blocks may tremble.
        this.createExplosion(this, 3.25F, (Boolean) DawnOfTheFloodConfig.SERVER.frag_grenade_moves_blocks.get());
    }


    /**
     * All the effects below happen only on the server side, so a client-side call to onDeath does
     * nothing.
     */
    public void createExplosion(Entity entity, float blastRadius, boolean breakTerrain) {
        Level world = entity.m_9236_();
        if (!world.m_5776_()) {
            if (world instanceof ServerLevel server) {
                if (!PerformanceEngine.hasPerformanceModeOn()) {
                    AAALevel.addParticle(server, true, ParticleResourceRegistry.getCombatExplosion().clone()
                            .scale(0.95F).position(entity.m_20182_()));
                }
            }
            // Only the fire and the block tremble depend on the griefing event. The blast, particles,
            // sound and shake happen regardless.
            // NONE keeps the blast itself from changing blocks.
            Level.ExplosionInteraction explosionInteraction = Level.ExplosionInteraction.NONE;
            // The griefing event result is passed as the fire flag, so fire follows the griefing
            // check while the blast still damages entities.
            world.m_255391_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), blastRadius, ForgeEventFactory.getMobGriefingEvent(world, entity), explosionInteraction);
            // Pitch ranges from 0.56 to 0.84, as (1 + (a − b) × 0.2) × 0.7 with two random floats
            // in [0, 1).
            world.m_5594_(null, entity.m_20183_(), SoundRegistry.GRENADE_EXPLOSION.get(), SoundSource.BLOCKS, 3.0F,
                    (1.0F + (world.f_46441_.m_188501_() - world.f_46441_.m_188501_()) * 0.2F) * 0.7F);
            // Shake strength is 0.19 times the config factor within a radius derived from 18.
            ScreenShakeUtils.ScreenShake(world, entity.m_20182_(), PerformanceEngine.getShakeRadius(18),
                    0.19f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 13, 5);
            // The tremble radius truncates the blast radius and adds one, so 3.25 gives 4 blocks.
            if (breakTerrain && ForgeEventFactory.getMobGriefingEvent(world, entity)) BlockUtils.moveTrembleBlocks(world, (int) blastRadius + 1, entity, 0.2, 0.25, 0.2, false);
        }
    }
}
