/*
 * Large deficient organic form: a GeckoLib-animated mob that strolls while it has no target,
 * avoids players, iron golems, monsters and villagers, and on evolve() replaces itself with a
 * SurrogateFormEntity carrying its organic mass. Its mass hooks link the growth chain: it starts
 * at the large-deficient mass, the value the medium form evolves at, and evolves at the surrogate
 * mass, the value the surrogate form starts at.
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

public class LargeDeficientFormEntity extends OrganicForm implements GeoEntity, Flammable {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public LargeDeficientFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Of the five base values only the third, f_22276_, changes between the deficient forms: 3, 6
     * and 11 for small, medium and large, against 22 for the surrogate.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22276_, 11)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22284_, 1D);
    }

    @Override
    protected void m_8099_() {
        // Goals are added with the numbers 0, 1, 4, 5 and 8; four AvoidEntityGoals share 1, the
        // stroll and EscapeFromVehicleGoal share 4, and MergeWithOthersGoal alone gets 0.
        f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {

            //Only wander while there is no target
            @Override
            public boolean m_8036_() {
                // Both overrides put the same null check on top of the superclass answer, so the
                // stroll is held back whenever f_25725_.m_5448_() is non-null.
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
        f_21345_.m_25352_(1, new AvoidEntityGoal<Villager>(this, Villager.class, 16.0F, 0.4F, 0.5D));
        f_21345_.m_25352_(0, new MergeWithOthersGoal(this, 0.8D));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Controller named controller1 with a 7-tick transition; each update picks the move or
        // idle clip from event.isMoving(), and setAndContinue keeps it playing in either branch.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("large.deficient.form.move"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenPlay("large.deficient.form.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public int getEvolutionMass() {
        return getSurrogateFormMass();
    }

    @Override
    public int getStartingMass() {
        return getLargeDeficientMass();
    }

    @Override
    public void evolve() {
        super.evolve();

        // The surrogate is built in this entity's level and receives its m_20182_() value, organic
        // mass, previous organic mass and m_20154_() before m_7967_ adds it, so it enters already
        // carrying this entity's state; m_146870_() on this entity comes last.
        SurrogateFormEntity surrogateFormEntity = new SurrogateFormEntity(EntityRegistry.SURROGATE_FORM.get(), m_9236_());
        surrogateFormEntity.m_20219_(this.m_20182_());
        surrogateFormEntity.setOrganicMass(getOrganicMass());
        surrogateFormEntity.setPrevOrganicMass(getPrevOrganicMass());
        surrogateFormEntity.m_21563_().m_24964_(m_20154_());
        m_9236_().m_7967_(surrogateFormEntity);
        m_146870_();
    }

}
