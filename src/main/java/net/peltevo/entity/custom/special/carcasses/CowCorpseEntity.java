/*
 * Makes a CorpseEntity subclass that GeckoLib can animate: its controller reads getFallTimer on
 * each poll to choose between a held fall_over pose and a one-shot decay clip, backed by a
 * per-entity instance cache. Attributes come from a fixed static builder. Only the burn sound is
 * overridden, so the shake strength is inherited rather than set here.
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

public class CowCorpseEntity extends CorpseEntity implements GeoEntity {

    public CowCorpseEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
    {
        super(pEntityType, pLevel);
    }

    /**
     * One cache per entity, made after super() returns and handed to GeckoLib by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static AttributeSupplier.Builder createAttributes() {
        // Seven m_22268_ calls on the m_21183_ builder, each setting one Attributes constant to a
        // fixed number.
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
            // Checked on every poll: fall_over holds its final frame while the timer is above
            // zero; otherwise decay plays once.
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
        return SoundEvents.f_11831_;
    }
}
