/*
 * Defines a directional egg block whose FACING value, taken from the placement context and UP by
 * default, picks one of six fixed shapes. Its m_7898_ check passes when any of the six
 * neighbouring positions holds the registered infected biomass block, as judged by mayPlaceOn.
 * m_7417_ reruns that check only for updates from the direction m_122424_ gives for FACING, and
 * turns the block into the default state of Blocks.f_50016_ when the check fails. Each placed
 * block gets a GreenFloodBigEggBlockEntity ticked through TickableBlockEntity, and both explosion
 * methods return false.
 */
package net.peltevo.blocks;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.blockentity.GreenFloodBigEggBlockEntity;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FACING is the only state property, and the shape, the update check and rotation all derive from
 * it; the shape constants below are built once, when the class loads.
 */
public class GreenFloodBigEggBlock extends HalfTransparentBlock implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Each shape is three boxes on the 0 to 16 pixel grid, joined pairwise by reduce with
     * Shapes.m_83113_ and BooleanOp.f_82695_; the stream always holds three boxes, so get() finds
     * a value. For FACING UP the body spans y 0 to 11, and the third box is flat, with min and max
     * y both 0.05.
     */
    public static final VoxelShape SHAPE = Stream.of(
            Block.m_49796_(3, 0.1, 3, 13 , 10, 13),
            Block.m_49796_(2, 0, 2, 14, 11, 14),
            Block.m_49796_(0, 0.05, 0, 16, 0.05, 16)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * The y values are those of SHAPE reflected across the block, so 0 to 11 becomes 5 to 16 and
     * the flat box moves to y 15.95.
     */
    public static final VoxelShape SHAPE_DOWN = Stream.of(
            Block.m_49796_(0, 15.95, 0, 16, 15.95, 16),
            Block.m_49796_(3, 6, 3, 13, 15.899999999999999, 13),
            Block.m_49796_(2, 5, 2, 14, 16, 14)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * The body spans z 5 to 16, so for FACING NORTH it rests against the z = 16 face, with the
     * flat box at z 15.95.
     */
    public static final VoxelShape SHAPE_NORTH = Stream.of(
            Block.m_49796_(0, 0, 15.95, 16 , 16, 15.95),
            Block.m_49796_(3, 3, 6 , 13, 13, 15.9),
            Block.m_49796_(2, 2, 5, 14, 14, 16)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * For FACING WEST the body spans x 5 to 16, with the flat box at x 5.05.
     */
    public static final VoxelShape SHAPE_WEST = Stream.of(
            Block.m_49796_(5.050000000000001, 0, 0, 5.050000000000001, 16, 16),
            Block.m_49796_(5.1, 3, 3, 15, 13, 13),
            Block.m_49796_(5, 2, 2, 16, 14, 14)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * For FACING SOUTH the body spans z 0 to 11, the reverse of SHAPE_NORTH along z.
     */
    public static final VoxelShape SHAPE_SOUTH = Stream.of(
            Block.m_49796_(0, 0, 0.05000000000000071, 16, 16, 0.05000000000000071),
            Block.m_49796_(3, 3, 0.09999999999999964, 13 , 13, 10),
            Block.m_49796_(2, 2, 0, 14, 14, 11)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * For FACING EAST the body spans x 0 to 11, the reverse of SHAPE_WEST along x.
     */
    public static final VoxelShape SHAPE_EAST = Stream.of(
            Block.m_49796_(10.95, 0, 0, 10.95, 16, 16),
            Block.m_49796_(1, 3, 3, 10.9 , 13, 13),
            Block.m_49796_(0, 2, 2, 11, 14, 14)).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

    public GreenFloodBigEggBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_60955_()
                .m_284180_(MapColor.f_283784_)
        );
        // The default state sets FACING to UP, which m_5940_ maps to SHAPE through its default
        // branch.
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.UP));
        // Each construction adds this instance to BLIGHTLANDS_BLOCKS.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        Direction direction = pState.m_61143_(FACING);
        // UP and any other direction without its own case fall through to SHAPE.
        return switch (direction) {
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            case DOWN -> SHAPE_DOWN;
            default -> SHAPE;
        };
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pNeighborPos) {
        // The block is replaced only when both conditions hold: the update comes from the
        // direction m_122424_ gives for FACING, and m_60710_ fails here. Updates from every other
        // side go to the superclass.
        return pDirection == pState.m_61143_(FACING).m_122424_() && !pState.m_60710_(pLevel, pPos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(pState, pDirection, pNeighborState, pLevel, pPos, pNeighborPos);
    }

    @javax.annotation.Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING copies pContext.m_43719_(), so the shape chosen later in m_5940_ follows the
        // placement context.
        return this.m_49966_().m_61124_(FACING, pContext.m_43719_());
    }

    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // FACING must be declared here before the constructor or any other method can set or read
        // it on a state.
        pBuilder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // The ticker depends only on the level; neither the state nor the requested type is
        // consulted.
        return TickableBlockEntity.getTickerHelper(level);
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // Compares block identity with the registered infected biomass block, so only that exact
        // block qualifies.
        return pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
    }

    // Survives when any adjacent block is infected biomass
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos blockpos = pPos.m_7495_();
        BlockPos blockPosAbove = pPos.m_7494_();
        BlockPos blockPosWest = pPos.m_122024_();
        BlockPos blockPosEast = pPos.m_122029_();
        BlockPos blockPosSouth = pPos.m_122019_();
        BlockPos blockPosNorth = pPos.m_122012_();
        // The || chain stops at the first neighbour that qualifies. For example, infected biomass
        // only at blockPosEast returns true whatever FACING is.
        return this.mayPlaceOn(pLevel.m_8055_(blockpos)) || this.mayPlaceOn(pLevel.m_8055_(blockPosAbove)) || this.mayPlaceOn(pLevel.m_8055_(blockPosWest)) || this.mayPlaceOn(pLevel.m_8055_(blockPosEast)) || this.mayPlaceOn(pLevel.m_8055_(blockPosNorth)) || this.mayPlaceOn(pLevel.m_8055_(blockPosSouth));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new GreenFloodBigEggBlockEntity(blockPos,blockState);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // Returns false for every explosion, and m_6903_ below does the same.
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }

}
