package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

/**
 * Flood counterpart of pointed dripstone, placed by the spread over dripstone columns. It keeps
 * the vanilla "vertical_direction" property, which the spread sets to the way the column points.
 */
public class PointedPureFloodDripstone extends Block {
    public static final DirectionProperty VERTICAL_DIRECTION = BlockStateProperties.f_155997_;
    /**
     * The hitbox is a 6 by 6 full-height column whichever way the dripstone points.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(5, 0, 5, 11, 16, 11);

    /**
     * Hardness is 1.5 and blast resistance is 3.0.
     */
    public PointedPureFloodDripstone() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_60955_()
                .m_60913_(1.5f, 3.0f)
                .m_284180_(MapColor.f_283784_));
        // The default state points up, matching placement anywhere but a ceiling.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(VERTICAL_DIRECTION, Direction.UP));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    /**
     * Placed against a ceiling it hangs down; anywhere else it points up.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The clicked face is DOWN only when the underside of a block is clicked, which means a
        // ceiling.
        return this.m_49966_().m_61124_(VERTICAL_DIRECTION, pContext.m_43719_() == Direction.DOWN ? Direction.DOWN : Direction.UP);
    }

    /**
     * Survives while held from above or below, by a sturdy face or by another flood dripstone. The
     * state is not read, since the spread asks with the state of the block being replaced.
     */
    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Either side is enough whatever VERTICAL_DIRECTION says, so an upward-pointing dripstone
        // may hang from above.
        return isSupportedFrom(pLevel, pPos, Direction.UP) || isSupportedFrom(pLevel, pPos, Direction.DOWN);
    }

    /**
     * A neighbour holds it when it is another flood dripstone, or when its face toward this block
     * is sturdy. For UP, that is the lower face of the block above.
     */
    private boolean isSupportedFrom(LevelReader pLevel, BlockPos pPos, Direction pDirection) {
        BlockPos supportPos = pPos.m_121945_(pDirection);
        BlockState support = pLevel.m_8055_(supportPos);
        return support.m_60713_(this) || support.m_60783_(pLevel, supportPos, pDirection.m_122424_());
    }

    /**
     * Only vertical neighbours can remove support, so horizontal updates skip the recheck. Failing
     * the recheck turns the block to air.
     */
    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pNeighborPos) {
        return pDirection.m_122434_() == Direction.Axis.Y && !pState.m_60710_(pLevel, pPos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(pState, pDirection, pNeighborState, pLevel, pPos, pNeighborPos);
    }

    /**
     * The constructor's setValue of VERTICAL_DIRECTION only works because the property is
     * registered here. Without it, that call throws.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(VERTICAL_DIRECTION);
    }
}
