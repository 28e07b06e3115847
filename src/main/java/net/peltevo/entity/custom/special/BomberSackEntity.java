/*
 * Defines a thrown bomb sack built on GroundBombEntity that spins in step with its speed and
 * switches to an explode animation once its explosion countdown is set. The level-only constructor
 * sets up bounce, gravity and a 20 tick fuse, while the type-and-level constructor leaves the
 * parent's defaults.
 */
package net.peltevo.entity.custom.special;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.peltevo.registry.EntityRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BomberSackEntity extends GroundBombEntity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * rotation grows each tick with speed, and prevRotation keeps the previous tick's angle so
     * both values are available together.
     */
    public float rotation;
    public float prevRotation;

    public BomberSackEntity(EntityType<? extends BomberSackEntity> type, Level world) {
        super(type, world);
    }

    public BomberSackEntity(Level world) {
        super(EntityRegistry.BOMBER_SACK.get(), world);
        this.setShouldBounce(true);
        this.setGravityVelocity(0.05F);
        this.setExplosionTicks(20);
    }

    /**
     * Adds no synced data entries of its own and does not call the parent's version.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.prevRotation = this.rotation;
        double speed = this.m_20184_().m_82553_();
        // Spin advances by speed times 50 only above 0.1 speed, so a speed of 0.4 adds 20 per tick
        // and a sack at rest stops turning.
        if (speed > 0.1) {
            this.rotation = (float) (this.rotation + speed * 50);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller_bomber_sack", 1, event -> {
            // A positive explosion countdown switches to the explode animation after a 1 tick
            // blend; otherwise the idle loop plays.
            if (this.getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.sack.explode"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.sack.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
