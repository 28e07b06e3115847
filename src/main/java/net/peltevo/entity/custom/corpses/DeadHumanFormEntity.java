/*
 * Defines the human form corpse, a BodyEntity with one GeckoLib controller and the same fixed
 * attribute values as the other corpse classes here. It adds no synced data, NBT handling or
 * tuning overrides, so scaling, fall timing and sounds are inherited.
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

public class DeadHumanFormEntity extends BodyEntity implements GeoEntity {

    /**
     * One GeckoLib cache per entity, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadHumanFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Fixed values only, with no config reads, matching the other corpse classes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22276_, 1)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22282_, 0)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 0);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllerV) {
        // With a 7-tick transition: while getFallTimer() is positive the fall clip plays once and
        // holds its last frame; otherwise the idle loop depends on corpse_head_shake_animation,
        // read live on every evaluation so a config change applies on the next pass.
        controllerV.add(new AnimationController<>(this,"controller1", 7, event -> {
            if(this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.human.form.fall"));
            } else {
                if(DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                    return event.setAndContinue(RawAnimation.begin().thenLoop("dead.human.form.idle"));
                } else{
                    return event.setAndContinue(RawAnimation.begin().thenLoop("dead.human.form.idle.noshake"));
                }
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
