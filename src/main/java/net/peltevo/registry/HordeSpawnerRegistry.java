/*
 * Periodically tries to spawn a horde of configured mobs around a random player once the world
 * data reports a linking mass above 3. tick counts down the nextTick timer and re-arms it. It then
 * runs a chain of early-exit checks (server level, linking mass, a one-in-five roll, a
 * non-spectator player, a loaded area and the biome) before placing mobs on the surface near the
 * chosen point. spawnHordeEntity picks a mob from the list for the current wave through
 * getRandomAlly, positions and adds it, and makes the first mob a patrol leader aimed at the
 * player when its type supports patrols.
 */
package net.peltevo.registry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PatrollingMob;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public class HordeSpawnerRegistry {
	/**
	 * Countdown shared across calls. It starts at 0, so the very first tick goes straight to an
	 * attempt; with a 1200-tick interval and no randomized part, that call leaves it at -1 + 1200
	 * = 1199.
	 */
	private int nextTick;

	/**
	 * The server argument is not stored; nextTick is the only state.
	 */
	public HordeSpawnerRegistry(MinecraftServer server) {
	}

	/**
	 * Returns spawnedCount, or 0 when any gate stops the attempt before mobs are placed.
	 */
	public int tick(Level level) {
		if (!DawnOfTheFloodConfig.SERVER.enable_horde.get()) return 0;
		RandomSource random = level.f_46441_;

		// Use a timer to prevent spawning every tick
		nextTick--;
		if (nextTick > 0) return 0;
		// The timer is re-armed before the later checks, so a failed attempt still waits the full
		// interval; the randomized part is rolled from zero up to the configured amount.
		int randomizedTicks = DawnOfTheFloodConfig.SERVER.additionalRandomizedTicks.get();
		nextTick += DawnOfTheFloodConfig.SERVER.ticksBeforeHordeSpawning.get() + (randomizedTicks > 0 ? random.m_188503_(randomizedTicks) : 0);

		// Both the cast and the world-data lookup need a ServerLevel, so other level types end
		// here; the horde also waits until the linking mass exceeds 3.
		if (!(level instanceof ServerLevel) || !WorldDataUtils.getWorldDataRegistry((ServerLevel) level).isLinkingMassBiggerThan(3))
			return 0;
		// One in five chance, then pick a random player of the level
		if (random.m_188503_(5) != 0)
			return 0;
		int playerCount = level.m_6907_().size();
		if (playerCount < 1)
			return 0;

		Player player = level.m_6907_().get(random.m_188503_(playerCount));
		// Skip spectators
		if (player.m_5833_())
			return 0;
		// Get a random location 24~47 blocks away on each axis and see if it fits the conditions to spawn
		int offsetX = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1);
		int offsetZ = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1);
		BlockPos.MutableBlockPos potentialSpawn = player.m_20183_().m_122032_().m_122184_(offsetX, 0, offsetZ);
		// The square 10 blocks each way around the candidate must pass level.m_151572_, otherwise
		// the attempt is dropped until the timer runs out again.
		if (!level.m_151572_(potentialSpawn.m_123341_() - 10, potentialSpawn.m_123343_() - 10, potentialSpawn.m_123341_() + 10, potentialSpawn.m_123343_() + 10))
			return 0;
		Holder<Biome> biome = level.m_204166_(potentialSpawn);
		// Candidates in a biome holding the BiomeTags.f_215806_ tag are skipped.
		if (biome.m_203656_(BiomeTags.f_215806_)) return 0;

		int spawnedCount = 0;

		int currentWave = WorldDataUtils.getWorldDataRegistry((ServerLevel) level).getWave();

		// Extra mobs grow every two waves through integer division: waves 1 and 2 add nothing, and
		// wave 5 adds 2 × additionalHordeMobs. With 4 attempts and 3 additional mobs, wave 5 runs
		// 4 + 6 = 10 iterations.
		int mobCount = DawnOfTheFloodConfig.SERVER.mobSpawnAttempts.get() + DawnOfTheFloodConfig.SERVER.additionalHordeMobs.get() * (((currentWave-1)/2));
		
		for (int i = 0; i < mobCount; i++) {
			// Counted before the spawn is tried, so the return value is the number of iterations
			// run, including a failed leader attempt.
			spawnedCount++;
			// Y is re-read from the heightmap on each pass because X and Z drift at the end of the
			// loop, which keeps each mob on the top surface.
			potentialSpawn.m_142448_(level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, potentialSpawn).m_123342_());
			if (i == 0) {
				// The first mob is the patrol leader; if it cannot be placed, the whole horde is
				// abandoned.
				if (!spawnHordeEntity(player, level, potentialSpawn, true))
					return spawnedCount;
			}
			else {
				spawnHordeEntity(player, level, potentialSpawn, false);
				// Every follower iteration repeats the warning and the sound to all players of the
				// level, whether or not that follower was placed.
				level.m_6907_().forEach((player1) -> {
					player1.m_5661_(Component.m_237113_("They're coming.").m_130940_(ChatFormatting.DARK_RED), true);
					player1.m_9236_().m_5594_(null, player1.m_20183_(), SoundRegistry.HORDE_SPAWNED.get(), SoundSource.MASTER, 1.2f, 1.0f);
				});

			}
			// Each step shifts X and Z by -4 to 4, so the pack spreads as a random walk from the
			// first point rather than around it.
			potentialSpawn.m_142451_(potentialSpawn.m_123341_() + random.m_188503_(5) - random.m_188503_(5));
			potentialSpawn.m_142443_(potentialSpawn.m_123343_() + random.m_188503_(5) - random.m_188503_(5));
		}
		return spawnedCount;
	}
	@Nullable
	private Entity getRandomAlly(Level level, List<? extends String> mobList) {

		// When level.m_5776_() is true, no entry is picked and nothing is created.
		if (level.m_5776_()) {
			return null;
		}	
		
		int randInt = level.m_213780_().m_188503_(mobList.size());
		String randEntity = mobList.get(randInt);
		EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(randEntity));
		// When the lookup gives null, the method returns null, which spawnHordeEntity treats as a
		// failed spawn.
		if (entityType != null) {
			return entityType.m_20615_(level);
		}
		return null;
	}

	private boolean spawnHordeEntity(Player player, Level level, BlockPos spawnPos, boolean setPatrol) {
		BlockState atPos = level.m_8055_(spawnPos);
		BlockState below = level.m_8055_(spawnPos.m_7495_());
		// The position is rejected when level.m_7146_ reports more than 1, or when the block or
		// the one below holds Fluids.f_76193_.
		if (level.m_7146_(spawnPos) > 1) return false;
		if (atPos.m_60819_().m_192917_(Fluids.f_76193_) || below.m_60819_().m_192917_(Fluids.f_76193_))
			return false;

		Entity spawnedEntity;
		WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) level);

		// Waves 5 and 6 use the wave-5 list and wave 7 uses the wave-7 list. Every other wave,
		// including 1 to 4 and anything above 7, falls back to the wave-3 list.
		switch (worldDataUtils.getWave()) {
			case 5:
			case 6:
				spawnedEntity = getRandomAlly(level, DawnOfTheFloodConfig.SERVER.hordeMobsWave5.get());
				break;
			case 7:
				spawnedEntity = getRandomAlly(level, DawnOfTheFloodConfig.SERVER.hordeMobsWave7.get());
				break;
			default:
				spawnedEntity = getRandomAlly(level, DawnOfTheFloodConfig.SERVER.hordeMobsWave3.get());
				break;
		}


		if (spawnedEntity != null) {
			if (spawnedEntity instanceof BaseForm bf) {
				if (setPatrol) {
					bf.setPatrolLeader(true);
					// tick always passes its chosen player, so from there the patrol target is
					// that player's position.
					if (player != null)
						bf.setPatrolTarget(player.m_20183_());
					else
						bf.findPatrolTarget();
				}
				bf.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
				bf.m_6518_((ServerLevel) level, level.m_6436_(spawnPos), MobSpawnType.PATROL, null, null);
				((ServerLevel) level).m_47205_(bf);
				return true;
			}
			else if (spawnedEntity instanceof PatrollingMob pm) {
				if (setPatrol) {
					pm.setPatrolLeader(true);
					if (player != null)
						pm.setPatrolTarget(player.m_20183_());
					else
						pm.findPatrolTarget();
				}
				pm.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
				pm.m_6518_((ServerLevel) level, level.m_6436_(spawnPos), MobSpawnType.PATROL, null, null);
				((ServerLevel) level).m_47205_(pm);
				return true;

			} else {
				spawnedEntity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
				// Only Monster instances get this spawn setup; other entity types are placed and
				// added as built.
				if (spawnedEntity instanceof Monster m) {
					m.m_6518_((ServerLevel) level, level.m_6436_(spawnPos), MobSpawnType.PATROL, null, null);
				}
				((ServerLevel) level).m_47205_(spawnedEntity);
				return true;
			}
		}
		// Reached when getRandomAlly gave no entity, so nothing is added.
		return false;
	}
}
