/*
 * Server-side Forge handlers that manage flood-mob populations and how other mobs react to them.
 * On level load, chunk requests saved in the world data are put back into
 * ChunkManager.ACTIVE_REQUESTS and their chunks are forced. Chunk-loading entities add a request
 * each time they cross into another chunk, and ChunkManager.tick advances the requests at the end
 * of every server tick. The same end-of-tick handler runs a horde spawner built on first use and,
 * every 1200 ticks, trims flood forms in each level to fixed caps. Joining entities may gain
 * sporing, flee or hunt flood forms, or be refused.
 */
package net.peltevo.event.extra;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.ChunkManager;
import net.peltevo.dotf.ChunkManagerRequest;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.ChunkLoadingEntity;
import net.peltevo.entity.categories.KeymindForm;
import net.peltevo.entity.categories.Linkmind;
import net.peltevo.entity.categories.LivingBodyEntity;
import net.peltevo.entity.categories.OrganicForm;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.custom.base.BruteFormEntity;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.entity.custom.base.JackalFormEntity;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.biomass.BomberFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.MawFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindTwoEntity;
import net.peltevo.entity.custom.organic.SurrogateFormEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.HordeSpawnerRegistry;
import net.peltevo.util.WorldDataUtils;

@Mod.EventBusSubscriber(modid = "dotf")
public class LivingSpawnedModifications {
    /** The running server's periodic horde spawner, made on its first tick. */
    private static HordeSpawnerRegistry hordeSpawner;

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load event) {
        if(event.getLevel() instanceof ServerLevel level) {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);

            // Iterate through all requests and force-load their chunks
            for (ChunkManagerRequest request : data.getRequests()) {
                // Register the request in the active requests map
                ChunkManager.ACTIVE_REQUESTS.put(request.getRequestID(), request);

                // Force-load the chunks for this request
                for (ChunkPos pos : request.getChunkPositionsToLoad()) {
                    // Chunks are forced in the level being loaded; the dimension the request
                    // carries is not checked here.
                    ChunkManager.forceChunk(level, pos);
                }
            }
        }
    }

    /** The world data, the chunk requests and the horde spawner belong to the stopped server's world: the next server gets its own. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        WorldDataUtils.clearData();
        ChunkManager.ACTIVE_REQUESTS.clear();
        hordeSpawner = null;
    }

    /**
     * Work happens only in the END phase: the START call returns at the second check, so chunk
     * ticking, hordes and trimming each run once per server tick.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handle chunk ticking
        if (event.phase == TickEvent.Phase.END) {
            ChunkManager.tick();
        }
        if (event.phase != TickEvent.Phase.END) return;

        // Hordes come to the players of the overworld.
        if (hordeSpawner == null) hordeSpawner = new HordeSpawnerRegistry(event.getServer());
        // The spawner is built on the first END tick after a start, or after onServerStopped has
        // nulled it, so it belongs to the running server; it is ticked only with that server's
        // m_129783_() level.
        hordeSpawner.tick(event.getServer().m_129783_());

        // Handle mob overflow management
        if (event.getServer().m_129921_() % 1200 == 0) { // 1200 ticks = 1 minute
            MinecraftServer server = event.getServer();
            if (server != null) {
                for (ServerLevel level : server.m_129785_()) {
                    manageMobOverflow(level);
                }
            }
        }
    }

    /**
     * Sorts the level's flood forms into five buckets and caps each bucket on its own: 10 for
     * MarineFormEntity, 5 each for SangheiliFormEntity, JackalFormEntity and BruteFormEntity, and
     * 75 for all other flood forms. At most 100 flood forms in these buckets survive a pass, and
     * 12 marines still lose 2 even when every other bucket is under its cap.
     */
    private static void manageMobOverflow(ServerLevel level) {
        List<Entity> floodToDespawn = new ArrayList<>();
        List<Entity> marineFormCap = new ArrayList<>();
        List<Entity> sangheiliFormCap = new ArrayList<>();
        List<Entity> jackalFormCap = new ArrayList<>();
        List<Entity> bruteFormCap = new ArrayList<>();

        // Collect all entities and check if they are flood forms
        for (Entity entity : level.m_8583_()) {
            // Entities whose m_20078_() ID appears in the invalidMobDespawns config are never
            // counted or removed, and they take up no room under any cap.
            if(!DawnOfTheFloodConfig.SERVER.invalidMobDespawns.get().contains(entity.m_20078_())) {
                // An entity is a candidate only when m_8077_() is false, it is not a
                // ChunkLoadingEntity, and EntityRegistry.FLOOD_FORMS contains it.
                if (!entity.m_8077_() && !(entity instanceof ChunkLoadingEntity) && EntityRegistry.FLOOD_FORMS.contains(entity)) { // Checks if it is a flood form.
                    // The else-if chain puts each entity only in the first bucket it matches, so
                    // it counts against one cap at most.
                    if (entity instanceof MarineFormEntity) {
                        marineFormCap.add(entity);
                    } else if (entity instanceof SangheiliFormEntity) {
                        sangheiliFormCap.add(entity);
                    } else if (entity instanceof JackalFormEntity) {
                        jackalFormCap.add(entity);
                    } else if (entity instanceof BruteFormEntity) {
                        bruteFormCap.add(entity);
                    } else {
                        floodToDespawn.add(entity);
                    }
                }
            }
        }

        int DELETION_AMOUNT = 75;
        int MARINE_AMOUNT = 10;
        int SANGHEILI_AMOUNT = 5;
        int JACKAL_AMOUNT = 5;
        int BRUTE_AMOUNT = 5;

        // Each call works on its own list and ranks by player distance alone, so the order of
        // these calls does not change which entities go.
        manageEntityOverflow(level, floodToDespawn, DELETION_AMOUNT);
        manageEntityOverflow(level, marineFormCap, MARINE_AMOUNT);
        manageEntityOverflow(level, jackalFormCap, JACKAL_AMOUNT);
        manageEntityOverflow(level, sangheiliFormCap, SANGHEILI_AMOUNT);
        manageEntityOverflow(level, bruteFormCap, BRUTE_AMOUNT);
    }

    /**
     * Removes entities.size() - cap entries from the front of the list. Each one gets a sound and
     * a particle burst at its position before m_146870_() is called on it, and the total is
     * printed at the end. Example: 8 jackals with a cap of 5 gives toRemove = 3, so the first
     * three list entries are removed. When the level has players, the list is first sorted in
     * place, which reorders the caller's list.
     */
    private static <T extends Entity> void manageEntityOverflow(ServerLevel level, List<T> entities, int cap) {
        // A count equal to the cap is within limits; an empty list returns here for any cap of
        // zero or more.
        if (entities.size() <= cap) return; // No need to remove if under the cap

        int toRemove = entities.size() - cap;
        int despawns = 0;

        // The predicate accepts every player, so the list is empty only when the level has none;
        // that decides between plain removal and removal by distance.
        List<ServerPlayer> players = level.m_8795_(p -> true);
        if (players.isEmpty()) {
            // If no players, just remove excess entities without sorting
            for (int i = 0; i < toRemove; i++) {
                // With no players there is nothing to rank by, so the first toRemove entities are
                // removed in the order the level listed them.
                T entity = entities.get(i);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.NEUTRAL, 0.5F, 1);
                level.m_8767_(ParticleTypes.f_123813_, entity.m_20208_(0.75D), entity.m_20187_(), entity.m_20262_(0.75D), 6, 0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(level.f_46441_));
                // despawns goes up once per loop pass, so it always ends equal to toRemove.
                entity.m_146870_();
                despawns++;
            }
        } else {
            // Sort entities by distance from the nearest player, removing the farthest first
            entities.sort(Comparator.comparingDouble((T e) -> {
                // The sort key is e.m_20280_ of the player returned by m_45930_(e, -1), or
                // Double.MAX_VALUE when that returns null. reversed() puts the largest keys first,
                // so entities with no player found are removed before any others, followed by
                // those with the largest keys.
                Player nearestPlayer = level.m_45930_(e, -1);
                return nearestPlayer != null ? e.m_20280_(Objects.requireNonNull(level.m_45930_(e, -1))) : Double.MAX_VALUE;
            }).reversed());

            // Remove the farthest entities first
            for (int i = 0; i < toRemove; i++) {
                T entity = entities.get(i);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12609_, SoundSource.NEUTRAL, 0.5F, 1);
                level.m_8767_(ParticleTypes.f_123813_, entity.m_20208_(0.75D), entity.m_20187_(), entity.m_20262_(0.75D), 6, 0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(level.f_46441_));
                entity.m_146870_();
                despawns++;
            }
        }

        // Printed to standard output once for each bucket that went over its cap; buckets within
        // their cap returned early and print nothing.
        System.out.println("In game, the mod's system despawned " + despawns + " flood forms in level: " + level.m_46472_().m_135782_());
    }

    // Loads the chunk a chunk-loading entity enters so it keeps functioning there.
    @SubscribeEvent
    public static void loadChunksPerSpawn(EntityEvent.EnteringSection event) {
        // Runs only for a ChunkLoadingEntity on a server level, and only when didChunkChange()
        // reports a move into another chunk column; a move between sections of the same chunk adds
        // nothing.
        Entity entity = event.getEntity();
        if (entity instanceof ChunkLoadingEntity mob) {
            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                SectionPos OldChunk = event.getOldPos();
                SectionPos NewChunk = event.getNewPos();
                if (event.didChunkChange() && OldChunk != NewChunk) {
                    ChunkPos chunk = NewChunk.m_123251_();

                    // Unique IDs keep track of each entity's loaded chunks.
                    String id = mob.getChunkId() + chunk.toString();

                    // Keep the new chunk loaded for the mob's chunk lifespan
                    ChunkManagerRequest request = new ChunkManagerRequest(serverLevel.m_46472_(), new ChunkPos[] {chunk}, 0, id, mob.chunkLifespan(), entity.m_20148_());
                    // Because the ID is getChunkId() plus the chunk's toString(), each chunk a mob
                    // enters gets its own request, and re-entering the same chunk yields the same
                    // ID again. The request carries the level's m_46472_(), that one chunk, 0, the
                    // mob's chunkLifespan() and its m_20148_().
                    ChunkManager.addRequest(request);
                }
            }
        }
    }




    /**
     * receiveCanceled = true makes this run for joins that another listener already cancelled; no
     * branch below checks isCanceled, so each branch can still act on such an entity.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void addSpawn(EntityJoinLevelEvent event) {
        // Sporing animals
        if(event.getEntity() instanceof Animal && event.getEntity().m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // The chance grows with the wave: wave 1 gives 0.2 + 0.1 = 0.3 and wave 3 gives 0.5.
            // From wave 8 on it reaches at least 1.0, so every joining animal gets sporing; at
            // wave 0 or below, the wave > 0 check blocks it.
            float randChance = 0.2F + (worldDataUtils.getWave()/10F);
            if(worldDataUtils.getWave() > 0 && Math.random() <= randChance) {
                ((Animal)event.getEntity()).m_7292_(new MobEffectInstance(EffectRegistry.SPORING.get(), -1, 0));
            }
        }


        // Cancel proto gravemind spawns while a gravemind already exists.
        if(event.getEntity() instanceof ProtoGravemind && event.getLevel() instanceof ServerLevel gravemindLevel) {
            // Cancelling the event keeps the proto gravemind out of the level; the check uses the
            // event's level, and m_20225_(true) is set on the entity before the event is
            // cancelled.
            if(WorldDataUtils.getWorldDataRegistry(gravemindLevel).doesGravemindExist()) {
                event.getEntity().m_20225_(true);
                event.setCanceled(true);
            }
        }

        if(event.getEntity() != null && event.getEntity() instanceof ServerPlayer player && event.getLevel() instanceof ServerLevel playerLevel) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(playerLevel);
            worldDataUtils.appendJoinMessage(player);
        }

        // Villagers running from the flood.
        if(event.getEntity() != null && event.getEntity() instanceof AbstractVillager abstractVillager) {
            // Runs only when the villager has a non-null m_20078_() ID and the
            // villagers_running_from_flood config is switched on.
            if(event.getEntity().m_20078_() != null && DawnOfTheFloodConfig.SERVER.villagers_running_from_flood.get()) {
                for (String string : getNamespace()) {
                    // Matching is by containment: a listed string matches when the entity's ID
                    // occurs inside it, so the villager and wandering trader IDs each match their
                    // own entry.
                    if (string.contains((event.getEntity().m_20078_()))) {
                        // Every avoid goal goes in at priority 1 with a 16.0 range; the first five
                        // flood kinds use speeds 0.7 and 0.75, and the later kinds use 0.8 and
                        // 0.85. The goals are added again on each join event for that villager.
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, BaseForm.class, 16.0F, 0.7F, 0.75D));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, PodInfectorEntity.class, 16.0F, 0.7F, 0.75D));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, CarrierFormEntity.class, 16.0F, 0.7F, 0.75D));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, EndermanFormEntity.class, 16.0F, 0.7F, 0.75D));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, MawFormEntity.class, 16.0F, 0.7F, 0.75D));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, FloodedGolemEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, KeymindForm.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, TyrantFormEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, GnasherFormEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, ProtoGravemindOneEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, ProtoGravemindTwoEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, BomberFormEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, PureForm.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, Linkmind.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, SurrogateFormEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, ThrasherFormEntity.class, 16.0F, 0.8F, 0.85F));
                        abstractVillager.f_21345_.m_25352_(1, new AvoidEntityGoal(abstractVillager, LivingBodyEntity.class, 16.0F, 0.8F, 0.85F));
                    }
                }
            }
        }
        // Each config entry is checked separately, so a mob matched by several entries, such as a
        // namespace entry and its own full ID, gets every matching set of target goals, including
        // duplicates.
        if(event.getEntity() != null && event.getEntity() instanceof PathfinderMob mob) {
            for(String string : DawnOfTheFloodConfig.SERVER.flood_attackers_list.get()) {
                // Entries ending in ':' match every mob of that namespace
                if (string.endsWith(":")) {
                    // For an entry "mymod:", split gives ["mymod"], and a mob ID "mymod:zombie"
                    // gives ["mymod", "zombie"]; only the first parts are compared.
                    String[] mod = string.split(":");
                    String[] iterations = Objects.requireNonNull(mob.m_20078_()).split(":");
                    if (Objects.equals(mod[0], iterations[0])) {
                        // Namespace matches pass mustSee = true and target ProtoGravemind as one
                        // category; full-ID matches pass false and list ProtoGravemindOneEntity
                        // and ProtoGravemindTwoEntity instead. In both cases BaseForm sits at
                        // priority 1, ahead of every other kind at priority 2.
                        mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, BaseForm.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, PodInfectorEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, CarrierFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, EndermanFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, MawFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, FloodedGolemEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, KeymindForm.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, TyrantFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, GnasherFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, ProtoGravemind.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, BomberFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, PureForm.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Linkmind.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, OrganicForm.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, ThrasherFormEntity.class, true));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, LivingBodyEntity.class, true));
                    }
                } else {
                    // A full entity type ID entry matches only that mob, so its goals are added once.
                    if (string.equals(mob.m_20078_())) {
                        mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, BaseForm.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, PodInfectorEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, CarrierFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, EndermanFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, MawFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, FloodedGolemEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, KeymindForm.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, TyrantFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, GnasherFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, ProtoGravemindOneEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, ProtoGravemindTwoEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, BomberFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, PureForm.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Linkmind.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, OrganicForm.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, ThrasherFormEntity.class, false));
                        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, LivingBodyEntity.class, false));
                    }
                }
            }
        }
    }

    /**
     * The two vanilla IDs whose entities get flee goals in addSpawn; List.of returns an
     * unmodifiable list.
     */
    public static List<String> getNamespace() { return List.of("minecraft:villager", "minecraft:wandering_trader"); }
}
