/*
 * Spawns a group of mobs near the command source. executeSpawn sizes the horde from two server
 * config values and the stored wave, then walks a randomly drifting position and calls
 * spawnHordeEntity once for each mob. spawnHordeEntity picks a mob type by a weighted random roll,
 * using a different table for waves 4 to 6. The first mob becomes a patrol leader with a target.
 * Both methods read the wave from the same world data.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;

public class SpawnHordeCommand {

    /*
     *  Spawns a horde of flood mobs at the command source
     */

    public static void init() {

    }

    public static void register(CommandDispatcher<CommandSourceStack> commandDispatcher) {
        commandDispatcher.register(Commands.m_82127_("horde").requires(permission -> permission.m_6761_(3)).then(Commands.m_82127_("spawn").executes((context) -> executeSpawn(context.getSource()))));
    }

    public static int executeSpawn(CommandSourceStack source) {
        source.m_288197_(() -> {
            return Component.m_237113_("Spawned a flood horde.");
        }, false);
        // The position starts at the source's coordinates, and this one mutable position is moved
        // in place on every loop pass rather than being recreated.
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos(source.m_81371_().f_82479_, source.m_81371_().f_82480_, source.m_81371_().f_82481_);
        ServerLevel level = source.m_81372_();
        RandomSource random = source.m_81372_().m_213780_();
        int currentWave = WorldDataUtils.getWorldDataRegistry(level).getWave();
        // The horde grows by the extra-mob setting once for every two waves past the first, using
        // integer division. For example, with 5 attempts and 2 extra mobs, wave 1 gives 5 + 2*0 =
        // 5, wave 4 gives 5 + 2*1 = 7, and wave 6 gives 5 + 2*2 = 9. Wave 0 gives (0-1)/2 = 0 in
        // Java, so it also gives 5.
        int hordeSize = (DawnOfTheFloodConfig.SERVER.mobSpawnAttempts.get() + (DawnOfTheFloodConfig.SERVER.additionalHordeMobs.get() * ((currentWave - 1) / 2)));

        // If hordeSize is zero or less, the loop body never runs and no mob spawns; the feedback
        // message has already been sent by then.
        for(int spawnIndex = 0; spawnIndex < hordeSize; ++spawnIndex) {
            // Y is reset to the heightmap top at the current X and Z, ignoring leaves, so each mob
            // stands on the surface even after the horizontal drift.
            mutable.m_142448_(level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mutable).m_123342_());
            if (spawnIndex == 0) {
                // Only the first mob is created as leader; if it can't be created, the command
                // stops with no mobs at all, while a failure for any later mob is ignored.
                if (!spawnHordeEntity(level, mutable, random, true)) {
                    return 1;
                }
            } else {
                spawnHordeEntity(level, mutable, random, false);
            }

            // Each offset is the difference of two draws from 0 to 4, so X and Z move by -4 to +4
            // per step, most often near 0, which makes the horde spread as a random walk from the
            // source.
            mutable.m_142451_(mutable.m_123341_() + random.m_188503_(5) - random.m_188503_(5));
            mutable.m_142443_(mutable.m_123343_() + random.m_188503_(5) - random.m_188503_(5));
        }
        return 1;
    }

    /**
     * Returns false only when the created entity is null; otherwise the mob is placed at pos, set
     * up as a patrol spawn and added to the level.
     */
    private static boolean spawnHordeEntity(Level level, BlockPos pos, RandomSource random, boolean withPatrolPos) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) level);
        BaseForm horde;
        switch (worldDataUtils.getWave()) {
            // Waves 4 to 6 roll 0 to 17: 5 of 18 give human, 3 player, 1 sangheili, 2 pillager, 2
            // vindicator, 1 evoker and 2 marine, and the remaining values 16 and 17 give villager.
            case 4 , 5, 6 -> {
                int rand2 = random.m_188503_(18);

                switch (rand2) {
                    case 0,1,2,3,4 -> horde = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
                    case 5,6,7 -> horde = EntityRegistry.PLAYER_FORM.get().m_20615_(level);
                    case 8 -> horde = EntityRegistry.SANGHEILI_FORM.get().m_20615_(level);
                    case 9,10 -> horde = EntityRegistry.PILLAGER_FORM.get().m_20615_(level);
                    case 11,12  -> horde = EntityRegistry.VINDICATOR_FORM.get().m_20615_(level);
                    case 13 -> horde = EntityRegistry.EVOKER_FORM.get().m_20615_(level);
                    case 14,15 -> horde = EntityRegistry.MARINE_FORM.get().m_20615_(level);
                    default  -> horde = EntityRegistry.VILLAGER_FORM.get().m_20615_(level);
                }
            }
            // Every other wave, including 0 and values above 6, rolls 0 to 14: 4 of 15 give human,
            // 3 player, 2 pillager, 2 vindicator, 1 evoker and 1 marine, with 13 and 14 giving
            // villager; sangheili never appears here.
            default -> {
                int rand = random.m_188503_(15);

                switch (rand) {
                    case 0, 1, 2, 3 -> horde = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
                    case 4, 5, 6  -> horde = EntityRegistry.PLAYER_FORM.get().m_20615_(level);
                    case 7, 8  -> horde = EntityRegistry.PILLAGER_FORM.get().m_20615_(level);
                    case 9, 10  -> horde = EntityRegistry.VINDICATOR_FORM.get().m_20615_(level);
                    case 11 -> horde = EntityRegistry.EVOKER_FORM.get().m_20615_(level);
                    case 12 -> horde = EntityRegistry.MARINE_FORM.get().m_20615_(level);
                    default -> horde = EntityRegistry.VILLAGER_FORM.get().m_20615_(level);
                }
            }
        }

        if (horde != null) {

            // Only the leader is flagged and asked to pick a patrol target; the other mobs get
            // neither.
            if (withPatrolPos) {
                horde.setPatrolLeader(true);
                horde.findPatrolTarget();
            }

            horde.m_6034_((double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_());
            // The mob is set up with MobSpawnType.PATROL and with null group data and tag.
            horde.m_6518_((ServerLevel) level, level.m_6436_(pos), MobSpawnType.PATROL, (SpawnGroupData)null, (CompoundTag)null);
            ((ServerLevel) level).m_47205_(horde);
            return true;
        } else {
            return false;
        }
    }
}
