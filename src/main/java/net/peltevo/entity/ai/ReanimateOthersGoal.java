/*
 * Makes a mob walk to a nearby corpse entity and turn it into a living form. The partner field is
 * the shared state: m_8036_ and m_8045_ fill it from getFreePartner, which picks the closest
 * entity of partnerClass in range, and m_8037_ moves the mob toward it. Within 2.5 blocks, a coin
 * flip each tick triggers the conversion. reanimateForms spawns the matching living form with the
 * corpse's state copied over, the corpse is marked taken, sound and particles play at it, and
 * m_146870_ is called on both the mob and the corpse.
 */
package net.peltevo.entity.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.base.BruteFormEntity;
import net.peltevo.entity.custom.base.DrownedFormEntity;
import net.peltevo.entity.custom.base.EvokerFormEntity;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.base.JackalFormEntity;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.base.PillagerFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.base.TraderFormEntity;
import net.peltevo.entity.custom.base.VillagerFormEntity;
import net.peltevo.entity.custom.base.VindicatorFormEntity;
import net.peltevo.entity.custom.base.WitchFormEntity;
import net.peltevo.entity.custom.corpses.DeadBruteFormEntity;
import net.peltevo.entity.custom.corpses.DeadDrownedFormEntity;
import net.peltevo.entity.custom.corpses.DeadEvokerFormEntity;
import net.peltevo.entity.custom.corpses.DeadHumanFormEntity;
import net.peltevo.entity.custom.corpses.DeadJackalFormEntity;
import net.peltevo.entity.custom.corpses.DeadMarineFormEntity;
import net.peltevo.entity.custom.corpses.DeadPillagerFormEntity;
import net.peltevo.entity.custom.corpses.DeadPlayerFormEntity;
import net.peltevo.entity.custom.corpses.DeadSangheiliFormEntity;
import net.peltevo.entity.custom.corpses.DeadTraderFormEntity;
import net.peltevo.entity.custom.corpses.DeadVillagerFormEntity;
import net.peltevo.entity.custom.corpses.DeadVindicatorFormEntity;
import net.peltevo.entity.custom.corpses.DeadWitchFormEntity;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;

public class ReanimateOthersGoal extends Goal {
    /**
     * An instance field rather than a shared constant, because it is built in the constructor from
     * this goal's own selection predicate. Every getFreePartner search uses it.
     */
    private final TargetingConditions PARTNER_TARGETING;
    /**
     * Taken from the mob once, at construction. getFreePartner searches this level, while the
     * sound and particles use the partner's own level instead.
     */
    protected final Level level;
    /**
     * The mob running this goal. It is the reference for the partner search and distance checks,
     * and it is itself passed to m_146870_ once a reanimation happens.
     */
    protected final PathfinderMob mob;
    /**
     * Class of the entities searched for as candidates. getFreePartner does not look at taken
     * status, so canTake is what later filters out corpses already used by another goal.
     */
    private final Class<? extends PathfinderMob> partnerClass;
    @Nullable
    protected PathfinderMob partner;
    /**
     * Speed factor passed to the navigation call in m_8037_ on every tick.
     */
    private final double speedModifier;
    /**
     * Uses the mob's own runtime class as the partner class. With this constructor, canTake only
     * ever succeeds if that class is a BodyEntity or an UnarmedFloodedGolemEntity.
     */
    public ReanimateOthersGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, mob.getClass());
    }
    /**
     * Passes null as the selection predicate to the full constructor.
     */
    public ReanimateOthersGoal(PathfinderMob mob, double speedModifier, Class<? extends PathfinderMob> partnerClass) {
        this(mob, speedModifier, partnerClass, null);
    }
    /**
     * Both shorter constructors delegate here, and only this one assigns the fields.
     */
    public ReanimateOthersGoal(PathfinderMob mob, double speedModifier, Class<? extends PathfinderMob> partnerClass, @Nullable Predicate<LivingEntity> selection) {
        this.level = mob.m_9236_();
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.partnerClass = partnerClass;
        // Each goal keeps its own conditions: a range of 32 and its own selection predicate.
        PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(32.0).m_26888_(selection);
        // MOVE and LOOK are claimed because m_8037_ drives navigation toward the partner, so goals
        // needing the same flags do not run alongside this one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    /**
     * After m_8041_ has cleared partner, a true result needs the 1-in-5 refresh below to land and
     * find a candidate, so about four of five calls fail even with a corpse right next to the mob.
     * When the 1-in-15 roll hits and a partner exists, getFreePartner runs twice in the same call.
     */
    public boolean m_8036_() {
        // A 1-in-15 roll only blocks start when no partner is found; otherwise start succeeds
        // only when partnerClass is non-null and a partner is set.
        if(this.mob.m_217043_().m_188503_(15) == 0 && this.getFreePartner() == null) {
            return false;
        } else {
            // The partner is refreshed on only about one start in five (bound 5, value 1), so a
            // started goal may keep a partner left over from an earlier run.
            if(this.mob.m_217043_().m_188503_(5) == 1) {
                this.partner = this.getFreePartner();
            }
            return this.partnerClass != null && this.partner != null;
        }
    }
    /**
     * Returns whether to keep going. A partner that is dead or taken is swapped for a fresh search
     * result, and the answer depends only on whether that replacement exists and is alive.
     */
    public boolean m_8045_() {
        if (this.partner != null) {
            // Continues while the partner is alive and untaken; otherwise switches to the nearest
            // other candidate in range, if any.
            if (!this.partner.m_6084_() || !this.canTake(this.partner)) {
                this.partner = this.getFreePartner();
            }
            // If the search finds nothing, partner becomes null and the result is false.
            return this.partner != null && this.partner.m_6084_();
        }
        return false;
    }
    /**
     * Also called by m_8037_ right after a reanimation, so the next m_8036_ call starts with no
     * partner.
     */
    public void m_8041_() {
        this.partner = null;
    }
    /**
     * True only for a BodyEntity or an UnarmedFloodedGolemEntity whose taken flag is false. Any
     * other entity returns false, including a partnerClass match of some other kind, and m_8037_
     * then does nothing with it.
     */
    public boolean canTake(Entity entity) {
        return ((entity instanceof BodyEntity body && !body.isTaken()) || entity instanceof UnarmedFloodedGolemEntity flooded && !flooded.isTaken());
    }
    /**
     * Sets the taken flag on the same two kinds of entity that canTake accepts. An entity already
     * taken, or of another type, is left unchanged, so a repeated call has no further effect.
     */
    public void take(Entity entity) {
        if(entity instanceof BodyEntity body && !body.isTaken()) {
            body.setTaken(true);
        } else if(entity instanceof UnarmedFloodedGolemEntity flooded && !flooded.isTaken()) {
            flooded.setTaken(true);
        }
    }
    /**
     * Does nothing unless canTake accepts the partner. Otherwise it walks toward the partner and,
     * once close, converts it on a 1-in-2 roll per tick. At 2.4 blocks, conversion happens on the
     * first tick with chance 0.5 and within three ticks with chance 0.875.
     */
    public void m_8037_() {
        if (this.partner != null && this.canTake(partner)) {
            // The path is requested again on every tick, so it targets the partner's current
            // position.
            this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);
            double d0 = (double)(this.mob.m_20270_(this.partner));
            // The negated test also lets the body run at exactly 2.5, not only below it. d0 is the
            // float result of m_20270_ widened to double.
            if(!(d0 > 2.5F)) {
                if(this.mob.m_217043_().m_188503_(2) == 0) {
                    // The order here matters. The form is spawned while the corpse still exists,
                    // and take then marks the corpse so other goals' canTake rejects it. Sound and
                    // particles read the corpse's level, position and random before m_146870_ is
                    // called on both entities, and m_8041_ drops the reference.
                    this.reanimateForms(this.partner);
                    this.take(this.partner);
                    this.playReanimationSound(this.partner.m_9236_(), this.partner);
                    this.generateParticles(this.partner.m_9236_(), this.partner, this.partner.m_217043_());
                    this.mob.m_146870_();
                    this.partner.m_146870_();
                    this.m_8041_();
                }
            }
        }
    }
    @Nullable
    private PathfinderMob getFreePartner() {
        // The search box is the mob's m_20191_ box grown by the mob's Attributes.f_22277_ value.
        // Entities of partnerClass inside it are then filtered by PARTNER_TARGETING, with the mob
        // as the reference.
        List<? extends PathfinderMob> list = this.level.m_45971_(this.partnerClass, PARTNER_TARGETING, this.mob, this.mob.m_20191_().m_82400_(this.mob.m_21172_(Attributes.f_22277_)));
        // Any finite m_20280_ value beats this starting value, so the first candidate in the list
        // is always taken at first.
        double d0 = Double.MAX_VALUE;
        PathfinderMob partner = null;
        for(PathfinderMob mob : list) {
            // The strict comparison keeps the earliest of equally close candidates. With values 9,
            // 4 and 4 in list order, the second entity is returned.
            if((double)this.mob.m_20280_(mob) < d0) {
                partner = mob;
                d0 = (double)this.mob.m_20280_(mob);
            }
        }
        // Null when the list is empty.
        return partner;
    }

    /**
     * Picks the living form that matches the corpse's runtime type, and only the first matching
     * instanceof branch runs. An entity that matches none spawns nothing, though m_8037_ still
     * marks it taken and calls m_146870_ on both. Every branch follows the same order: construct
     * in the corpse's level, place at the corpse's coordinates, copy type-specific state, copy
     * body and head rotation, set flags, call registerExtra, copy the scale state, and only then
     * add the new entity with m_7967_.
     */
    private void reanimateForms(Entity entity) {
        // The human branch also copies the texture variant and all four armor slots, but neither
        // hand.
        if(entity instanceof DeadHumanFormEntity deadFamiliarForm) {
            HumanFormEntity familiarForm = new HumanFormEntity(EntityRegistry.HUMAN_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.setTextureVariant(deadFamiliarForm.getTextureVariant());
            familiarForm.m_8061_(EquipmentSlot.HEAD, deadFamiliarForm.m_6844_(EquipmentSlot.HEAD));
            familiarForm.m_8061_(EquipmentSlot.CHEST, deadFamiliarForm.m_6844_(EquipmentSlot.CHEST));
            familiarForm.m_8061_(EquipmentSlot.LEGS, deadFamiliarForm.m_6844_(EquipmentSlot.LEGS));
            familiarForm.m_8061_(EquipmentSlot.FEET, deadFamiliarForm.m_6844_(EquipmentSlot.FEET));
            // The cast reads the same object as the pattern variable. f_20883_ and f_20885_ go to
            // m_5618_ and m_5616_ respectively.
            familiarForm.m_5618_(((DeadHumanFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadHumanFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            // The three p components of stackScaler and the overall stack scale are copied one by
            // one from the corpse.
            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            // m_7967_ comes last, so every property set above is already in place when the form
            // joins the level.
            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadPlayerFormEntity deadFamiliarForm) {
            PlayerFormEntity familiarForm = new PlayerFormEntity(EntityRegistry.PLAYER_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_8061_(EquipmentSlot.HEAD, deadFamiliarForm.m_6844_(EquipmentSlot.HEAD));
            familiarForm.m_8061_(EquipmentSlot.CHEST, deadFamiliarForm.m_6844_(EquipmentSlot.CHEST));
            familiarForm.m_8061_(EquipmentSlot.LEGS, deadFamiliarForm.m_6844_(EquipmentSlot.LEGS));
            familiarForm.m_8061_(EquipmentSlot.FEET, deadFamiliarForm.m_6844_(EquipmentSlot.FEET));
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_5618_(((DeadPlayerFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadPlayerFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadDrownedFormEntity deadFamiliarForm) {
            DrownedFormEntity familiarForm = new DrownedFormEntity(EntityRegistry.DROWNED_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_5618_(((DeadDrownedFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadDrownedFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadVillagerFormEntity deadFamiliarForm) {
            VillagerFormEntity familiarForm = new VillagerFormEntity(EntityRegistry.VILLAGER_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_5618_(((DeadVillagerFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadVillagerFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadTraderFormEntity deadFamiliarForm) {
            TraderFormEntity familiarForm = new TraderFormEntity(EntityRegistry.TRADER_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_5618_(((DeadTraderFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadTraderFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadWitchFormEntity deadFamiliarForm) {
            WitchFormEntity familiarForm = new WitchFormEntity(EntityRegistry.WITCH_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_5618_(((DeadWitchFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadWitchFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadPillagerFormEntity deadFamiliarForm) {
            PillagerFormEntity familiarForm = new PillagerFormEntity(EntityRegistry.PILLAGER_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_5618_(((DeadPillagerFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadPillagerFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadVindicatorFormEntity deadFamiliarForm) {
            VindicatorFormEntity familiarForm = new VindicatorFormEntity(EntityRegistry.VINDICATOR_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_5618_(((DeadVindicatorFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadVindicatorFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadEvokerFormEntity deadFamiliarForm) {
            EvokerFormEntity familiarForm = new EvokerFormEntity(EntityRegistry.EVOKER_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_5618_(((DeadEvokerFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadEvokerFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadSangheiliFormEntity deadFamiliarForm) {
            SangheiliFormEntity familiarForm = new SangheiliFormEntity(EntityRegistry.SANGHEILI_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.setTextureVariant(deadFamiliarForm.getTextureVariant());
            familiarForm.setGunVariant(deadFamiliarForm.getGunVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.setAmmo(deadFamiliarForm.getAmmo());
            familiarForm.m_5618_(((DeadSangheiliFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadSangheiliFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadBruteFormEntity deadFamiliarForm) {
            BruteFormEntity familiarForm = new BruteFormEntity(EntityRegistry.BRUTE_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.setGunVariant(deadFamiliarForm.getGunVariant());
            familiarForm.setIsRedVariant(deadFamiliarForm.isRedVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.setAmmo(deadFamiliarForm.getAmmo());
            familiarForm.m_5618_(deadFamiliarForm.f_20883_);
            familiarForm.m_5616_(deadFamiliarForm.f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadMarineFormEntity deadFamiliarForm) {
            MarineFormEntity familiarForm = new MarineFormEntity(EntityRegistry.MARINE_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.setGunVariant(deadFamiliarForm.getGunVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.setAmmo(deadFamiliarForm.getAmmo());
            familiarForm.m_5618_(((DeadMarineFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadMarineFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());
            familiarForm.setHasHelmet(deadFamiliarForm.hasHelmet());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof DeadJackalFormEntity deadFamiliarForm) {
            JackalFormEntity familiarForm = new JackalFormEntity(EntityRegistry.JACKAL_FORM.get(), entity.m_9236_());
            familiarForm.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            familiarForm.setVariant(deadFamiliarForm.getVariant());
            familiarForm.setGunVariant(deadFamiliarForm.getGunVariant());
            familiarForm.m_8061_(EquipmentSlot.MAINHAND, deadFamiliarForm.m_21205_());
            familiarForm.m_8061_(EquipmentSlot.OFFHAND, deadFamiliarForm.m_21206_());
            familiarForm.setAmmo(deadFamiliarForm.getAmmo());
            familiarForm.m_5618_(((DeadJackalFormEntity) entity).f_20883_);
            familiarForm.m_5616_(((DeadJackalFormEntity) entity).f_20885_);
            familiarForm.setIsReanimated(true);
            familiarForm.setTransformed(true);
            registerExtra(familiarForm, deadFamiliarForm);

            familiarForm.stackScaler.setpX(deadFamiliarForm.stackScaler.getpX());
            familiarForm.stackScaler.setpY(deadFamiliarForm.stackScaler.getpY());
            familiarForm.stackScaler.setpZ(deadFamiliarForm.stackScaler.getpZ());
            familiarForm.setStackScale(deadFamiliarForm.stackScale());

            entity.m_9236_().m_7967_(familiarForm);
        } else if(entity instanceof UnarmedFloodedGolemEntity deadFlooded) {
            FloodedGolemEntity flooded = new FloodedGolemEntity(EntityRegistry.FLOODED_GOLEM.get(), entity.m_9236_());
            flooded.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            flooded.m_8061_(EquipmentSlot.MAINHAND, deadFlooded.m_21205_());
            flooded.m_5618_(((UnarmedFloodedGolemEntity) entity).f_20883_);
            flooded.m_5616_(((UnarmedFloodedGolemEntity) entity).f_20885_);
            flooded.setIsArmed(true);
            flooded.setTransformed(true);
            // Overload resolution uses the declared type FloodedGolemEntity, so the golem overload
            // with its 0.35 health factor runs here.
            registerExtra(flooded, deadFlooded);

            flooded.stackScaler.setpX(deadFlooded.stackScaler.getpX());
            flooded.stackScaler.setpY(deadFlooded.stackScaler.getpY());
            flooded.stackScaler.setpZ(deadFlooded.stackScaler.getpZ());
            flooded.setStackScale(deadFlooded.stackScale());

            entity.m_9236_().m_7967_(flooded);
        }
    }
    // Copies rotation, look direction and custom name from the corpse and starts the form at half health
    private void registerExtra(BaseForm form, Entity entity) {
        form.m_146926_(entity.m_146909_());
        form.m_146922_(entity.m_146908_());
        // If m_21233_ returns 40, the value passed to m_21153_ is 20.
        form.m_21153_(form.m_21233_()/2.0F);
        form.m_21563_().m_24964_(entity.m_20154_());
        form.m_6593_(entity.m_7770_());
    }
    /**
     * Same copies as the BaseForm overload, except the health factor.
     */
    private void registerExtra(FloodedGolemEntity form, Entity entity) {
        form.m_146926_(entity.m_146909_());
        form.m_146922_(entity.m_146908_());
        // If m_21233_ returns 100 the value passed is 35, and if it returns 60 it is 21.
        form.m_21153_(form.m_21233_()*(0.35F));
        form.m_21563_().m_24964_(entity.m_20154_());
        form.m_6593_(entity.m_7770_());
    }
    /**
     * Runs only on a ServerLevel, and any other level emits nothing. The random comes from the
     * partner, as passed in by m_8037_.
     */
    private void generateParticles(Level level, Entity entity, RandomSource random) {
        if (level instanceof ServerLevel world) {
            // The flood smoke effect is skipped when performance mode is on. The two bursts below
            // run either way.
            if(!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).
                        position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
            // Base counts 35 and 70 go through PerformanceEngine.getParticleCount before use. Both
            // bursts take their spread speed from ParticleUtils.getDownwardsSmallSpread with the
            // same random.
            world.m_8767_(ParticleRegistry.GUTS.get(), entity.m_20208_(0.5), entity.m_20187_() + 0.35, entity.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), entity.m_20208_(0.25), entity.m_20187_() + 0.25, entity.m_20262_(0.25), PerformanceEngine.getParticleCount(70), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
        }
    }
    private void playReanimationSound(Level level, Entity entity) {
        // A null first argument names no player. The sound plays at the partner's m_20183_
        // position in the HOSTILE category, at volume 1.25 and pitch 0.95.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
    }
}
