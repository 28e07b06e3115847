/*
 * A thrown plasma grenade that sticks, spins while moving and detonates on its 60th tick with a
 * blast that does not grief. Each tick it counts its age, plays a charge sound at tick 40 and
 * stops sticking at tick 57. While attached to an entity it moves itself to that entity's position
 * plus the stored hit offset. onDeath passes into createExplosion, which on the server adds the
 * visual effect, explosion, sound and screen shake, and moves blocks only when terrain breaking is
 * asked for and mob griefing allows it.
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

public class PlasmaGrenadeEntity extends ThrowableItemEntity implements GeoEntity {

    /**
     * prevRotation holds the value rotation had before this tick's increase.
     */
    public float rotation;
    public float prevRotation;

    private int aliveTicks = 0;

    /**
     * Without a thrower only the plasma and stick flags are set.
     */
    public PlasmaGrenadeEntity(EntityType<? extends ThrowableItemEntity> entityType, Level worldIn) {
        super(entityType, worldIn);
        this.isPlasma = true;
        this.shouldStick = true;
    }

    /**
     * Thrown by an entity: it bounces, falls with 0.05 gravity, shows the grenade item and has a
     * max life of 60.
     */
    public PlasmaGrenadeEntity(EntityType<? extends ThrowableItemEntity> entityType, Level world, LivingEntity entity) {
        super(entityType, world, entity);
        setShouldBounce(true);
        setGravityVelocity(.05f);
        this.setItem(new ItemStack(ItemRegistry.PLASMA_GRENADE.get()));
        this.setMaxLife(60);
        this.isPlasma = true;
        this.shouldStick = true;
    }

    /**
     * Same as above with a caller-chosen max life, while detonation in the tick still follows its
     * own 60-tick count.
     */
    public PlasmaGrenadeEntity(Level world, LivingEntity entity, int timeLeft) {
        super(EntityRegistry.PLASMA_GRENADE.get(), world, entity);
        setShouldBounce(true);
        setGravityVelocity(.05f);
        this.setItem(new ItemStack(ItemRegistry.PLASMA_GRENADE.get()));
        setMaxLife(timeLeft);
        this.isPlasma = true;
        this.shouldStick = true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controller_entity", 1, event -> {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }));
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.prevRotation = rotation;
        aliveTicks++;

        double speed = this.m_20184_().m_82553_();
        // Spin grows with speed: a speed of 0.4 adds 20 per tick, and below 0.1 it stops turning.
        if (speed > 0.1) rotation += speed * 50;

        if(this.m_9236_().f_46443_) {
            this.m_9236_().m_6493_(ParticleTypes.f_123762_, true, this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 0, 0, 0);
        }

        // Detonation is tied to aliveTicks, not to the max life passed in.
        if (aliveTicks == 60) {
            this.onDeath();
        } else {
            if(aliveTicks == 40) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.PLASMA_GRENADE_CHARGE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
            } else if (aliveTicks == 57) {
                // Sticking is turned off three ticks before detonation.
                this.shouldStick = false;
            }

            // Skipped on the detonation tick.
            if (attachedEntity != null) bindToEntity(attachedEntity);
        }
    }

    public void bindToEntity(LivingEntity entity) {
        // Follows the entity by adding the stored hit offset to its current position, which
        // overwrites this tick's own movement.
        double x = entity.m_20185_() + hitPos.m_7096_();
        double y = entity.m_20186_() + hitPos.m_7098_();
        double z = entity.m_20189_() + hitPos.m_7094_();
        this.m_6034_(x, y, z);
    }

    @Override
    public void onDeath() {
        // Radius 3.25 with breakTerrain false, so this grenade's own blast never moves blocks.
        createExplosion(this, 3.25f, false);
    }

    public void createExplosion(Entity entity, float radius, boolean breakTerrain) {
        Level world = entity.m_9236_();

        if (world.m_5776_()) {
            return;
        }

        if (world instanceof ServerLevel server && !PerformanceEngine.hasPerformanceModeOn()) {
            AAALevel.addParticle(server, true, ParticleResourceRegistry.getPlasmaExplosion().clone().scale(0.85F).position(entity.m_20182_()));
        }

        // Only the block changes depend on the griefing event; the blast, sound and screen shake
        // always happen.
        boolean griefing = ForgeEventFactory.getMobGriefingEvent(world, entity);
        // NONE leaves blocks alone; TNT is used only when breakTerrain is true and griefing is allowed.
        Level.ExplosionInteraction mode = breakTerrain && griefing ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE;
        // The explosion causes no fire, and mode decides how blocks are handled.
        world.m_255391_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), radius, false, mode);

        // Pitch is (1 + (a - b) * 0.2) * 0.7 with two random floats in [0, 1), so it falls between
        // 0.56 and 0.84.
        world.m_5594_(null, entity.m_20183_(), SoundRegistry.PLASMA_GRENADE_EXPLOSION.get(), SoundSource.BLOCKS, 3.0f, (1.0F + (world.f_46441_.m_188501_() - world.f_46441_.m_188501_()) * 0.2F) * 0.7F);
        // Intensity is 0.19 times the configured factor, so a factor of 2.0 gives 0.38.
        ScreenShakeUtils.ScreenShake(world, entity.m_20182_(), PerformanceEngine.getShakeRadius(18), 0.19f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 13, 5);

        // The radius is cast to int, so 3.25 passes 3.
        if (breakTerrain && griefing) BlockUtils.moveTrembleBlocks(world, (int) radius, entity, 0.2, 0.2, 0.2, false);
    }
}
