/*
 * Small deficient organic form, whose evolve() starts the chain small, medium, large, surrogate,
 * thrasher: it strolls when untargeted, avoids players, iron golems, monsters and villagers, and
 * swaps itself for a MediumDeficientFormEntity with the same organic mass. Unlike the medium and
 * large forms it overrides neither getStartingMass nor getEvolutionMass, so both come from
 * OrganicForm.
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

public class SmallDeficientFormEntity extends OrganicForm implements GeoEntity, Flammable {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SmallDeficientFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Lowest f_22276_ value of the four forms at 3; the remaining attribute values are the same as
     * in the medium and large forms.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22276_, 3)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22284_, 1D);
    }

    @Override
    protected void m_8099_() {
        // Goal list is identical to the medium and large forms, including the four
        // AvoidEntityGoals at 1 and MergeWithOthersGoal at 0.
        f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4F));
        f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {

            //Only wander while there is no target
            @Override
            public boolean m_8036_() {
                // The target check is repeated in both overrides; with it in only one, the
                // superclass result alone would decide the other case.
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
        // Clip names carry the small.deficient.form prefix; the controller name, 7-tick transition
        // and isMoving switch are shared with the other forms.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("small.deficient.form.move"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenPlay("small.deficient.form.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void evolve() {
        // After the parent's evolve() runs, the medium form is created in m_9236_(), placed from
        // m_20182_(), given this entity's organic mass, previous organic mass and m_20154_(), then
        // added through m_7967_ before this entity's m_146870_() call.
        super.evolve();

        MediumDeficientFormEntity mediumDeficientFormEntity = new MediumDeficientFormEntity(EntityRegistry.MEDIUM_DEFICIENT_FORM.get(), m_9236_());
        mediumDeficientFormEntity.m_20219_(this.m_20182_());
        mediumDeficientFormEntity.setOrganicMass(getOrganicMass());
        mediumDeficientFormEntity.setPrevOrganicMass(getPrevOrganicMass());
        mediumDeficientFormEntity.m_21563_().m_24964_(m_20154_());
        m_9236_().m_7967_(mediumDeficientFormEntity);
        m_146870_();
    }

}
