/*
 * Replaces a living entity that a player targets with this item by a new entity of a matching form
 * type, and raises a world-wide score for each replacement. The work happens in one method: it
 * reads the current score and wave from WorldDataUtils, picks a reward by wave, then walks an
 * ordered else-if chain that tests the target against per-category config lists and vanilla entity
 * types. The first matching branch builds the new entity from EntityRegistry, copies position,
 * name and some gear, spawns it, plays a sound and particles, adds to the score, and finally calls
 * m_146870_ on the source. Two smaller overrides set the use animation and add a tooltip line.
 */
package net.peltevo.item;

import java.util.List;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SpyglassItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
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
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no fields, so each use works only from the ServerLevel's WorldDataUtils record and the
 * server config values read at call time; nothing carries over between uses through the item
 * itself.
 */
public class ConversionWandItem extends Item {

    public ConversionWandItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Returns the spyglass animation for every stack, whatever its contents.
     */
    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.SPYGLASS;
    }

    /**
     * Takes the stack, the acting player, the target entity and the hand. At most one branch of
     * the chain below runs, because the tests are an else-if ladder checked top to bottom. An
     * entity named in several config lists therefore becomes the form of the earliest branch that
     * matches. If no branch matches, or the guard fails, nothing changes, and the call still ends
     * in the superclass result.
     */
    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pPlayer, LivingEntity entity, InteractionHand pUsedHand) {
        // All the world changes below sit inside this test, and the cast on the next step needs
        // the entity's level to be a ServerLevel whenever the test passes.
        if(!entity.m_9236_().m_5776_()) {
            pPlayer.m_6674_(pUsedHand);
            // world is the same level object that the later "instanceof ServerLevel server" checks
            // bind, so world and server name one level in every branch.
            ServerLevel world = (ServerLevel) entity.m_9236_();
            // Score and wave are read once here, and every branch writes currentScore plus a
            // reward. The new score is this snapshot plus the reward, not the stored value at
            // write time plus the reward.
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            // Reward per conversion, chosen by wave. Waves 0 to 7 map to 5, 30, 80, 200, 500,
            // 2000, 5000 and 10000. Any other wave, such as 8 or -1, hits no case and keeps the
            // starting value 10. Example: at wave 4 a converted witch adds 500 to the score.
            var main_score = 10;
            // The switch has no default, so the 10 set above acts as the fallback for waves
            // outside 0 to 7.
            switch (currentWave) {
                case 0 -> main_score = 5;
                case 1 -> main_score = 30;
                case 2 -> main_score = 80;
                case 3 -> main_score = 200;
                case 4 -> main_score = 500;
                case 5 -> main_score = 2000;
                case 6 -> main_score = 5000;
                case 7 -> main_score = 10000;
            }
            //Transform Humans
            if(DawnOfTheFloodConfig.SERVER.human_transformations.get().contains(entity.m_20078_())
            || (entity instanceof Zombie && !(entity instanceof ZombieVillager) && !(entity instanceof Drowned)) && (Boolean) DawnOfTheFloodConfig.SERVER.human_conversion.get()) {
                // Branch test: by Java precedence it reads "listed OR (zombie type AND toggle)". A
                // type key found in human_transformations always converts here, and
                // human_conversion gates only the plain-Zombie path. ZombieVillager and Drowned
                // are excluded from that path so they fall through to the villager and drowned
                // branches below.
                HumanFormEntity humanFormEntity = EntityRegistry.HUMAN_FORM.get().m_20615_(world);
                // The four armor stacks are read from the source before it is changed, so they can
                // be handed to the new entity.
                ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
                ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
                ItemStack legs = entity.m_6844_(EquipmentSlot.LEGS);
                ItemStack feet = entity.m_6844_(EquipmentSlot.FEET);
                assert humanFormEntity != null;
                // Armor moves only when the new entity allows it. Otherwise the human form spawns
                // without the source's armor, and the stacks are simply not passed on.
                if (humanFormEntity.canSpawnWithArmor()) {
                    humanFormEntity.m_8061_(EquipmentSlot.HEAD, head);
                    // The chest slot has its own config switch. When base_form_canHaveChestplate
                    // is false, head, legs and feet are still copied, but the chest is not.
                    if((Boolean) DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) humanFormEntity.m_8061_(EquipmentSlot.CHEST, chest);
                    humanFormEntity.m_8061_(EquipmentSlot.LEGS, legs);
                    humanFormEntity.m_8061_(EquipmentSlot.FEET, feet);
                }
                // The replacement takes the source's exact coordinates, so it appears where the
                // source stood.
                humanFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                // setTransformed(true) marks this entity as made by conversion rather than by
                // normal spawning. Each branch except enderman, creeper and tyrant makes this
                // call.
                humanFormEntity.setTransformed(true);
                // The source's m_7770_ value goes to the new entity through m_6593_. In the player
                // branch the value comes from m_7755_ instead.
                humanFormEntity.m_6593_(entity.m_7770_());
                // Each armor slot gets 0.0f through m_21409_, including slots left empty when
                // canSpawnWithArmor is false.
                humanFormEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.CHEST, 0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.LEGS, 0.0f);
                humanFormEntity.m_21409_(EquipmentSlot.FEET, 0.0f);
                // The new entity is added to the world before the sound, particles and score
                // update, and before the source gets m_146870_.
                world.m_7967_(humanFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                // This check always passes here, since world was cast to ServerLevel above; it
                // only binds the name server for the particle call.
                if (entity.m_9236_() instanceof ServerLevel server) {
                    // The extra smoke effect is skipped entirely in performance mode. Each call
                    // works on clone() of the registry's value before scale and position are
                    // applied, and the smoke sits near the entity's head height, 0.2 above
                    // m_20188_.
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    // The vanilla particle burst always runs, with its count taken from
                    // PerformanceEngine.getParticleCount(3), so performance mode can thin it but
                    // not remove it.
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    // The reward is added only after the replacement has been spawned. Example:
                    // score 40 at wave 2 becomes 120.
                    worldDataUtils.setScore(currentScore + main_score);
                }
                // The source gets m_146870_ last, after its gear has been read and its replacement
                // already added.
                entity.m_146870_();
            }
            //Transform Drowneds
            else if (DawnOfTheFloodConfig.SERVER.drowned_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Drowned && (Boolean) DawnOfTheFloodConfig.SERVER.drowned_conversion.get()) {
                // The same "listed OR (Drowned AND toggle)" shape as the human branch. Drowned
                // only reaches here because the human branch excludes it.
                DrownedFormEntity drownedFormEntity = EntityRegistry.DROWNED_FORM.get().m_20615_(world);
                assert drownedFormEntity != null;
                drownedFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                drownedFormEntity.setTransformed(true);
                drownedFormEntity.m_6593_(entity.m_7770_());
                // The held stack is passed on only when its item is a fishing rod or a trident;
                // any other held item is left behind.
                if(entity.m_21205_().m_41720_() instanceof FishingRodItem || entity.m_21205_().m_41720_() instanceof TridentItem)
                    drownedFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                // Only MAINHAND gets 0.0f here, and it does so even when no item was passed on.
                drownedFormEntity.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
                world.m_7967_(drownedFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Villagers
            else if (DawnOfTheFloodConfig.SERVER.villager_transformations.get().contains(entity.m_20078_())
                    || (entity instanceof Villager || entity instanceof ZombieVillager) && (Boolean) DawnOfTheFloodConfig.SERVER.villager_conversion.get()) {
                // Matches Villager and also ZombieVillager, which the human branch sends on to
                // this point. A listed type key alone is enough to convert, without the toggle.
                VillagerFormEntity villagerFormEntity = EntityRegistry.VILLAGER_FORM.get().m_20615_(world);
                assert villagerFormEntity != null;
                villagerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                villagerFormEntity.setTransformed(true);
                villagerFormEntity.m_6593_(entity.m_7770_());
                world.m_7967_(villagerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Wandering Traders
            else if (DawnOfTheFloodConfig.SERVER.trader_transformations.get().contains(entity.m_20078_())
                    || entity instanceof WanderingTrader && (Boolean) DawnOfTheFloodConfig.SERVER.trader_conversion.get()) {
                // Wandering traders convert into the trader form. Apart from the target type it
                // follows the shared sequence, and no gear is copied.
                TraderFormEntity traderFormEntity = EntityRegistry.TRADER_FORM.get().m_20615_(world);
                assert traderFormEntity != null;
                traderFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                traderFormEntity.setTransformed(true);
                traderFormEntity.m_6593_(entity.m_7770_());
                world.m_7967_(traderFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Pillagers
            else if (DawnOfTheFloodConfig.SERVER.pillager_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Pillager && (Boolean) DawnOfTheFloodConfig.SERVER.pillager_conversion.get()) {
                // A Pillager converts when listed or when pillager_conversion is on. Its held item
                // carries over only if it is a crossbow.
                PillagerFormEntity pillagerFormEntity = EntityRegistry.PILLAGER_FORM.get().m_20615_(world);
                assert pillagerFormEntity != null;
                pillagerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                pillagerFormEntity.setTransformed(true);
                pillagerFormEntity.m_6593_(entity.m_7770_());
                // The instanceof test on the held stack's item is false for an empty hand, so the
                // new entity keeps its own main-hand state.
                if(entity.m_21205_().m_41720_() instanceof CrossbowItem)
                    pillagerFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                world.m_7967_(pillagerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Witch
            else if (DawnOfTheFloodConfig.SERVER.witch_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Witch && (Boolean) DawnOfTheFloodConfig.SERVER.witch_conversion.get()) {
                // Witches convert with no gear copied; the rest matches the shared sequence.
                WitchFormEntity witchFormEntity = EntityRegistry.WITCH_FORM.get().m_20615_(world);
                assert witchFormEntity != null;
                witchFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                witchFormEntity.setTransformed(true);
                witchFormEntity.m_6593_(entity.m_7770_());
                world.m_7967_(witchFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Vindicator
            else if (DawnOfTheFloodConfig.SERVER.vindicator_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Vindicator && (Boolean) DawnOfTheFloodConfig.SERVER.vindicator_conversion.get()) {
                // A Vindicator converts when listed or when vindicator_conversion is on.
                VindicatorFormEntity vindicatorFormEntity = EntityRegistry.VINDICATOR_FORM.get().m_20615_(world);
                assert vindicatorFormEntity != null;
                vindicatorFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                vindicatorFormEntity.setTransformed(true);
                vindicatorFormEntity.m_6593_(entity.m_7770_());
                // The held stack is passed on only when m_150930_ matches Items.f_42386_, an exact
                // item match rather than a class test.
                if(entity.m_21205_().m_150930_(Items.f_42386_))
                    vindicatorFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                world.m_7967_(vindicatorFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Evoker
            else if (DawnOfTheFloodConfig.SERVER.evoker_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Evoker && (Boolean) DawnOfTheFloodConfig.SERVER.evoker_conversion.get()) {
                // An Evoker converts when listed or when evoker_conversion is on. It also uses an
                // exact-item test for the held stack.
                EvokerFormEntity evokerFormEntity = EntityRegistry.EVOKER_FORM.get().m_20615_(world);
                assert evokerFormEntity != null;
                evokerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                evokerFormEntity.setTransformed(true);
                evokerFormEntity.m_6593_(entity.m_7770_());
                // The main hand is copied only for a stack of Items.f_42747_; anything else held
                // is dropped from the conversion.
                if(entity.m_21205_().m_150930_(Items.f_42747_))
                    evokerFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                world.m_7967_(evokerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Enderman
            else if (DawnOfTheFloodConfig.SERVER.enderman_transformations.get().contains(entity.m_20078_())
                    || entity instanceof EnderMan && (Boolean) DawnOfTheFloodConfig.SERVER.enderman_conversion.get()) {
                // An EnderMan converts when listed or when enderman_conversion is on.
                EndermanFormEntity endermanFormEntity = EntityRegistry.ENDERMAN_FORM.get().m_20615_(world);
                assert endermanFormEntity != null;
                // The enderman form uses setTransformSpawned instead of setTransformed, and it is
                // called before positioning; nothing between the two reads position.
                endermanFormEntity.setTransformSpawned(true);
                endermanFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                endermanFormEntity.m_6593_(entity.m_7770_());
                world.m_7967_(endermanFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    // The smoke is larger here than the 0.15 used by most branches: 0.25.
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.25f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Iron Golem
            else if (DawnOfTheFloodConfig.SERVER.golem_transformations.get().contains(entity.m_20078_())
                    || entity instanceof IronGolem && (Boolean) DawnOfTheFloodConfig.SERVER.golem_conversion.get()) {
                // An IronGolem converts into FloodedGolemEntity when listed or when
                // golem_conversion is on.
                FloodedGolemEntity floodedGolemEntity = EntityRegistry.FLOODED_GOLEM.get().m_20615_(world);
                assert floodedGolemEntity != null;
                floodedGolemEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                floodedGolemEntity.setTransformed(true);
                floodedGolemEntity.m_6593_(entity.m_7770_());
                world.m_7967_(floodedGolemEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Creeper
            else if (DawnOfTheFloodConfig.SERVER.creeper_transformations.get().contains(entity.m_20078_())
                    || entity instanceof Creeper) {
                // Unlike the branches above, this test has no config toggle, so every Creeper that
                // reaches this point converts. FloodedCreeperEntity is also not given
                // setTransformed.
                FloodedCreeperEntity floodedCreeperEntity = EntityRegistry.FLOODED_CREEPER.get().m_20615_(world);
                assert floodedCreeperEntity != null;
                floodedCreeperEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                floodedCreeperEntity.m_6593_(entity.m_7770_());
                world.m_7967_(floodedCreeperEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Tyrants
            else if (DawnOfTheFloodConfig.SERVER.tyrant_transformations.get().contains(entity.m_20078_())
                    && (Boolean) DawnOfTheFloodConfig.SERVER.tyrant_conversion.get()) {
                // Tyrants need both conditions, "listed AND toggle". This is the only branch where
                // a listed type key alone is not enough and where no vanilla type test applies.
                TyrantFormEntity tyrantFormEntity = EntityRegistry.TYRANT_FORM.get().m_20615_(world);
                assert tyrantFormEntity != null;
                tyrantFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                // As with the enderman form, setTransformSpawned is used rather than
                // setTransformed.
                tyrantFormEntity.setTransformSpawned(true);
                tyrantFormEntity.m_6593_(entity.m_7770_());
                world.m_7967_(tyrantFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    // This is the largest smoke scale in the chain, 0.3.
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.3f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    worldDataUtils.setScore(currentScore + main_score);
                }
                entity.m_146870_();
            }
            //Transform Players
            else if (entity instanceof Player && (Boolean) DawnOfTheFloodConfig.SERVER.player_conversion.get()) {
                // Players are tested last and only by type and the player_conversion toggle. The
                // name comes from m_7755_ and is read first, before any other step, then set on
                // the new entity below.
                Component name = entity.m_7755_();
                PlayerFormEntity playerFormEntity = EntityRegistry.PLAYER_FORM.get().m_20615_(world);
                // Armor is read the same way as in the human branch.
                ItemStack head = entity.m_6844_(EquipmentSlot.HEAD);
                ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
                ItemStack legs = entity.m_6844_(EquipmentSlot.LEGS);
                ItemStack feet = entity.m_6844_(EquipmentSlot.FEET);
                assert playerFormEntity != null;
                // Unlike the human branch, there is no canSpawnWithArmor check: head, legs and
                // feet are always copied, and chest still depends on base_form_canHaveChestplate.
                playerFormEntity.m_8061_(EquipmentSlot.HEAD, head);
                if((Boolean) DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) playerFormEntity.m_8061_(EquipmentSlot.CHEST, chest);
                playerFormEntity.m_8061_(EquipmentSlot.LEGS, legs);
                playerFormEntity.m_8061_(EquipmentSlot.FEET, feet);
                // The held item carries over only for the five item classes listed. Other tools
                // and weapons stay with the source.
                if(entity.m_21205_().m_41720_() instanceof CrossbowItem
                        || entity.m_21205_().m_41720_() instanceof FlintAndSteelItem
                        || entity.m_21205_().m_41720_() instanceof PickaxeItem
                        || entity.m_21205_().m_41720_() instanceof EnderpearlItem
                        || entity.m_21205_().m_41720_() instanceof SpyglassItem) {
                    playerFormEntity.m_8061_(EquipmentSlot.MAINHAND, entity.m_21205_());
                }
                playerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                playerFormEntity.m_6593_(name);
                playerFormEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);
                playerFormEntity.m_21409_(EquipmentSlot.CHEST, 0.0f);
                playerFormEntity.m_21409_(EquipmentSlot.LEGS, 0.0f);
                playerFormEntity.m_21409_(EquipmentSlot.FEET, 0.0f);
                // Here setTransformed comes after equipment, position and name are set, but still
                // before the entity is added to the world.
                playerFormEntity.setTransformed(true);
                world.m_7967_(playerFormEntity);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
                if (entity.m_9236_() instanceof ServerLevel server) {
                    if(!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
                    server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), PerformanceEngine.getParticleCount(3), 0.4, 1.0, 0.4, 0);
                    // Players give an extra 20 per wave on top of the wave reward. Example: at
                    // wave 3 this adds 200 + 3*20 = 260; at wave 9 it adds 10 + 180 = 190.
                    worldDataUtils.setScore(currentScore + main_score + currentWave * 20);
                }
                entity.m_146870_();
            }
        }
        // Every path ends here, whether on the client side, with no matching branch, or after a
        // conversion, so this method's own result never depends on whether a conversion happened.
        return super.m_6880_(pStack, pPlayer, entity, pUsedHand);
    }

    /**
     * Keeps the lines the superclass adds, then appends one line of its own.
     */
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // The appended line is a translatable key styled dark gray, so its text comes from the
        // language files rather than from this code.
        pTooltipComponents.add(Component.m_237115_("tooltip.dotf.conversion_wand_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }
}
