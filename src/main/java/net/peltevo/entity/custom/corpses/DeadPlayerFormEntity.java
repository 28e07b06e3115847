/*
 * Defines a corpse body entity that adds no synced data or save logic of its own. It relies on
 * BodyEntity for the scaling factor, pitch and screen shake values. It supplies base attributes,
 * where the first value is twice that of the other corpse forms. It also supplies a GeckoLib
 * controller that plays the player fall clip while the fall timer is positive and otherwise loops
 * one of two idle clips, chosen by the head-shake config flag.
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

public class DeadPlayerFormEntity extends BodyEntity implements GeoEntity {

    /**
     * GeckoLib animation state for this instance, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadPlayerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Differs from the other corpse forms only in the first attribute, 32.0 instead of 16.0; the
     * remaining six values match.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22282_, 0.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22281_, 0.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // A single controller named "controller1" with a 7-tick transition between clips.
        controllerV.add(new AnimationController[] {new AnimationController(this, "controller1", 7, event -> {
            // The fall branch is tested first, so a positive fall timer overrides both idle loops.
            // The fall clip plays once and holds its final frame.
            if (this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.player.form.fall"));
            }

            // Read on every handler call: true loops the shaking idle, and false loops the
            // "noshake" idle.
            if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.player.form.idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("dead.player.form.idle.noshake"));
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
