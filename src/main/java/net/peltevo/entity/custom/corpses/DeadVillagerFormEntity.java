/*
 * Defines the villager corpse as a BodyEntity that GeckoLib animates through one controller.
 * GeckoLib calls registerControllers to attach the controller, and it keeps the resulting
 * animation state in the per-instance cache that getAnimatableInstanceCache hands back.
 * createAttributes is static and builds this corpse's attribute values without needing an
 * instance.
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

public class DeadVillagerFormEntity extends BodyEntity implements GeoEntity {

    /**
     * Owned by this entity. GeckoLib stores its animation state here, so the getter below must
     * return this same instance every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadVillagerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Chains seven m_22268_ entries onto LivingEntity.m_21183_(). f_22277_ gets 16.0 and
        // f_22276_ and f_22278_ get 1.0, while f_22279_, f_22281_, f_22282_ and f_22284_ are all
        // 0.0.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22268_(Attributes.f_22279_, 0.0D).m_22268_(Attributes.f_22276_, 1.0D).m_22268_(Attributes.f_22281_, 0.0D).m_22268_(Attributes.f_22282_, 0.0D).m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22284_, 0.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // The 7 sets GeckoLib's transition time in ticks when the chosen clip changes. The handler
        // is evaluated repeatedly, so each run re-checks the fall timer and the server config
        // flag.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (this.getFallTimer() > 0) {
                // thenPlayAndHold plays the fall once and freezes on its final frame. This branch
                // keeps priority over both idle loops for as long as getFallTimer() is positive.
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.villager.form.fall"));
            } else if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.villager.form.idle"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.villager.form.idle.noshake"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
