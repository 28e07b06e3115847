/*
 * Defines a projectile entity that GeckoLib animates. Each instance owns its own animation cache,
 * and a single controller loops the brute grenade idle animation. Three constructors cover a
 * caller-supplied entity type, the registered BRUTE_GRENADE type, and creation from a Forge spawn
 * message.
 */
package net.drasara.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.peltevo.registry.EntityRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BruteGrenadeEntity extends ProjectileEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BruteGrenadeEntity(EntityType<? extends ProjectileEntity> entityType, Level world) {
        super(entityType, world);
        // Only this constructor sets f_19811_ to true; the other two constructors leave whatever
        // value the superclass constructor sets.
        this.f_19811_ = true;
    }

    public BruteGrenadeEntity(Level level) {
        super(EntityRegistry.BRUTE_GRENADE.get(), level);
    }

    public BruteGrenadeEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(EntityRegistry.BRUTE_GRENADE.get(), world);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The transition length is 1, and the handler returns setAndContinue with the looping idle
        // animation on every call.
        data.add(new AnimationController<>(this, "controller_entity", 1, event -> {
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.brute_grenade.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
