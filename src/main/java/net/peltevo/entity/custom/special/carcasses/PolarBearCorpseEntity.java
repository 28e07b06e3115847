/*
 * Gives CorpseEntity GeckoLib animation. One controller checks getFallTimer on each poll and holds
 * fall_over while it is positive, otherwise playing decay once, with a per-entity cache behind it.
 * A static builder fixes the attributes. The overrides pick the burn sound and a 0.6 shake, higher
 * than the 0.35 of the chicken and fox corpses.
 */
package net.peltevo.entity.custom.special.carcasses;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.peltevo.entity.categories.CorpseEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PolarBearCorpseEntity extends CorpseEntity implements GeoEntity {

    public PolarBearCorpseEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
    {
        super(pEntityType, pLevel);
    }

    /**
     * Made once per entity after the super constructor; the getter returns it unchanged.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static AttributeSupplier.Builder createAttributes() {
        // Seven m_22268_ calls on the m_21183_ builder, each fixing one Attributes constant to a
        // set value.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, (double) 16)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22282_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 0)
                ;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controllerCorpse", 7, event -> {
            // Polled on each animation update; thenPlayAndHold freezes fall_over on its last frame
            // while the timer stays positive.
            if (this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("fall_over"));
            }
            return event.setAndContinue(RawAnimation.begin().thenPlay("decay"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public SoundEvent getBurnedSound() {
        return SoundEvents.f_12282_;
    }

    /**
     * Matches the donkey corpse's value.
     */
    @Override
    public float getScreenshakeIntensity()
    {
        return 0.6f;
    }
}
