/*
 * Static world helpers for blocks: two splitters over a block's id text, a distance function and
 * two position builders, random splash placement around blocks, knocking a ring of blocks loose as
 * falling-block entities, and clearing blocks around a colliding mob. The ring and clearing
 * methods check server config and the mob-griefing event before changing anything.
 * isObstructedMovementBlock ties the config name list back to the splitters. No state is kept
 * between calls; every method works on the Level passed in.
 */
package net.peltevo.util;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.blocks.spread.BlightlandBlockTags;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.BlockRegistry;

public class BlockUtils {

	/**
	 * Splits the text from m_7705_ on dots and returns the second piece, so "a.b.c" gives "b". The
	 * text needs at least one dot, or reading result[1] throws ArrayIndexOutOfBoundsException.
	 */
	public static String getModdedLocation(Block pLike) {
		String regex = "\\.";
		String complex = pLike.m_7705_();
		String[] result = complex.split(regex);
		return result[1];
	}

	/**
	 * Returns the last dot-separated piece of the same text, so "a.b.c" gives "c". With no dot,
	 * the whole text comes back.
	 */
	public static String getModdedBlock(Block pLike) {
		String regex = "\\.";
		String complex = pLike.m_7705_();
		String[] result = complex.split(regex);
		return result[result.length - 1];
	}

	/**
	 * Each axis difference is taken in int, then squared, summed, cast to float and square-rooted
	 * by Mth.m_14116_. From (0,0,0) to (3,4,0) that is 9 + 16 = 25, giving 5.
	 */
	public static float distanceBetweenPositions(BlockPos initialPos, BlockPos destPos) {
		double x = initialPos.m_123341_() - destPos.m_123341_();
		double y = initialPos.m_123342_() - destPos.m_123342_();
		double z = initialPos.m_123343_() - destPos.m_123343_();
		return Mth.m_14116_((float) (x * x + y * y + z * z));
	}

	public static BlockPos posFromCoords(int x, int y, int z) {
		return new BlockPos(x, y, z);
	}

	public static BlockPos posFromVec3i(Vec3i vec3i) {
		return new BlockPos(vec3i);
	}

	/**
	 * Grows the box by area on every side and floors both corners to block coordinates. It then
	 * runs generateBlood at each position between them, so the work grows with the cube of the box
	 * size.
	 */
	public static void generateBloodInArea(Level level, AABB boundingBox, float area) {
		AABB aabb = boundingBox.m_82400_(area);
		Iterable<BlockPos> iterable = BlockPos
				.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
						Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
						Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_));

		for (BlockPos blockpos : iterable) {
			generateBlood(level, blockpos);
		}
	}

	/**
	 * Places splash blocks on top of one block and sometimes beside it. All neighbour states are
	 * read before any write, so a splash placed in this call does not change the air checks for
	 * the sides.
	 */
	public static void generateBlood(Level level, BlockPos blockpos) {
		BlockState blockState = level.m_8055_(blockpos);
		BlockState above = level.m_8055_(blockpos.m_7494_());
		BlockState east = level.m_8055_(blockpos.m_122029_());
		BlockState west = level.m_8055_(blockpos.m_122024_());
		// One roll from 0 to 9 picks the splash: 0 gives SPLASH2 (1 in 10), 1–3 SPLASH1, 4–6
		// SPLASH3 and 7–9 SPLASH4 (3 in 10 each).
		int randomNextInt = level.f_46441_.m_188503_(10);
		// Acts only when m_5776_ is false, the block passes m_60804_ and the space above is air,
		// and then only on a further 90% chance. SPLASH2 therefore lands on about 9% of eligible
		// blocks.
		if (!level.m_5776_() && blockState.m_60804_(level, blockpos) && above.m_60795_() && Math.random() < 0.9) {
			switch (randomNextInt) {
			case 0:
				level.m_7731_(blockpos.m_7494_(), BlockRegistry.FLOOD_BLOOD_SPLASH2.get().m_49966_(), 3);
				// Side splashes need only the side cell to be air; nothing checks what lies
				// beneath it. For SPLASH2, west gets the 25% chance and east the 35% chance.
				if (Math.random() <= 0.25 && west.m_60795_()) {
					level.m_7731_(blockpos.m_122024_(), BlockRegistry.FLOOD_BLOOD_SPLASH2.get().m_49966_(), 3);
				}
				if (Math.random() <= 0.35 && east.m_60795_()) {
					level.m_7731_(blockpos.m_122029_(), BlockRegistry.FLOOD_BLOOD_SPLASH2.get().m_49966_(), 3);
				}
				break;
			case 1:
			case 2:
			case 3:
				level.m_7731_(blockpos.m_7494_(), BlockRegistry.FLOOD_BLOOD_SPLASH1.get().m_49966_(), 3);
				// Here and in the two cases below, the chances are swapped: east gets 25% and west
				// gets 35%.
				if (Math.random() <= 0.25 && east.m_60795_()) {
					level.m_7731_(blockpos.m_122029_(), BlockRegistry.FLOOD_BLOOD_SPLASH1.get().m_49966_(), 3);
				}
				if (Math.random() <= 0.35 && west.m_60795_()) {
					level.m_7731_(blockpos.m_122024_(), BlockRegistry.FLOOD_BLOOD_SPLASH1.get().m_49966_(), 3);
				}
				break;
			case 4:
			case 5:
			case 6:
				level.m_7731_(blockpos.m_7494_(), BlockRegistry.FLOOD_BLOOD_SPLASH3.get().m_49966_(), 3);
				if (Math.random() <= 0.25 && east.m_60795_()) {
					level.m_7731_(blockpos.m_122029_(), BlockRegistry.FLOOD_BLOOD_SPLASH3.get().m_49966_(), 3);
				}
				if (Math.random() <= 0.35 && west.m_60795_()) {
					level.m_7731_(blockpos.m_122024_(), BlockRegistry.FLOOD_BLOOD_SPLASH3.get().m_49966_(), 3);
				}
				break;
			case 7:
			case 8:
			case 9:
				level.m_7731_(blockpos.m_7494_(), BlockRegistry.FLOOD_BLOOD_SPLASH4.get().m_49966_(), 3);
				if (Math.random() <= 0.25 && east.m_60795_()) {
					level.m_7731_(blockpos.m_122029_(), BlockRegistry.FLOOD_BLOOD_SPLASH4.get().m_49966_(), 3);
				}
				if (Math.random() <= 0.35 && west.m_60795_()) {
					level.m_7731_(blockpos.m_122024_(), BlockRegistry.FLOOD_BLOOD_SPLASH4.get().m_49966_(), 3);
				}
				break;
			}
		}
	}
	
	/**
	 * True when a config entry of the form "x:y" has x equal to the second dot segment and y equal
	 * to the last one. An entry without a colon matches nothing.
	 */
	private static boolean isObstructedMovementBlock(BlockState actualState) {
		// An empty list returns false. An entry like "x:y:z" still matches on x and y, because
		// pieces past the second are ignored.
		for (String str : DawnOfTheFloodConfig.SERVER.blocksNotMovingWithExplosions.get()) {
			String[] strsplit = str.split(":");
			String string = getModdedLocation(actualState.m_60734_());
			String blockString = getModdedBlock(actualState.m_60734_());
			if (strsplit.length >= 2 && Objects.equals(strsplit[0], string) && Objects.equals(strsplit[1], blockString)) {
				return true;	
			}
		}
		return false;
	}
	
	/**
	 * Knocks loose a ring of blocks at radius distance around the entity, one layer under its
	 * feet, and launches them as falling-block entities. Does nothing when
	 * doBlocksMoveWithSomeExplosions is off.
	 */
	public static void moveTrembleBlocks(Level level, int distance, LivingEntity entity, double pushX, double pushY, double pushZ) {
		if (!DawnOfTheFloodConfig.SERVER.doBlocksMoveWithSomeExplosions.get()) {
			return;
		}
		
		// Body yaw in degrees (f_20883_) times π/180 gives radians; the angle is then turned a
		// further quarter circle.
		double perpFacing = (entity.f_20883_) * 0.017453292519943295D;
		double facingAngle = perpFacing + Math.PI / 2;
		// Floors the box bottom minus 0.5, so an entity standing at y 64.0 hits layer 63.
		int hitY = Mth.m_14107_(entity.m_20191_().f_82289_ - 0.5);
		double spread = 2 * Math.PI;
		// spread is a full circle, so the ring takes ceil(distance × 2π) samples, about one per
		// block of circumference; distance 3 gives ceil(18.85) = 19. A distance of 0 or less gives
		// no samples, and any positive int gives at least 7, so arcLen - 1 is never zero inside
		// the loop.
		int arcLen = Mth.m_14165_(distance * spread);
		for (int i = 0; i < arcLen; i++) {
			// Sample i maps linearly from facing − π to facing + π, so the first and last samples
			// fall on the same cell.
			double theta = (((double) i / (arcLen - 1)) - 0.5) * spread + facingAngle;

			double vx = Math.cos(theta);
			double vz = Math.sin(theta);
			double px = entity.m_20185_() + vx * distance;
			double pz = entity.m_20189_() + vz * distance;
			// The mob-griefing event is asked once per sample. A denied answer skips that sample's
			// block, but the loop keeps going.
			if (ForgeEventFactory.getMobGriefingEvent(level, entity)) {
				int hitX = Mth.m_14107_(px);
				int hitZ = Mth.m_14107_(pz);
				RandomSource randomSource = level.m_213780_();
				BlockPos pos = new BlockPos(hitX, hitY, hitZ);
				BlockState block = level.m_8055_(pos);
				// Moves only a non-air block whose fluid state is empty, so fluids and waterlogged
				// blocks stay put. The block must also be neither tagged NOT_EXPLOSION_MOVABLE nor
				// named in the config list.
				if (level.m_8055_(pos) != Blocks.f_50016_.m_49966_() && block.m_60819_().m_76178_() && 
						!block.m_204336_(BlightlandBlockTags.NOT_EXPLOSION_MOVABLE) && !isObstructedMovementBlock(block)) {
					// The entity is built from the old state before the cell is cleared, and is
					// centred in the cell.
					FallingBlockEntity fallingBlockEntity = new FallingBlockEntity(level,
							hitX + 0.5, hitY + 0.5, hitZ + 0.5, block);
					// Writes the block form of the empty fluid state over the cell, which empties
					// it.
					level.m_7731_(pos, block.m_60819_().m_76188_(), 3);
					// Each horizontal speed is a Gaussian sample times its push, so it averages
					// zero. The vertical speed is pushY × (1 + Gaussian), centred on pushY.
					fallingBlockEntity.m_5997_(randomSource.m_188583_() * pushX,
							pushY + (randomSource.m_188583_() * pushY), randomSource.m_188583_() * pushZ);
					level.m_7967_(fallingBlockEntity);
				}
			}
		}
	}
	
	/**
	 * Same ring as the LivingEntity overload, but takes any Entity and aims from its m_6080_ angle
	 * instead of the body-rotation field.
	 */
	public static void moveTrembleBlocks(Level level, int distance, Entity entity, double pushX, double pushY, double pushZ, boolean onlyRemains) {
		if (!DawnOfTheFloodConfig.SERVER.doBlocksMoveWithSomeExplosions.get()) {
			return;
		}
		
		double perpFacing = (entity.m_6080_()) * 0.017453292519943295D;
		double facingAngle = perpFacing + Math.PI / 2;
		int hitY = Mth.m_14107_(entity.m_20191_().f_82289_ - 0.5);
		double spread = 2 * Math.PI;
		int arcLen = Mth.m_14165_(distance * spread);
		for (int i = 0; i < arcLen; i++) {
			double theta = (((double) i / (arcLen - 1)) - 0.5) * spread + facingAngle;

			double vx = Math.cos(theta);
			double vz = Math.sin(theta);
			double px = entity.m_20185_() + vx * distance;
			double pz = entity.m_20189_() + vz * distance;
			if (ForgeEventFactory.getMobGriefingEvent(level, entity)) {
				int hitX = Mth.m_14107_(px);
				int hitZ = Mth.m_14107_(pz);
				RandomSource randomSource = level.m_213780_();
				BlockPos pos = new BlockPos(hitX, hitY, hitZ);
				BlockState block = level.m_8055_(pos);
				if (level.m_8055_(pos) != Blocks.f_50016_.m_49966_() && block.m_60819_().m_76178_() && 
						!block.m_204336_(BlightlandBlockTags.NOT_EXPLOSION_MOVABLE) && !isObstructedMovementBlock(block)) {
					FallingBlockEntity fallingBlockEntity = new FallingBlockEntity(level,
							hitX + 0.5, hitY + 0.5, hitZ + 0.5, block);
					level.m_7731_(pos, block.m_60819_().m_76188_(), 3);
					fallingBlockEntity.m_5997_(randomSource.m_188583_() * pushX,
							pushY + (randomSource.m_188583_() * pushY), randomSource.m_188583_() * pushZ);
					level.m_7967_(fallingBlockEntity);
				}
			}
		}
	}

	/**
	 * Destroy blocks in the AABB made with {@link Entity#getBoundingBox}.
	 **/
	public static void destroyBlocks(Level level, LivingEntity entity, double area, int destroySpeed, int randChance,
			SoundPacket soundPacket) {
		// Acts only while f_19862_ is set on the entity and the mob-griefing event allows it. The
		// bounding box is grown by area, floored, and walked cell by cell.
		if (entity.f_19862_ && ForgeEventFactory.getMobGriefingEvent(level, entity)) {
			boolean flag = false;
			AABB aabb = entity.m_20191_().m_82400_(area);
			Iterable<BlockPos> iterable = BlockPos
					.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
							Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
							Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_));

			for (BlockPos blockpos : iterable) {
				BlockState blockstate = level.m_8055_(blockpos);
				blockstate.m_60734_();
				// Each cell gets a 1-in-randChance roll, so randChance 4 breaks about a quarter of
				// the cells that pass the hardness check.
				if (level.f_46441_.m_188503_(randChance) == 0) {
					// Breaks a cell only when its hardness from m_60800_ is at least 0 and below
					// destroySpeed, so negative-hardness blocks never break. The sound plays at
					// the entity once for every broken cell.
					if (blockstate.m_60800_(level, blockpos) < destroySpeed
							&& blockstate.m_60800_(level, blockpos) >= 0F) {
						level.m_5594_(null, entity.m_20183_(), soundPacket.getSoundEvent(),
								soundPacket.getSoundSource(), soundPacket.getVolume(), soundPacket.getPitch());
						// m_46953_ is called with false and the entity, which breaks the block
						// without drops.
						flag = level.m_46953_(blockpos, false, entity) || flag;
					}
				}
			}
		}
	}
	
	/**
	 * Same as the overload above, but walks areaBox exactly as given, without growing it.
	 */
	public static void destroyBlocks(Level level, LivingEntity entity, AABB areaBox, int destroySpeed, int randChance,
			SoundPacket soundPacket) {
		if (entity.f_19862_ && ForgeEventFactory.getMobGriefingEvent(level, entity)) {
			boolean flag = false;
			Iterable<BlockPos> iterable = BlockPos
					.m_121976_(Mth.m_14107_(areaBox.f_82288_), Mth.m_14107_(areaBox.f_82289_),
							Mth.m_14107_(areaBox.f_82290_), Mth.m_14107_(areaBox.f_82291_),
							Mth.m_14107_(areaBox.f_82292_), Mth.m_14107_(areaBox.f_82293_));

			for (BlockPos blockpos : iterable) {
				BlockState blockstate = level.m_8055_(blockpos);
				blockstate.m_60734_();
				if (level.f_46441_.m_188503_(randChance) == 0) {
					if (blockstate.m_60800_(level, blockpos) < destroySpeed
							&& blockstate.m_60800_(level, blockpos) >= 0F) {
						level.m_5594_(null, entity.m_20183_(), soundPacket.getSoundEvent(),
								soundPacket.getSoundSource(), soundPacket.getVolume(), soundPacket.getPitch());
						flag = level.m_46953_(blockpos, false, entity) || flag;
					}
				}
			}
		}
	}

	/**
	 * Destroy blocks in the AABB made with {@link Entity#getBoundingBox}, with
	 * additional parameter blockHeight.
	 **/
	public static void destroyBlocksWithHeight(Level level, LivingEntity entity, double area, int destroySpeed,
			int randChance, float blockHeight, SoundPacket soundPacket) {
		// Like destroyBlocks, with one more limit: the cell's y must be above the entity's block y
		// plus blockHeight. At y 64 with blockHeight 1.5, cells at 66 and up qualify and 65 does
		// not.
		if (entity.f_19862_ && ForgeEventFactory.getMobGriefingEvent(level, entity)) {
			boolean flag = false;
			AABB aabb = entity.m_20191_().m_82400_(area);
			Iterable<BlockPos> iterable = BlockPos
					.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
							Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
							Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_));
			for (BlockPos blockpos : iterable) {
				BlockState blockstate = level.m_8055_(blockpos);
				blockstate.m_60734_();
				// The random roll comes first in the && chain, so losing it skips the hardness and
				// height checks.
				if (level.f_46441_.m_188503_(randChance) == 0 && blockstate.m_60800_(level, blockpos) < destroySpeed
						&& blockstate.m_60800_(level, blockpos) >= 0F
						&& blockpos.m_123342_() > entity.m_20183_().m_123342_() + blockHeight) {
					level.m_5594_(null, entity.m_20183_(), soundPacket.getSoundEvent(), soundPacket.getSoundSource(),
							soundPacket.getVolume(), soundPacket.getPitch());
					flag = level.m_46953_(blockpos, false, entity) || flag;
				}
			}
		}
	}
}
