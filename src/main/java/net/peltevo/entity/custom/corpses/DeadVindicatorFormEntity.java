/*
 * Defines the vindicator corpse as a BodyEntity driven by GeckoLib through a single animation
 * controller. registerControllers attaches that controller, and GeckoLib tracks its playback in
 * the cache returned by getAnimatableInstanceCache. The static createAttributes builder provides
 * the corpse's attribute values independently of any instance.
 */
package net.peltevo.entity.custom.corpses;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BodyEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DeadVindicatorFormEntity extends BodyEntity implements GeoEntity {

    /**
     * Made once per entity with this as owner. GeckoLib keeps the vindicator corpse's animation
     * state in it, so getAnimatableInstanceCache must always return this field.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadVindicatorFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base builder from LivingEntity.m_21183_() with seven values: 16.0 for f_22277_, 1.0 for
        // f_22276_ and f_22278_, and 0.0 for the remaining four keys.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22268_(Attributes.f_22279_, 0.0D).m_22268_(Attributes.f_22276_, 1.0D).m_22268_(Attributes.f_22281_, 0.0D).m_22268_(Attributes.f_22282_, 0.0D).m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22284_, 0.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // 7 is the transition length in ticks GeckoLib uses when switching between the fall and
        // idle clips. Because the lambda runs again on each evaluation, the timer and config flag
        // are never cached.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (this.getFallTimer() > 0) {
                // Plays the fall clip once and holds its last frame. This choice takes precedence
                // over the idle loops while getFallTimer() returns more than zero.
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.vindicator.form.fall"));
            } else if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.vindicator.form.idle"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.vindicator.form.idle.noshake"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
