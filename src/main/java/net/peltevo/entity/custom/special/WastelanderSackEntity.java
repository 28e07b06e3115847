/*
 * Defines a bouncing sack bomb that, when it explodes, leaves a lingering effect cloud and blasts
 * nearby living entities. The short constructor configures the GroundBombEntity parent for
 * bouncing, with 0.05 gravity and 20 explosion ticks. explode() runs the parent's explosion first,
 * then spawnLingeringCloud, then burst. burst applies effects, knockback, damage and blood blocks
 * to every living non-flood entity within 5 blocks, then sends particles when the level is a
 * ServerLevel. The animation controller switches to the explode clip while explosion ticks remain.
 */
package net.peltevo.entity.custom.special;

import java.util.List;
import java.util.Objects;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WastelanderSackEntity extends GroundBombEntity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WastelanderSackEntity(EntityType<? extends WastelanderSackEntity> type, Level world) {
        super(type, world);
    }

    public WastelanderSackEntity(Level world) {
        super(EntityRegistry.WASTELANDER_SACK.get(), world);
        setShouldBounce(true);
        setGravityVelocity(0.05F);
        setExplosionTicks(20);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * The cloud is centred on the sack and carries four effects of 400 ticks at amplifier 1; it
     * takes effect only once added to the level at the end.
     */
    private void spawnLingeringCloud() {
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(6);
        // The derived value is floor(m_19748_() / 3 * 1.2); for example, a result of 6 from
        // m_19748_ gives floor(2.4) = 2.
        cloud.m_19734_(Mth.m_14107_((double) cloud.m_19748_() / 3.0D * 1.2D));
        // The rate is the negative ratio of m_19743_ to m_19748_, so the value set by m_19712_
        // shrinks by that fraction per step.
        cloud.m_19738_(-cloud.m_19743_() / (float)cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 400, 1));
        cloud.m_19716_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 400, 1));
        cloud.m_19716_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 400, 1));
        cloud.m_19716_(new MobEffectInstance(EffectRegistry.DECAY.get(), 400, 1));
        this.m_9236_().m_7967_(cloud);
    }

    private void burst() {
        AABB boundingBox = this.m_20191_().m_82400_(5.0F);
        // The list comes from the sack's box grown by 5 in every direction and excludes the sack
        // itself.
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (!EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                    // These four effects last 200 ticks at amplifier 0, half the cloud's duration
                    // and one amplifier lower, and each entity is given as its own source.
                    livingEntity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 200, 0), livingEntity);
                    livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 200, 0), livingEntity);
                    livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 200, 0), livingEntity);
                    livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.DECAY.get(), 200, 0), livingEntity);
                    livingEntity.f_20883_ = livingEntity.f_20885_;
                    float dist = this.m_20270_(livingEntity);
                    // The push direction is the sack's yaw plus 90 degrees, scaled to length 5;
                    // for a yaw of 0 it is roughly (0, 5) on x and z.
                    float offsetX = (float) Math.cos(Math.toRadians(this.m_146908_() + 90F)) * 5F;
                    float offsetZ = (float) Math.sin(Math.toRadians(this.m_146908_() + 90F)) * 5F;
                    float res = (float) Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_();
                    // Entities whose attribute value is above 3 are pushed less: a value of 4
                    // gives 1 / 4.1 ≈ 0.244, and anything at or below 3 gives the full factor of
                    // 1.
                    float resistance = res > 3.0F ? 1 / (res + 0.1F) : 1.0F;
                    // The horizontal push falls off with 1/dist. For example, with z offset 5, a
                    // random value of 0.5, resistance 1 and dist 2, it gives 5 * 0.5 * 0.25 * 1 *
                    // 0.5 = 0.3125; the vertical push is at most 0.5 * resistance.
                    livingEntity.m_5997_(offsetX * resistance * f_19796_.m_188501_() * 0.25D * (1/dist), 0.5D * f_19796_.m_188501_() * resistance, offsetZ * f_19796_.m_188501_() * 0.25D * resistance * (1/dist));
                    // Fixed damage of 2π ≈ 6.28 from the form-exploded damage source.
                    livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), 2 * (float) Math.PI);
                    // Blood covers the sack's own box grown by 1, not the victim's, and runs once
                    // per affected entity, so the same cells are revisited when several entities
                    // are hit.
                    AABB aabb = this.m_20191_().m_82400_(1.0f);
                    Iterable<BlockPos> blocks = BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_));
                    for (BlockPos blockpos : blocks) {
                        BlockUtils.generateBlood(this.m_9236_(), blockpos);
                    }
                }
            }
        }
        // Particles are only sent through a ServerLevel; the counts pass through
        // PerformanceEngine.getParticleCount.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_() + 1D, this.m_20189_(), PerformanceEngine.getParticleCount(85), 0.2D, 0.8D, 0.4D, 0.15D);
            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            server.m_8767_(ParticleTypes.f_123747_, this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), PerformanceEngine.getParticleCount( 9), 0.1D, 0.2D, 0.1D, 0.01D);
        }
    }

    @Override
    public void explode() {
        // The parent explosion runs before the cloud and burst, so both act on the world as the
        // parent leaves it.
        super.explode();
        spawnLingeringCloud();
        burst();
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controller_wastelander_sack", 1, event -> {
            // The explode clip plays once while getExplosionTicks() is above 0; otherwise the idle
            // clip loops.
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
