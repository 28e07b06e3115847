/*
 * Surrogate organic form, the stage after the large deficient form: it strolls when untargeted and
 * avoids players, iron golems and monsters, but instead of avoiding villagers it adds a
 * NearestAttackableTargetGoal for them through f_21346_. It has its own idle and step sounds. Its
 * evolve() plays a spawn sound, emits smoke, guts, vanilla and blood particles on server levels,
 * then replaces itself with a randomly scaled ThrasherFormEntity that can be made stale.
 */
package net.peltevo.entity.custom.organic;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.MergeWithOthersGoal;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.entity.categories.OrganicForm;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SurrogateFormEntity extends OrganicForm implements GeoEntity, Flammable {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SurrogateFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Highest values of the four forms: 22 for f_22276_ and 2D for f_22284_, twice the deficient
     * forms' 1D; the other three values match theirs.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22276_, 22)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22284_, 2D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {

            //Only wander while there is no target
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        f_21345_.m_25352_(1, new AvoidEntityGoal<Player>(this, Player.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(1, new AvoidEntityGoal<IronGolem>(this, IronGolem.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(1, new AvoidEntityGoal<Monster>(this, Monster.class, 16.0F, 0.4F, 0.5D));
        // NearestAttackableTargetGoal is the only goal here added through f_21346_ rather than
        // f_21345_; every other goal matches the deficient forms, minus their villager avoidance.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Villager.class, true));
        f_21345_.m_25352_(0, new MergeWithOthersGoal(this, 0.8D));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Uses the animation.surrogate_form walk and idle clips with the same 7-tick controller
        // setup as the deficient forms.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.surrogate_form.walk"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.surrogate_form.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.SURROGATE_FORM_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        // Parent behaviour runs first, then the surrogate step sound plays with m_6121_() and 0.8f
        // as its last two arguments.
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.SURROGATE_FORM_STEP.get(), this.m_6121_(), 0.8f);
    }

    @Override
    public int getEvolutionMass() {
        // Threshold is getNextStageFormMass; the starting mass below is the surrogate mass, which
        // LargeDeficientFormEntity returns as its evolution mass.
        return getNextStageFormMass();
    }

    @Override
    public int getStartingMass() {
        return getSurrogateFormMass();
    }

    @Override
    public void evolve() {
        // The spawn sound is played at m_20183_() on SoundSource.HOSTILE with 1.5f and 0.9f,
        // outside the ServerLevel check, so it is issued on every level type.
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.THRASHER_FORM_SPAWN.get(), SoundSource.HOSTILE, 1.5f, 0.9f);

        if (m_9236_() instanceof ServerLevel world) {
            // The AAALevel smoke, a clone of the temporary flood smoke scaled to 0.5F, is skipped
            // entirely in performance mode, while the three m_8767_ bursts below still run with
            // counts from PerformanceEngine.getParticleCount.
            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true,
                        ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.5F)
                                .position(m_20208_(0.25), m_20188_() + 0.2, m_20262_(0.25)));
            // Guts are placed at m_20208_(0.5), m_20187_() + 0.35 and m_20262_(0.65) with base
            // count 20, spreads 0.1, 0.2, 0.1, and a last argument from
            // ParticleUtils.getDownwardsSmallSpread using f_19796_.
            world.m_8767_(ParticleRegistry.GUTS.get(),
                    m_20208_(0.5), m_20187_() + 0.35, m_20262_(0.65),
                    PerformanceEngine.getParticleCount(20),
                    0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123812_,
                    m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25),
                    PerformanceEngine.getParticleCount(8),
                    0.1, 0.2, 0.1, 0.01);
            // Blood splash mirrors the guts call but at 0.25 offsets and 0.25 above m_20187_().
            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25),
                    PerformanceEngine.getParticleCount(20),
                    0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }

        // The thrasher receives no organic mass from this entity, only the m_20182_() placement,
        // the m_20154_() value and a scale.
        ThrasherFormEntity thrasherFormEntity = new ThrasherFormEntity(EntityRegistry.THRASHER_FORM.get(), m_9236_());
        thrasherFormEntity.m_20219_(this.m_20182_());
        // Only a 0 result from m_188503_(25) on the level's m_213780_() makes the thrasher stale;
        // any other result leaves it as built.
        if(m_9236_().m_213780_().m_188503_(25) == 0) {
            thrasherFormEntity.makeStale();
        }
        thrasherFormEntity.m_21563_().m_24964_(m_20154_());
        // randomizeScale(2.5f) is applied before m_7967_ adds the thrasher, and this entity's
        // m_146870_() runs last.
        thrasherFormEntity.randomizeScale(2.5f);
        m_9236_().m_7967_(thrasherFormEntity);
        m_146870_();
    }

}
