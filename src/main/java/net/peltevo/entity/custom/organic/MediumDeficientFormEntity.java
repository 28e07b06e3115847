/*
 * Medium deficient organic form, the middle deficient stage: it wanders only while it has no
 * target, avoids players, iron golems, monsters and villagers, and on evolve() is replaced by a
 * LargeDeficientFormEntity that takes over its organic mass and previous mass. getStartingMass
 * returns the medium-deficient mass and getEvolutionMass the large-deficient mass, which is
 * exactly the value the large form starts at.
 */
package net.peltevo.entity.custom.organic;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.MergeWithOthersGoal;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.entity.categories.OrganicForm;
import net.peltevo.registry.EntityRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MediumDeficientFormEntity extends OrganicForm implements GeoEntity, Flammable {

    /**
     * Per-entity GeckoLib cache, created with the entity and returned unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MediumDeficientFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Third attribute f_22276_ is 6 here, between the small form's 3 and the large form's 11; the
     * other four values match the small and large forms.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22276_, 6)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22284_, 1D);
    }

    @Override
    protected void m_8099_() {
        // Goal numbers used: 5 for the swim-dive goal, 4 for strolling and vehicle escape, 8 for
        // looking around, 1 for each avoidance goal and 0 for merging.
        f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {

            //Only wander while there is no target
            @Override
            public boolean m_8036_() {
                // This override and the one below each add the same null check to the superclass
                // result, so wandering is blocked in both cases once f_25725_.m_5448_() returns a
                // value.
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // All four avoidance goals take identical arguments, 16.0F, 0.4F and 0.5D, and differ only
        // in the class they match; Monster.class covers every Monster subclass.
        f_21345_.m_25352_(1, new AvoidEntityGoal<Player>(this, Player.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(1, new AvoidEntityGoal<IronGolem>(this, IronGolem.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(1, new AvoidEntityGoal<Monster>(this, Monster.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(1, new AvoidEntityGoal<Villager>(this, Villager.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(0, new MergeWithOthersGoal(this, 0.8D));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // The 7 passed here is the transition length in ticks between the move and idle clips
        // chosen by event.isMoving().
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("medium.deficient.form.move"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenPlay("medium.deficient.form.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public int getEvolutionMass() {
        return getLargeDeficientMass();
    }

    @Override
    public int getStartingMass() {
        return getMediumDeficientMass();
    }

    @Override
    public void evolve() {
        // Parent evolve() logic runs before the large form is built and before m_146870_() is
        // called on this entity.
        super.evolve();

        // Mass and previous mass are copied across unchanged, so a medium form holding, say, 40
        // mass yields a large form holding 40.
        LargeDeficientFormEntity largeDeficientFormEntity = new LargeDeficientFormEntity(EntityRegistry.LARGE_DEFICIENT_FORM.get(), m_9236_());
        largeDeficientFormEntity.m_20219_(this.m_20182_());
        largeDeficientFormEntity.setOrganicMass(getOrganicMass());
        largeDeficientFormEntity.setPrevOrganicMass(getPrevOrganicMass());
        largeDeficientFormEntity.m_21563_().m_24964_(m_20154_());
        m_9236_().m_7967_(largeDeficientFormEntity);
        m_146870_();
    }

}
