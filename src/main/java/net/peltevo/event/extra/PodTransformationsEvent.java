/*
 * Converts a dying living entity into a matching flood form when it dies from POD_POP_DAMAGE, or
 * when intel is above 8 and the damage source's m_7639_ value is in EntityRegistry.FLOOD_FORMS and
 * a 0.75 roll passes. One static Forge death handler reads the wave and score from WorldDataUtils
 * and turns the wave into a score reward. It then walks an ordered else-if chain of config id
 * lists and instanceof tests, spawns the chosen form, plays effects and writes the new score back.
 * Only the first branch that matches runs, so the order of the chain decides which form an entity
 * that fits several rules becomes.
 */
package net.peltevo.event.extra;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SpyglassItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.DrownedFormEntity;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.entity.custom.base.EvokerFormEntity;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.base.PillagerFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;
import net.peltevo.entity.custom.base.TraderFormEntity;
import net.peltevo.entity.custom.base.VillagerFormEntity;
import net.peltevo.entity.custom.base.VindicatorFormEntity;
import net.peltevo.entity.custom.base.WitchFormEntity;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

/**
 * Subscribes to the event bus for mod id "dotf". It keeps no fields, so each call works only from
 * the event and from world data fetched fresh inside the handler.
 */
@Mod.EventBusSubscriber(modid = "dotf")
public class PodTransformationsEvent {
    /**
     * Runs on every LivingDeathEvent. Each of the 13 branches creates its form with the registry
     * type's m_20615_, places it with m_6027_ at the dead entity's three coordinates and names it.
     * It then hands the form to world.m_7967_ and plays f_12609_. Inside a ServerLevel check it
     * spawns particles and stores currentScore plus main_score. The player branch adds
     * currentWave*20 on top.
     */
    @SubscribeEvent
    public static void PodTransforms(LivingDeathEvent event) {
        // Guards the later getEntity() calls, since every branch reads position, equipment and
        // names from this entity.
        if (event == null || event.getEntity() == null) return;
        // This return has to come before the unchecked (ServerLevel) cast below; if m_9236_() were
        // not a ServerLevel, that cast would throw ClassCastException.
        if (event.getEntity().m_9236_().f_46443_) return;

        Level world = event.getEntity().m_9236_();
        LivingEntity entity = event.getEntity();

        // The wave and score are read once here and reused. Every setScore below therefore writes
        // a value based on the score at entry to this call, not on any change made to it since.
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) world);
        int currentWave = worldDataUtils.getWave();
        int currentScore = worldDataUtils.getScore();

        // Stays 5 for any wave outside 0..7, such as a negative wave or wave 8 and above, because
        // the switch has no default case.
        int main_score = 5;

        // Maps the wave to its reward: wave 0 gives 5, 1 gives 30, 2 gives 80, 3 gives 200, 4
        // gives 500, 5 gives 2000, 6 gives 5000 and 7 gives 10,000.
        switch (currentWave) {
            case 0 -> main_score = 5;
            case 1 -> main_score = 30;
            case 2 -> main_score = 80;
            case 3 -> main_score = 200;
            case 4 -> main_score = 500;
            case 5 -> main_score = 2000;
            case 6 -> main_score = 5000;
            case 7 -> main_score = 10_000;
        }
        if (world.f_46443_) return;
        // Pod-pop damage alone is enough, skipping intel, the source check and the roll. The
        // second clause is evaluated left to right, so m_7639_ is tested for null before it is
        // passed to contains, and Math.random() is drawn only once every other test has passed.
        // IronGolem is excluded from this clause, so a golem can reach the golem branch below only
        // through pod-pop damage.
        if (event.getSource().m_276093_(DamageTypeRegistry.POD_POP_DAMAGE) ||
                (worldDataUtils.isIntelBiggerThan(8) && event.getSource().m_7639_() != null && !(event.getEntity() instanceof IronGolem) && EntityRegistry.FLOOD_FORMS.contains(event.getSource().m_7639_()) && Math.random() <= 0.75)) {
            // && binds tighter than ||, so an id in human_transformations converts even when
            // human_conversion is false. The plain-Zombie fallback excludes ZombieVillager and
            // Drowned, which extend Zombie, so those two fall through to the drowned and villager
            // branches.
            if (DawnOfTheFloodConfig.SERVER.human_transformations.get().contains(entity.m_20078_()) || (entity instanceof Zombie) && !(entity instanceof ZombieVillager) && !(entity instanceof Drowned) && DawnOfTheFloodConfig.SERVER.human_conversion.get()) { // Human Form
                // An assert only runs when assertions are enabled. With assertions off, a null
                // result here would instead fail at the first method call on it with a
                // NullPointerException.
                HumanFormEntity humanFormEntity = EntityRegistry.HUMAN_FORM.get().m_20615_(world);

                // All four armor stacks are read from the dying entity before the new form exists,
                // so they can be handed over to it below.
                ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
                ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
                ItemStack legs = entity.m_6844_(EquipmentSlot.LEGS);
                ItemStack feet = entity.m_6844_(EquipmentSlot.FEET);

                assert humanFormEntity != null;
                // Armor is copied only when the form allows it. The chest slot also needs
                // base_form_canHaveChestplate, so with that option off the form gets head, legs
                // and feet but no chestplate.
                if (humanFormEntity.canSpawnWithArmor()) {
                    humanFormEntity.m_8061_(EquipmentSlot.HEAD, head);
                    if (DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) humanFormEntity.m_8061_(EquipmentSlot.CHEST, chest);
                    humanFormEntity.m_8061_(EquipmentSlot.LEGS, legs);
                    humanFormEntity.m_8061_(EquipmentSlot.FEET, feet);
                }
                // The form is placed and given its transformed flag and the dead entity's m_7770_
                // name before world.m_7967_ receives it.
                humanFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                humanFormEntity.setTransformed(true);
                humanFormEntity.m_6593_(entity.m_7770_());
                // Each armor slot filled above gets 0.0f through m_21409_; the same four slots are
                // set whether or not armor was copied.
                humanFormEntity.m_21409_(EquipmentSlot.HEAD,0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.CHEST,0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.LEGS,0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.FEET,0.0f);
                // Called only after position, flag, name and equipment are set, so the form passed
                // in already carries all of them.
                world.m_7967_(humanFormEntity);
                // Every branch plays this same f_12609_ on SoundSource.HOSTILE with 1.2f and 1.0f
                // at the dead entity's position; only the thrasher branch adds a second sound.
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                // The particles and the score update sit inside this pattern check, so a level
                // that is not a ServerLevel gets neither particles nor points.
                if (entity.m_9236_() instanceof ServerLevel server) {
                    // Performance mode skips only the AAALevel smoke; the vanilla particles below
                    // still spawn, with their count passed through getParticleCount.
                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        // clone() is taken before scale and position are applied, so the changes
                        // go to the returned copy and not to the object from
                        // getTemporaryFloodSmoke(). The smoke scale is 0.15 here; the enderman,
                        // tyrant and thrasher branches use 0.25, 0.3 and 0.5.
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    // Centered 1.0 above the dead entity's base coordinate, with a count of
                    // getParticleCount(3), 0.4, 1.0 and 0.4 as the per-axis values, and 0 as the
                    // last argument.
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    // For example, wave 2 with a stored score of 100 writes 180.
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.drowned_transformations.get().contains(entity.m_20078_()) || (entity instanceof Drowned) && DawnOfTheFloodConfig.SERVER.drowned_conversion.get()) { // Drowned Form
                // Reached when the entity id is in drowned_transformations, or when it is a
                // Drowned and drowned_conversion is on. A Drowned never matches the human
                // fallback, so it arrives here unless its id is in the human list.
                DrownedFormEntity drownedFormEntity = EntityRegistry.DROWNED_FORM.get().m_20615_(world);

                assert drownedFormEntity != null;
                drownedFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                drownedFormEntity.setTransformed(true);
                drownedFormEntity.m_6593_(entity.m_7770_());

                // The main-hand stack carries over only if it is a FishingRodItem or TridentItem.
                // Otherwise this code leaves the form's main hand unset.
                if (entity.m_21205_().m_41720_() instanceof FishingRodItem || entity.m_21205_().m_41720_() instanceof TridentItem) {
                    drownedFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                // The main hand gets 0.0f through m_21409_ even when nothing was copied into it.
                drownedFormEntity.m_21409_(EquipmentSlot.MAINHAND,0.0f);
                world.m_7967_(drownedFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.villager_transformations.get().contains(entity.m_20078_()) || ((entity instanceof Villager) || (entity instanceof ZombieVillager)) && DawnOfTheFloodConfig.SERVER.villager_conversion.get()) { // Villager Form
                // Matches ids in villager_transformations, or a Villager or ZombieVillager with
                // villager_conversion on. ZombieVillager lands here because the human fallback
                // explicitly excludes it.
                VillagerFormEntity villagerFormEntity = EntityRegistry.VILLAGER_FORM.get().m_20615_(world);

                assert villagerFormEntity != null;
                villagerFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                villagerFormEntity.setTransformed(true);
                villagerFormEntity.m_6593_(entity.m_7770_());

                world.m_7967_(villagerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.trader_transformations.get().contains(entity.m_20078_()) || (entity instanceof WanderingTrader) && DawnOfTheFloodConfig.SERVER.trader_conversion.get()) { // Trader Form
                // Matches ids in trader_transformations, or a WanderingTrader with
                // trader_conversion on. Like the villager and witch forms, it gets no equipment
                // copied.
                TraderFormEntity traderFormEntity = EntityRegistry.TRADER_FORM.get().m_20615_(world);

                assert traderFormEntity != null;
                traderFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                traderFormEntity.setTransformed(true);
                traderFormEntity.m_6593_(entity.m_7770_());

                world.m_7967_(traderFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.pillager_transformations.get().contains(entity.m_20078_()) || (entity instanceof Pillager) && DawnOfTheFloodConfig.SERVER.pillager_conversion.get()) { // Pillager Form
                // Matches ids in pillager_transformations, or a Pillager with pillager_conversion
                // on. The list check again works without the toggle.
                PillagerFormEntity pillagerFormEntity = EntityRegistry.PILLAGER_FORM.get().m_20615_(world);

                assert pillagerFormEntity != null;
                pillagerFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                pillagerFormEntity.setTransformed(true);
                pillagerFormEntity.m_6593_(entity.m_7770_());

                // Only a CrossbowItem in the main hand is handed over. No m_21409_ value is set
                // for the slot in this branch.
                if (entity.m_21205_().m_41720_() instanceof CrossbowItem) {
                    pillagerFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                world.m_7967_(pillagerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.witch_transformations.get().contains(entity.m_20078_()) || (entity instanceof Witch) && DawnOfTheFloodConfig.SERVER.witch_conversion.get()) { // Witch Form
                // Matches ids in witch_transformations, or a Witch with witch_conversion on.
                // Nothing is copied from the witch besides position and name.
                WitchFormEntity witchFormEntity = EntityRegistry.WITCH_FORM.get().m_20615_(world);

                assert witchFormEntity != null;
                witchFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                witchFormEntity.setTransformed(true);
                witchFormEntity.m_6593_(entity.m_7770_());

                world.m_7967_(witchFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.vindicator_transformations.get().contains(entity.m_20078_()) || (entity instanceof Vindicator) && DawnOfTheFloodConfig.SERVER.vindicator_conversion.get()) { // Vindicator Form
                // Matches ids in vindicator_transformations, or a Vindicator with
                // vindicator_conversion on.
                VindicatorFormEntity vindicatorFormEntitty = EntityRegistry.VINDICATOR_FORM.get().m_20615_(world);

                assert vindicatorFormEntitty != null;
                vindicatorFormEntitty.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                vindicatorFormEntitty.setTransformed(true);
                vindicatorFormEntitty.m_6593_(entity.m_7770_());

                // The main-hand stack is kept only when m_150930_ reports it matches
                // Items.f_42386_. Any other held item is not copied.
                if (entity.m_21205_().m_150930_(Items.f_42386_)) {
                    vindicatorFormEntitty.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                world.m_7967_(vindicatorFormEntitty);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.evoker_transformations.get().contains(entity.m_20078_()) || (entity instanceof Evoker) && DawnOfTheFloodConfig.SERVER.evoker_conversion.get()) { // Evoker Form
                // Matches ids in evoker_transformations, or an Evoker with evoker_conversion on.
                // It keeps the main hand only when that stack matches Items.f_42747_.
                EvokerFormEntity evokerFormEntity = EntityRegistry.EVOKER_FORM.get().m_20615_(world);

                assert evokerFormEntity != null;
                evokerFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                evokerFormEntity.setTransformed(true);
                evokerFormEntity.m_6593_(entity.m_7770_());

                if (entity.m_21205_().m_150930_(Items.f_42747_)) {
                    evokerFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                world.m_7967_(evokerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.enderman_transformations.get().contains(entity.m_20078_()) ||
                    (entity instanceof EnderMan && DawnOfTheFloodConfig.SERVER.enderman_conversion.get() && currentWave > 1)) { // Enderman Form
                // The instanceof fallback is wrapped in its own parentheses and also needs
                // currentWave > 1. An EnderMan that dies in wave 0 or 1 therefore converts only if
                // its id is in enderman_transformations, and the list path has no wave limit.
                EndermanFormEntity endermanFormEntitty = EntityRegistry.ENDERMAN_FORM.get().m_20615_(world);

                assert endermanFormEntitty != null;
                // This form uses setTransformSpawned rather than setTransformed, and sets it
                // before positioning. Only the tyrant branch shares this call.
                endermanFormEntitty.setTransformSpawned(true);
                endermanFormEntitty.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                endermanFormEntitty.m_6593_(entity.m_7770_());

                world.m_7967_(endermanFormEntitty);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        // The smoke is scaled to 0.25, larger than the 0.15 used by most forms.
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.25f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.golem_transformations.get().contains(entity.m_20078_()) || (entity instanceof IronGolem) && DawnOfTheFloodConfig.SERVER.golem_conversion.get() && worldDataUtils.isIntelBiggerThan(8)) { // Golem Form
                // Matches ids in golem_transformations, or an IronGolem with golem_conversion on
                // and intel above 8. Since the flood-form path excludes IronGolem, an unlisted
                // golem converts only after pod-pop damage while intel is above 8.
                FloodedGolemEntity floodedGolemEntityy = EntityRegistry.FLOODED_GOLEM.get().m_20615_(world);

                assert floodedGolemEntityy != null;
                floodedGolemEntityy.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                floodedGolemEntityy.setTransformed(true);
                floodedGolemEntityy.m_6593_(entity.m_7770_());
                world.m_7967_(floodedGolemEntityy);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.tyrant_transformations.get().contains(entity.m_20078_()) && DawnOfTheFloodConfig.SERVER.tyrant_conversion.get()) { // Tyrant Form
                // Unlike the branches above, the list and the toggle are joined with &&. An id in
                // tyrant_transformations converts only while tyrant_conversion is on, and there is
                // no instanceof fallback.
                TyrantFormEntity tyrantFormEntity = EntityRegistry.TYRANT_FORM.get().m_20615_(world);

                assert tyrantFormEntity != null;
                tyrantFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                tyrantFormEntity.setTransformSpawned(true);
                tyrantFormEntity.m_6593_(entity.m_7770_());

                world.m_7967_(tyrantFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        // The tyrant uses the largest smoke scale apart from the thrasher, at 0.3.
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.3f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);

                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (DawnOfTheFloodConfig.SERVER.thrasher_transformations.get().contains(entity.m_20078_()) && DawnOfTheFloodConfig.SERVER.thrasher_conversion.get()) { // Thrasher Form
                // This also needs both the thrasher list and thrasher_conversion. No transformed
                // or transform-spawned flag is set on it, unlike every other form.
                ThrasherFormEntity thrasherFormEntity = EntityRegistry.THRASHER_FORM.get().m_20615_(world);

                assert thrasherFormEntity != null;
                thrasherFormEntity.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                thrasherFormEntity.m_6593_(entity.m_7770_());

                world.m_7967_(thrasherFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {
                    // A second sound, THRASHER_FORM_SPAWN with 1.5f and 0.9f, plays from the new
                    // thrasher's position in addition to the f_12609_ played at the dead entity.
                    thrasherFormEntity.m_9236_().m_5594_(null, thrasherFormEntity.m_20183_(), SoundRegistry.THRASHER_FORM_SPAWN.get(), SoundSource.HOSTILE, 1.5f, 0.9f);

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        // The 0.5 smoke and all particles below are placed from the new thrasher's
                        // coordinates rather than the dead entity's, after m_7967_ has already
                        // received it.
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.5f).position(thrasherFormEntity.m_20208_(0.25), thrasherFormEntity.m_20188_() + 0.2, thrasherFormEntity.m_20262_(0.25)));
                    }

                    // Requests 20 guts particles, passed through getParticleCount. The last
                    // argument comes from ParticleUtils.getDownwardsSmallSpread, fed the
                    // thrasher's m_217043_.
                    server.m_8767_(
                            ParticleRegistry.GUTS.get(),
                            thrasherFormEntity.m_20208_(0.5), thrasherFormEntity.m_20187_() + 0.35, thrasherFormEntity.m_20262_(0.65),
                            PerformanceEngine.getParticleCount(20),
                            0.1, 0.2D, 0.1,
                            ParticleUtils.getDownwardsSmallSpread(thrasherFormEntity.m_217043_()));

                    // Requests 8 f_123812_ particles, passed through getParticleCount, with 0.01
                    // as the last argument.
                    server.m_8767_(
                            ParticleTypes.f_123812_,
                            thrasherFormEntity.m_20208_(0.25), thrasherFormEntity.m_20187_() + 0.25, thrasherFormEntity.m_20262_(0.25),
                            PerformanceEngine.getParticleCount(8),
                            0.1, 0.2D, 0.1,
                            0.01D);

                    // The blood splash uses the same 20-count request and spread source as the
                    // guts above, but is offset 0.25 instead of 0.5 and 0.65.
                    server.m_8767_(
                            ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                            thrasherFormEntity.m_20208_(0.25), thrasherFormEntity.m_20187_() + 0.25, thrasherFormEntity.m_20262_(0.25),
                            PerformanceEngine.getParticleCount(20),
                            0.1, 0.2D, 0.1,
                            ParticleUtils.getDownwardsSmallSpread(thrasherFormEntity.m_217043_()));

                    // The thrasher branch uses the plain wave reward, the same as every branch
                    // except the player branch.
                    worldDataUtils.setScore(currentScore+main_score);
                }
            } else if (entity instanceof Player && DawnOfTheFloodConfig.SERVER.player_conversion.get()) {
                // Reached only for a Player with player_conversion on; there is no id list for
                // players. The name comes from m_7755_, whereas the other branches use m_7770_.
                Component name = entity.m_7755_();
                PlayerFormEntity playerFormEntitty = EntityRegistry.PLAYER_FORM.get().m_20615_(world);

                ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
                ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
                ItemStack legs = entity.m_6844_(EquipmentSlot.LEGS);
                ItemStack feet = entity.m_6844_(EquipmentSlot.FEET);

                assert playerFormEntitty != null;
                // Armor is copied without the canSpawnWithArmor check the human branch uses. The
                // chest slot still depends on base_form_canHaveChestplate.
                playerFormEntitty.m_8061_(EquipmentSlot.HEAD, head);
                if (DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) playerFormEntitty.m_8061_(EquipmentSlot.CHEST, chest);
                playerFormEntitty.m_8061_(EquipmentSlot.LEGS, legs);
                playerFormEntitty.m_8061_(EquipmentSlot.FEET, feet);

                // Only a crossbow, flint and steel, pickaxe, ender pearl or spyglass in the main
                // hand is carried over. Any other held item is not copied to the form.
                if (entity.m_21205_().m_41720_() instanceof CrossbowItem ||
                    entity.m_21205_().m_41720_() instanceof FlintAndSteelItem ||
                    entity.m_21205_().m_41720_() instanceof PickaxeItem ||
                    entity.m_21205_().m_41720_() instanceof EnderpearlItem ||
                    entity.m_21205_().m_41720_() instanceof SpyglassItem) {
                    playerFormEntitty.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                playerFormEntitty.m_6027_(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
                playerFormEntitty.m_6593_(name);
                playerFormEntitty.m_21409_(EquipmentSlot.HEAD,0.0f);
                playerFormEntitty.m_21409_(EquipmentSlot.CHEST,0.0f);
                playerFormEntitty.m_21409_(EquipmentSlot.LEGS,0.0f);
                playerFormEntitty.m_21409_(EquipmentSlot.FEET,0.0f);
                // The transformed flag is set after the equipment and name, but still before
                // world.m_7967_ receives the form.
                playerFormEntitty.setTransformed(true);

                world.m_7967_(playerFormEntitty);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);

                if (entity.m_9236_() instanceof ServerLevel server) {

                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    }
                    server.m_8767_(
                            ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + 1D, entity.m_20189_(),
                            PerformanceEngine.getParticleCount(3),
                            0.4, 1D, 0.4,
                            0);

                    // Players give an extra currentWave*20. For example, wave 3 adds 200 + 60 =
                    // 260, and wave 9 adds 5 + 180 = 185 because main_score falls back to 5.
                    worldDataUtils.setScore(currentScore+main_score+(currentWave*20));
                }
            }
        }
    }
}
