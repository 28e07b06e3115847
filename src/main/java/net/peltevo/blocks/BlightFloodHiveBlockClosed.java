/*
 * Defines a hive block that points either up or down and has a ticking block entity. Placement
 * starts from the opposite of the vertical look direction the context reports. It keeps that
 * direction if the neighbour behind can support it and otherwise tries the reverse; if neither
 * works, placement is refused. The chosen direction is stored in FACING_VERTICAL and later selects
 * one of two prebuilt collision outlines. Survival is checked separately and needs infected pure
 * biomass flood rock directly above or below.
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

public class BlightFloodHiveBlockClosed extends Block implements EntityBlock {
    /**
     * Assigned in the static block at the end of the class; holds the up or down orientation
     * chosen at placement.
     */
    public static final DirectionProperty FACING_VERTICAL;

    /**
     * Outline for the upward hive, the OR-union of every listed box in pixel units where 16 is one
     * block. Several boxes have equal minimum and maximum Y, so they add flat zero-height pieces,
     * and some reach slightly past 0 or 16. The final get() cannot throw because the stream is
     * never empty.
     */
    public static final VoxelShape SHAPE_NORMAL = Stream.of(
            Block.m_49796_(1, 0, 1, 15, 5, 15),
            Block.m_49796_(2, 5, 2, 14, 9, 14),
            Block.m_49796_(3, 8, 3, 13, 15, 4),
            Block.m_49796_(3, 8, 4, 4, 15, 12),
            Block.m_49796_(12, 8, 4, 13, 15, 12),
            Block.m_49796_(3, 8, 12, 13, 15, 13),
            Block.m_49796_(-4.440892098500626e-16, 5.57468777079743, 7.441008114357073, 6, 5.57468777079743, 13.441008114357073),
            Block.m_49796_(10, 8.40311489554362, 4.612580989610883, 16, 8.40311489554362, 10.612580989610883),
            Block.m_49796_(2.7048022757606764, 8.053280315071822, -4.440892098500626e-16, 8.704802275760677, 8.053280315071822, 6),
            Block.m_49796_(6.3713181917280375, 7.6705968827067315, 10, 12.371318191728037, 7.6705968827067315, 16),
            Block.m_49796_(-1, 2.2530033070186803, 4.244594024887605, 5, 2.2530033070186803, 10.244594024887604),
            Block.m_49796_(3.021827611322891, 3.592395320296495, 12, 9.021827611322891, 3.592395320296495, 18),
            Block.m_49796_(11, 3.401053604113949, 7.016232622421466, 17, 3.401053604113949, 13.016232622421466),
            Block.m_49796_(7.902051921188396, 3.975078752661584, -1, 13.902051921188395, 3.975078752661584, 5),
            Block.m_49796_(0, 0.01, 0, 16, 0.01, 16),


            // SIDES -------------------------------------------------------------------------------------------------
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

    )
            .reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * Outline for the downward hive, built the same way as SHAPE_NORMAL. Here the widest box sits
     * at the top, from Y 11.01 to 16.01, and the narrow walls hang below it.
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
            Block.m_49796_(8.881784197001252e-16, 15.999999999999998, 0, 16, 15.999999999999998, 16),
            Block.m_49796_(2.097948078811606, 12.034921247338415, -1, 8.097948078811605, 12.034921247338415, 5),
            Block.m_49796_(-1, 12.608946395886049, 7.016232622421466, 5.000000000000001, 12.608946395886049, 13.016232622421466),
            Block.m_49796_(6.978172388677109, 12.417604679703503, 12, 12.978172388677109, 12.417604679703503, 18),
            Block.m_49796_(11, 13.756996692981316, 4.244594024887605, 17, 13.756996692981316, 10.244594024887604),
            Block.m_49796_(3.6286818082719643, 8.339403117293267, 10, 9.628681808271963, 8.339403117293267, 16),
            Block.m_49796_(7.295197724239323, 7.956719684928176, -4.440892098500626e-16, 13.295197724239323, 7.956719684928176, 6),
            Block.m_49796_(8.881784197001252e-16, 7.606885104456378, 4.612580989610883, 6, 7.606885104456378, 10.612580989610883),
            Block.m_49796_(10, 10.435312229202568, 7.441008114357073, 16, 10.435312229202568, 13.441008114357073),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 12, 13, 8.009999999999998, 13),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 4, 4.000000000000001, 8.009999999999998, 12),
            Block.m_49796_(12, 1.009999999999999, 4, 13, 8.009999999999998, 12),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 3, 13, 8.009999999999998, 4),
            Block.m_49796_(2.000000000000001, 7.009999999999998, 2, 14, 11.009999999999996, 14),
            Block.m_49796_(1.0000000000000009, 11.009999999999996, 1, 15, 16.01, 15)
    )
            .reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();


    public BlightFloodHiveBlockClosed(BlockBehaviour.Properties pProperties)
    {
        // Overrides the sound and map colour on the caller's properties before passing them to the
        // parent.
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60977_().m_60955_().m_284180_(
                MapColor.f_283750_));
        // The default state points up, which pairs with the normal outline.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING_VERTICAL, Direction.UP));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext)
    {
        LevelAccessor levelAccessor = pContext.m_43725_();
        BlockPos pos = pContext.m_8083_();
        // Takes the opposite of the vertical direction the context reports for the placer's look
        // as the first direction to try.
        Direction direction = pContext.m_151260_().m_122424_();
        Direction tipDirection = calculateTipDirection(levelAccessor, pos, direction);
        // A null result means neither direction has support, so the placement is refused.
        if (tipDirection == null)
        {
            return null;
        } else
        {
            DripstoneThickness thickness = calculateDripstoneThickness(levelAccessor, pos, tipDirection);
            if (thickness == null)
            {
                return null;
            } else
            {
                // Only the direction goes into the state; the thickness value is not stored.
                return this.m_49966_()
                        .m_61124_(FACING_VERTICAL, tipDirection);
            }
        }
    }

    /**
     * Prefers pDir and tries its reverse only if pDir fails. For example, with pDir UP it checks
     * the block below; if that fails it tries DOWN, which checks the block above. Returns null
     * when both fail.
     */
    @Nullable
    private static Direction calculateTipDirection(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        Direction tipDirection;
        if (isValidPointedDripstonePlacement(pLevel, pPos, pDir)) {
            tipDirection = pDir;
        } else {
            if (!isValidPointedDripstonePlacement(pLevel, pPos, pDir.m_122424_())) {
                return null;
            }

            tipDirection = pDir.m_122424_();
        }

        return tipDirection;
    }

    /**
     * Returns FRUSTUM when the neighbour in the tip direction is another closed hive pointing the
     * same way, and TIP otherwise; it never returns null.
     */
    private static DripstoneThickness calculateDripstoneThickness(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        Direction tipDir = pDir;
        BlockPos blockpos = pPos.m_121945_(tipDir);
        BlockState blockstate = pLevel.m_8055_(blockpos);
        if (!isPointedDripstoneWithDirection(blockstate, tipDir)) {
            return DripstoneThickness.TIP;
        } else {
            return DripstoneThickness.FRUSTUM;
        }
    }

    /**
     * Checks the neighbour behind the tip, on the side opposite pDir. That neighbour is accepted
     * if its face toward pDir is sturdy, or if it is a closed hive pointing the same way, which
     * lets hives stack in a column.
     */
    private static boolean isValidPointedDripstonePlacement(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        BlockPos blockpos = pPos.m_121945_(pDir.m_122424_());
        BlockState blockstate = pLevel.m_8055_(blockpos);
        return blockstate.m_60783_(pLevel, blockpos, pDir) || isPointedDripstoneWithDirection(blockstate, pDir);
    }

    /**
     * Both the block identity and the stored direction must match; a closed hive pointing the
     * other way does not count.
     */
    private static boolean isPointedDripstoneWithDirection(BlockState pState, Direction pDir) {
        return pState.m_60713_(BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get())
                && pState.m_61143_(FACING_VERTICAL) == pDir;
    }


    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext)
    {
        // DOWN selects the upside-down outline; UP and any other value fall back to the normal
        // one.
        switch (pState.m_61143_(FACING_VERTICAL))
        {
            case UP ->
            {
                return SHAPE_NORMAL;
            }
            case DOWN ->
            {
                return SHAPE_UPSIDE_DOWN;
            } default ->
            {
                return SHAPE_NORMAL;
            }
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder)
    {
        // Registers the direction property so every state of this block carries it.
        pBuilder.m_61104_(FACING_VERTICAL);
    }

    @Override
    public RenderShape m_7514_(BlockState pState)
    {
        return RenderShape.MODEL;
    }

    protected boolean mayPlaceOn(BlockState pState)
    {
        // Compares block identity with the registered flood rock; any other block is rejected.
        return pState.m_60734_() == BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get();
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos)
    {
        BlockPos blockpos = pPos.m_7495_();
        BlockPos blockPosAbove = pPos.m_7494_();
        // Unlike placement, which accepts any sturdy neighbour, survival needs flood rock directly
        // below or directly above. Either one is enough, whichever way the hive points.
        return this.mayPlaceOn(pLevel.m_8055_(blockpos)) || this.mayPlaceOn(pLevel.m_8055_(blockPosAbove));
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state)
    {
        return BlockEntityRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            @NotNull Level level,
            @NotNull BlockState state,
            @NotNull BlockEntityType<T> type)
    {
        // Returns the same helper for every state and block entity type; only the level is passed
        // on.
        return TickableBlockEntity.getTickerHelper(level);
    }

    static
    {
        // Static initializers run in textual order, but the shape fields above never read this
        // property. The constructor runs only after class initialization has finished, so the
        // default state always sees it set.
        FACING_VERTICAL = BlockStateProperties.f_155997_;
    }
}
