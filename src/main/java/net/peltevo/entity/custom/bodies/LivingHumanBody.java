/*
 * Defines a living body entity, animated by GeckoLib, whose spawnEvolution replaces a given entity
 * with a newly created human form entity at the same position. Its attribute builder mixes fixed
 * values with health and damage values read from the server config. One animation controller picks
 * a looping clip from the entity's movement state. The evolution path runs in a fixed order:
 * create the new entity, pass over leg and foot gear, place it, add it to the level, play a sound,
 * emit particles on the server side, and finally call m_146870_ on the source entity.
 */
package net.peltevo.entity.custom.bodies;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.LivingBodyEntity;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LivingHumanBody extends LivingBodyEntity implements GeoEntity {

    /**
     * GeckoLib cache for this entity's animation state; each instance creates its own, and
     * getAnimatableInstanceCache returns it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public LivingHumanBody(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)

                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.living_body_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.living_body_damage.get())
                .m_22268_(Attributes.f_22282_, .1D)
                .m_22268_(Attributes.f_22283_, 1.0D)

                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22284_, 1);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The branches are tested in order with a 7-tick transition, so the fall clip takes
        // priority over swim whenever all three of its conditions hold.
        controllers.add(new AnimationController<>(this, "controllerHumanBody", 7, event -> {
            if (!this.m_20096_() && !this.m_20069_() && this.canTakeFallDamage()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("living.human.body.fall"));
            } else if (this.m_5842_() && !this.m_20096_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("living.human.body.swim"));
            } else if (!event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("living.human.body.idle"));
            } else if (event.isMoving() && !this.m_5912_()){
                return event.setAndContinue(RawAnimation.begin().thenLoop("living.human.body.walk"));
            } else if (event.isMoving() && this.m_5912_()){
                return event.setAndContinue(RawAnimation.begin().thenLoop("living.human.body.sprint"));
            }
            // Reached only when the first two branches fail, the entity is not moving and m_5912_
            // is true; returning CONTINUE without setting a clip keeps the current animation
            // playing.
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void spawnEvolution(LivingEntity entity) {
        // The new entity is created in the source entity's level, not necessarily in this body's
        // level.
        HumanFormEntity humanFormEntity = EntityRegistry.HUMAN_FORM.get().m_20615_(entity.m_9236_());
        ItemStack legStack = entity.m_6844_(EquipmentSlot.LEGS);
        ItemStack feetStack = entity.m_6844_(EquipmentSlot.FEET);

        assert humanFormEntity != null;
        // Leg and foot stacks are handed over only when the new form allows armor; otherwise it
        // starts with those slots as its own defaults leave them.
        if (humanFormEntity.canSpawnWithArmor()) {
            humanFormEntity.m_8061_(EquipmentSlot.LEGS, legStack);
            humanFormEntity.m_8061_(EquipmentSlot.FEET, feetStack);
        }
        humanFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());

        humanFormEntity.setTransformed(true);
        humanFormEntity.m_6593_(entity.m_7770_());
        // A value of 0.0 is set for both slots that may have just been filled from the source
        // entity.
        humanFormEntity.m_21409_(EquipmentSlot.LEGS, 0.0F);
        humanFormEntity.m_21409_(EquipmentSlot.FEET, 0.0F);

        // The source is removed last, at the final step, because the sound and particle positions
        // below still read its position.
        this.m_9236_().m_7967_(humanFormEntity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2F, 1.0F);

        if (entity.m_9236_() instanceof ServerLevel server) {
            // Performance mode skips only the AAA smoke effect; the standard particles on the next
            // call still spawn, with a count taken from PerformanceEngine.getParticleCount(3).
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(server,
                        true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
            }

            server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0.0);
        }

        entity.m_146870_();
    }
}
