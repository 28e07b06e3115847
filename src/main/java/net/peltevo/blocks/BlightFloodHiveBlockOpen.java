/*
 * Defines an open hive block that points up or down, carries a block entity and never drops from
 * explosions. Placement starts from the context's m_151260_ direction passed through m_122424_.
 * calculateTipDirection checks that candidate for support and otherwise tries its m_122424_, and
 * placement is refused with null if neither passes. The chosen direction is stored in
 * FACING_VERTICAL, which also picks one of two shapes built once at class load. The block survives
 * only when INFECTED_PURE_BIOMASS_FLOOD_ROCK sits at pos.m_7495_() or pos.m_7494_(), and ticking
 * is delegated to TickableBlockEntity.getTickerHelper.
 */
package net.peltevo.blocks;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class BlightFloodHiveBlockOpen extends Block implements EntityBlock {
    /**
     * Read by placement, the support checks and the shape lookup; it exists on every state because
     * m_7926_ registers it, and the constructor defaults it to UP.
     */
    public static DirectionProperty FACING_VERTICAL = BlockStateProperties.f_155997_;

    /**
     * Built once from 28 boxes; several have equal min and max Y, making zero-height plates, and
     * some reach past 0 and 16 on X or Z, such as -1 to 5 or 12 to 18.
     */
    public static final VoxelShape SHAPE_NORMAL = Stream.of(
            Block.m_49796_(1, 0, 1, 15, 5, 15),
            Block.m_49796_(2, 5, 2, 14, 9, 14),
            Block.m_49796_(3, 8, 3, 13, 15, 4),
            Block.m_49796_(3, 8, 4, 4, 15, 12),
            Block.m_49796_(12, 8, 4, 13, 15, 12),
            Block.m_49796_(3, 8, 12, 13, 15, 13),
            Block.m_49796_(-4.440892098500626E-16, 5.57468777079743, 7.441008114357073, 6, 5.57468777079743, 13.441008114357073),
            Block.m_49796_(10, 8.40311489554362, 4.612580989610883, 16, 8.40311489554362, 10.612580989610883),
            Block.m_49796_(2.7048022757606764, 8.053280315071822, -4.440892098500626E-16, 8.704802275760677, 8.053280315071822, 6),
            Block.m_49796_(6.3713181917280375, 7.6705968827067315, 10, 12.371318191728037, 7.6705968827067315, 16),
            Block.m_49796_(-1, 2.2530033070186803, 4.244594024887605, 5, 2.2530033070186803, 10.244594024887604),
            Block.m_49796_(3.021827611322891, 3.592395320296495, 12, 9.021827611322891, 3.592395320296495, 18),
            Block.m_49796_(11, 3.401053604113949, 7.016232622421466, 17, 3.401053604113949, 13.016232622421466),
            Block.m_49796_(7.902051921188396, 3.975078752661584, -1, 13.902051921188395, 3.975078752661584, 5),
            Block.m_49796_(0, 0.01, 0, 16, 0.01, 16),
            Block.m_49796_(4, 8, 4, 6, 15, 5),
            Block.m_49796_(6, 7, 4, 10, 14, 5),
            Block.m_49796_(10, 8, 4, 12, 15, 5),
            Block.m_49796_(4, 8, 5, 5, 15, 6),
            Block.m_49796_(4, 7, 6, 5, 14, 10),
            Block.m_49796_(4, 8, 10, 5, 15, 11),
            Block.m_49796_(5, 7, 5, 11, 14, 11),
            Block.m_49796_(4, 8, 11, 6, 15, 12),
            Block.m_49796_(6, 7, 11, 10, 14, 12),
            Block.m_49796_(10, 8, 11, 11, 15, 12),
            Block.m_49796_(11, 8, 5, 12, 15, 6),
            Block.m_49796_(11, 7, 6, 12, 14, 10),
            Block.m_49796_(11, 8, 10, 12, 15, 12)
            ).reduce((v1, v2) -> {
                // Folds the boxes pairwise, left to right, with BooleanOp.f_82695_; get() cannot
                // fail because the stream is never empty.
                return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
            }).get();

    /**
     * The same kind of 28 boxes with heights mirrored from SHAPE_NORMAL, each y becoming 16.01
     * minus y, so the base spanning 0 to 5 becomes 11.01 to 16.01.
     */
    public static final VoxelShape SHAPE_UPSIDE_DOWN = Stream.of(
            Block.m_49796_(4.000000000000001, 1.009999999999999, 10, 5.000000000000001, 8.009999999999998, 12),
            Block.m_49796_(4.000000000000001, 2.0099999999999993, 6, 5.000000000000001, 9.009999999999998, 10),
            Block.m_49796_(4.000000000000001, 1.009999999999999, 5, 5.000000000000001, 8.009999999999998, 6),
            Block.m_49796_(5.000000000000001, 1.009999999999999, 11, 6, 8.009999999999998, 12),
            Block.m_49796_(6, 2.0099999999999993, 11, 10, 9.009999999999998, 12),
            Block.m_49796_(10, 1.009999999999999, 11, 12, 8.009999999999998, 12),
            Block.m_49796_(5.000000000000001, 2.0099999999999993, 5, 11, 9.009999999999998, 11),
            Block.m_49796_(11, 1.009999999999999, 10, 12, 8.009999999999998, 11),
            Block.m_49796_(11, 2.0099999999999993, 6, 12, 9.009999999999998, 10),
            Block.m_49796_(11, 1.009999999999999, 5, 12, 8.009999999999998, 6),
            Block.m_49796_(4.000000000000001, 1.009999999999999, 4, 6, 8.009999999999998, 5),
            Block.m_49796_(6, 2.0099999999999993, 4, 10, 9.009999999999998, 5),
            Block.m_49796_(10, 1.009999999999999, 4, 12, 8.009999999999998, 5),
            Block.m_49796_(8.881784197001252E-16, 15.999999999999998, 0, 16, 15.999999999999998, 16),
            Block.m_49796_(2.097948078811606, 12.034921247338415, -1, 8.097948078811605, 12.034921247338415, 5),
            Block.m_49796_(-1, 12.608946395886049, 7.016232622421466, 5.000000000000001, 12.608946395886049, 13.016232622421466),
            Block.m_49796_(6.978172388677109, 12.417604679703503, 12, 12.978172388677109, 12.417604679703503, 18),
            Block.m_49796_(11, 13.756996692981316, 4.244594024887605, 17, 13.756996692981316, 10.244594024887604),
            Block.m_49796_(3.6286818082719643, 8.339403117293267, 10, 9.628681808271963, 8.339403117293267, 16),
            Block.m_49796_(7.295197724239323, 7.956719684928176, -4.440892098500626E-16, 13.295197724239323, 7.956719684928176, 6),
            Block.m_49796_(8.881784197001252E-16, 7.606885104456378, 4.612580989610883, 6, 7.606885104456378, 10.612580989610883),
            Block.m_49796_(10, 10.435312229202568, 7.441008114357073, 16, 10.435312229202568, 13.441008114357073),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 12, 13, 8.009999999999998, 13),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 4, 4.000000000000001, 8.009999999999998, 12),
            Block.m_49796_(12, 1.009999999999999, 4, 13, 8.009999999999998, 12),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 3, 13, 8.009999999999998, 4),
            Block.m_49796_(2.000000000000001, 7.009999999999998, 2, 14, 11.009999999999996, 14),
            Block.m_49796_(1.0000000000000009, 11.009999999999996, 1, 15, 16.01, 15)
            ).reduce((v1, v2) -> {
                return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
            }).get();

    /**
     * Adds to the caller's builder before super, and each constructed instance is appended to
     * BlockRegistry.BLIGHTLANDS_BLOCKS.
     */
    public BlightFloodHiveBlockOpen(BlockBehaviour.Properties builder) {
        super(builder.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60977_().m_60955_().m_284180_(MapColor.f_283750_));
        // The default state faces UP, which m_5940_ maps to SHAPE_NORMAL.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING_VERTICAL, Direction.UP));

        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    /**
     * Returns null, refusing placement, when neither candidate direction has support; otherwise
     * the default state with FACING_VERTICAL set to the chosen direction.
     */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        LevelAccessor levelaccessor = pContext.m_43725_();
        BlockPos blockpos = pContext.m_8083_();
        Direction direction = pContext.m_151260_().m_122424_();
        // Despite its name, blockstate holds the chosen Direction, or null if both candidates
        // failed.
        final Direction blockstate = calculateTipDirection(levelaccessor, blockpos, direction);
        if (blockstate == null) {
            return null;
        } else {
            // The thickness is used only as a null check; the returned state stores no thickness,
            // only FACING_VERTICAL.
            DripstoneThickness dripstonethickness = calculateDripstoneThickness(levelaccessor, blockpos, blockstate);
            if (dripstonethickness == null) {
                return null;
            } else {
                return this.m_49966_().m_61124_(FACING_VERTICAL, blockstate);
            }
        }
    }

    /**
     * Prefers pDirection and falls back to pDirection.m_122424_(); returns null only when both
     * fail isValidPointedDripstonePlacement, so a position with support on only one side always
     * gets that side's direction.
     */
    @Nullable
    private static Direction calculateTipDirection(LevelReader pReader, BlockPos pPos, Direction pDirection) {
        Direction direction;
        if (isValidPointedDripstonePlacement(pReader, pPos, pDirection)) {
            direction = pDirection;
        } else {
            if (!isValidPointedDripstonePlacement(pReader, pPos, pDirection.m_122424_())) {
                return null;
            }

            direction = pDirection.m_122424_();
        }
        return direction;
    }

    /**
     * Looks at the neighbour in pDir and returns FRUSTUM when it is an open hive with the same
     * FACING_VERTICAL, TIP otherwise; no path returns null.
     */
    private static DripstoneThickness calculateDripstoneThickness(LevelReader pReader, BlockPos pPos, Direction pDir) {
        BlockState blockstate = pReader.m_8055_(pPos.m_121945_(pDir));
        if (!isPointedDripstoneWithDirection(blockstate, pDir)) {
            return DripstoneThickness.TIP;
        } else {
            return DripstoneThickness.FRUSTUM;
        }
    }

    /**
     * Examines the block at pPos offset by pDir.m_122424_(); placement holds if that block passes
     * m_60783_ for pDir or is another open hive facing pDir, so hives facing the same way can
     * chain.
     */
    private static boolean isValidPointedDripstonePlacement(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        BlockPos blockpos = pPos.m_121945_(pDir.m_122424_());
        BlockState blockstate = pLevel.m_8055_(blockpos);
        return blockstate.m_60783_(pLevel, blockpos, pDir) || isPointedDripstoneWithDirection(blockstate, pDir);
    }

    private static boolean isPointedDripstoneWithDirection(BlockState pState, Direction pDir) {
        // The block test comes first so m_61143_ is only read from states that are this block and
        // therefore carry FACING_VERTICAL.
        return pState.m_60713_(BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get()) && pState.m_61143_(FACING_VERTICAL) == pDir;
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Only DOWN gives the mirrored shape; UP, and any other value reaching the switch, falls
        // to SHAPE_NORMAL.
        switch (pState.m_61143_(FACING_VERTICAL)) {
            case DOWN:
                return SHAPE_UPSIDE_DOWN;
            default:
                return SHAPE_NORMAL;
        }
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Without this registration the constructor's and placement's m_61124_ calls would have no
        // FACING_VERTICAL to set.
        pBuilder.m_61104_(FACING_VERTICAL);
    }

    @Override
    public RenderShape m_7514_(@NotNull BlockState pState) {
        return RenderShape.MODEL;
    }

    /**
     * Compares the block itself, so every state of INFECTED_PURE_BIOMASS_FLOOD_ROCK qualifies.
     */
    protected boolean mayPlaceOn(BlockState pState) {
        return pState.m_60734_() == BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get();
    }

    @Override
    public boolean m_7898_(BlockState state, @NotNull LevelReader worldIn, BlockPos pos) {
        // Support may be the rock at either neighbour, whichever way the hive faces, so an
        // UP-facing hive with rock only at m_7494_ still passes.
        BlockPos blockpos = pos.m_7495_();
        BlockPos blockPosAbove = pos.m_7494_();
        return mayPlaceOn(worldIn.m_8055_(blockpos)) || mayPlaceOn(worldIn.m_8055_(blockPosAbove));
    }

    @Nullable
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Builds the entity from the registered BLIGHT_FLOOD_HIVE_BLOCK_OPEN type for this
        // position and state.
        return BlockEntityRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get().m_155264_(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        // pState and pBlockEntityType are ignored, so the returned ticker depends only on pLevel.
        return TickableBlockEntity.getTickerHelper(pLevel);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter world, BlockPos pos, Explosion explosion) {
        // Returns false for every explosion regardless of position or source.
        return false;
    }
}
