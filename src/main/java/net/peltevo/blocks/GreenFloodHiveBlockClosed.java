/*
 * Defines a block that has a vertical facing state, a shape chosen by that facing, a support rule,
 * and an attached ticking block entity. On placement, m_5573_ flips the context direction and asks
 * calculateTipDirection whether that direction or its m_122424_ is backed at the neighbouring
 * position, either by a state passing m_60783_ or by another of these blocks facing the same way.
 * The chosen direction is stored in FACING_VERTICAL, and m_5940_ later reads it to pick one of two
 * precomputed shapes. m_7898_ separately accepts a position only when a neighbour is the
 * registered flood biomass infected block.
 */
package net.peltevo.blocks;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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

/**
 * Its states carry one property, FACING_VERTICAL, registered in m_7926_. Its block entity comes
 * from BlockEntityRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.
 */
public class GreenFloodHiveBlockClosed extends Block implements EntityBlock {
    public static final DirectionProperty FACING_VERTICAL = BlockStateProperties.f_155997_;
    /**
     * The stream always holds 28 boxes, so the reduce result is present and get() cannot throw.
     * The boxes are folded pairwise with Shapes.m_83113_ and BooleanOp.f_82695_. Several boxes
     * have equal low and high y, for example 5.57468777079743, so they are flat plates, and a few
     * reach past the 0 to 16 range, to -1, 17 or 18.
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
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * Each box mirrors one box of SHAPE_NORMAL as x to 16 - x and y to 16.01 - y, with z kept. For
     * example, (3, 8, 3, 13, 15, 4) becomes (3, 1.01, 3, 13, 8.01, 4). The box order is reversed,
     * which the pairwise fold does not depend on.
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
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

    /**
     * The passed properties are extended with the hive sound set and MapColor.f_283784_ before
     * reaching Block.
     */
    public GreenFloodHiveBlockClosed(BlockBehaviour.Properties pProperties) {
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60977_().m_60955_().m_284180_(MapColor.f_283784_));
        // The default state faces UP, so a state whose facing is never set gets SHAPE_NORMAL.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING_VERTICAL, Direction.UP));
        // Every constructed instance is added to BLIGHTLANDS_BLOCKS, so constructing this block
        // twice adds two entries.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
    @Override
    @javax.annotation.Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The flipped context direction becomes the first candidate. If calculateTipDirection
        // finds neither it nor its m_122424_ backed, the method returns null rather than a state.
        LevelAccessor levelaccessor = pContext.m_43725_();
        BlockPos blockpos = pContext.m_8083_();
        Direction direction = pContext.m_151260_().m_122424_();
        Direction direction1 = calculateTipDirection(levelaccessor, blockpos, direction);
        if (direction1 == null) {
            return null;
        } else {
            // calculateDripstoneThickness only answers TIP or FRUSTUM, and the resulting state
            // stores just the direction.
            DripstoneThickness dripstonethickness = calculateDripstoneThickness(levelaccessor, blockpos, direction1);
            if (dripstonethickness == null) {
                return null;
            } else {
                return this.m_49966_().m_61124_(FACING_VERTICAL, direction1);
            }
        }
    }

    @javax.annotation.Nullable
    private static Direction calculateTipDirection(LevelReader pLevel, BlockPos pPos, Direction pDirection) {
        // The first candidate wins when both directions are valid. Null means neither was.
        Direction direction;
        if (isValidPointedDripstonePlacement(pLevel, pPos, pDirection)) {
            direction = pDirection;
        } else {
            if (!isValidPointedDripstonePlacement(pLevel, pPos, pDirection.m_122424_())) {
                return null;
            }

            direction = pDirection.m_122424_();
        }

        return direction;
    }

    /**
     * FRUSTUM is returned when the neighbour at pPos.m_121945_(dir) is another of these blocks
     * facing dir, and TIP is returned otherwise.
     */
    private static DripstoneThickness calculateDripstoneThickness(LevelReader pLevel, BlockPos pPos, Direction dir) {
        BlockState blockstate = pLevel.m_8055_(pPos.m_121945_(dir));
        if (!isPointedDripstoneWithDirection(blockstate, dir)) {
            return DripstoneThickness.TIP;
        } else {
            return DripstoneThickness.FRUSTUM;
        }
    }

    /**
     * The neighbour checked is the one at pDirection.m_122424_(). It counts if its state passes
     * m_60783_ toward pDirection, or if it is this block already facing pDirection, so blocks can
     * stack in a chain.
     */
    private static boolean isValidPointedDripstonePlacement(LevelReader pLevel, BlockPos pPos, Direction pDirection) {
        BlockPos blockpos = pPos.m_121945_(pDirection.m_122424_());
        BlockState blockstate = pLevel.m_8055_(blockpos);
        return blockstate.m_60783_(pLevel, blockpos, pDirection) || isPointedDripstoneWithDirection(blockstate, pDirection);
    }

    /**
     * Both conditions are needed: the block must be the registered GREEN_FLOOD_HIVE_BLOCK_CLOSED,
     * checked via m_60713_, and its FACING_VERTICAL must match pDirection.
     */
    private static boolean isPointedDripstoneWithDirection(BlockState pDripstoneState, Direction pDirection) {
        return pDripstoneState.m_60713_(BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get()) && pDripstoneState.m_61143_(FACING_VERTICAL) == pDirection;
    }

    /**
     * Only DOWN selects SHAPE_UPSIDE_DOWN. UP and every other facing value fall to SHAPE_NORMAL.
     */
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return switch (pState.m_61143_(FACING_VERTICAL)) {
            case DOWN -> SHAPE_UPSIDE_DOWN;
            default -> SHAPE_NORMAL;
        };
    }

    /* Add properties */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The constructor, m_5573_, m_5940_ and isPointedDripstoneWithDirection all set or read
        // FACING_VERTICAL, so they depend on it being added to the state definition here.
        builder.m_61104_(FACING_VERTICAL);
    }

    /* Render type */
    public RenderShape m_7514_(BlockState pState) {
        // Every state answers MODEL, whatever its facing.
        return RenderShape.MODEL;
    }

    /* Hive on Flood Biomass infected block */
    protected boolean mayPlaceOn(BlockState pState) {
        // Compares the block of the state by identity against the registered infected block, so
        // any state of that block qualifies.
        return pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
    }

    /* Support */
    @Override
    public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
        // Two neighbours are tested, the positions from m_7495_ and m_7494_. One infected
        // neighbour on either side is enough, and this runs independently of the facing chosen in
        // m_5573_.
        BlockPos blockpos = pos.m_7495_();
        BlockPos blockPosAbove = pos.m_7494_();
        return this.mayPlaceOn(world.m_8055_(blockpos)) || this.mayPlaceOn(world.m_8055_(blockPosAbove));
    }
    /* Block entity */
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // A new entity is made from the registered type with this position and state on each call.
        return BlockEntityRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get().m_155264_(pPos, pState);
    }
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // The ticker comes from TickableBlockEntity.getTickerHelper using only the level, so state
        // and type do not affect which ticker is returned.
        return TickableBlockEntity.getTickerHelper(level);
    }
}
