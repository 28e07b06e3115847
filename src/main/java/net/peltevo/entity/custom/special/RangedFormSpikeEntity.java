/*
 * Defines a projectile spike that flies with arrow physics, takes its damage from its shooter at
 * launch and plays a looping idle animation. Each tick it checks its age before anything else and
 * removes itself once past EXPIRE_TIME. An entity it touches must first pass a filter that rejects
 * flood forms. A living target is then hurt, burned and marked by a particle splash, and the spike
 * is removed. The damage value is written to the save and read back, so a restored spike keeps it.
 */
package net.peltevo.entity.custom.special;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Bone spike spewed by the ranged form. It flies like an arrow, hurts and acid-burns the first
 * non-flood entity it hits, sticks into blocks and crumbles after a while. It can never be picked
 * up.
 */
public class RangedFormSpikeEntity extends AbstractArrow implements GeoEntity {
    /**
     * Ticks a spike lasts, stuck or flying.
     */
    protected static final int EXPIRE_TIME = 200;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The default for spikes built without a shooter, and the value kept when a save has no
     * spikeDamage entry.
     */
    private float damage = 5.0F;

    /**
     * Leaves damage at 5 unless a later load replaces it.
     */
    public RangedFormSpikeEntity(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The attribute value is a double and is narrowed to float here.
     */
    public RangedFormSpikeEntity(Level pLevel, LivingEntity pShooter) {
        super(EntityRegistry.RANGED_FORM_SPIKE_ENTITY.get(), pShooter, pLevel);
        // The ranged form's attack attribute holds the configured ranged damage.
        this.damage = (float) pShooter.m_21133_(Attributes.f_22281_);
    }

    @Override
    public void m_8119_() {
        // The test is strictly greater, so with EXPIRE_TIME 200 the spike still moves on tick 200
        // and is removed when the count reaches 201. Returning early skips the inherited update
        // for that tick.
        if (this.f_19797_ > EXPIRE_TIME) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
    }

    /**
     * Both tests must pass, and the parent's own checks are evaluated first.
     */
    @Override
    protected boolean m_5603_(Entity pTarget) {
        // Flood forms, the shooter included, are never hit.
        return super.m_5603_(pTarget) && !EntityRegistry.FLOOD_FORMS.contains(pTarget);
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        Entity entity = pResult.m_82443_();
        // Damage needs both a living target and a living owner, so an ownerless spike only
        // splashes and vanishes.
        if (entity instanceof LivingEntity livingEntity && this.m_19749_() instanceof LivingEntity owner) {
            if (livingEntity.m_6469_(this.m_269291_().m_269299_(this, owner), this.damage)) {
                livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 100, 0), owner);
            }
            // A blocking player has the shield disabled whether or not the damage landed.
            if (livingEntity instanceof Player player && player.m_21254_()) {
                player.m_36384_(true);
            }
        }
        // Particles are sent only from the server side: 4 of them with a spread of 0.1 on each
        // axis and a speed of 0.05.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 4, 0.1D, 0.1D, 0.1D, 0.05D);
        }
        // Removal follows any entity hit, even on a non-living entity, so the spike never passes
        // through or lingers.
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // This stores the value taken from the shooter, so a reloaded spike does not fall back to
        // 5.
        pCompound.m_128350_("spikeDamage", this.damage);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Without the key, the current value stays in place.
        if (pCompound.m_128441_("spikeDamage")) {
            this.damage = pCompound.m_128457_("spikeDamage");
        }
    }

    @Override
    protected ItemStack m_7941_() {
        // An empty stack means there is no item to give back.
        return ItemStack.f_41583_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // One controller loops "idle" indefinitely, with a transition length of 1 tick.
        controllerV.add(new AnimationController<>(this, "controller_entity", 1, event -> event.setAndContinue(RawAnimation.begin().thenLoop("idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
