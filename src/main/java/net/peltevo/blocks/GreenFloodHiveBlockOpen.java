/*
 * Defines a block with a single vertical facing. On placement it picks that facing from
 * neighbouring support, it chooses between two prebuilt shapes by that facing, and it attaches a
 * ticking block entity. m_5573_ calls calculateTipDirection, which tries a direction taken from
 * the context and then its m_122424_ counterpart, each through isValidPointedDripstonePlacement.
 * That check accepts a neighbour passing m_60783_, or a neighbouring hive with the same facing, so
 * hives can extend from one another. Both shape constants are built once when the class loads and
 * are shared by every state. m_7898_ separately requires infected biomass at the m_7495_ or
 * m_7494_ neighbour.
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

/**
 * FACING_VERTICAL is the only property this block declares, so its states differ only by facing,
 * and the constructor makes UP the default.
 */
public class GreenFloodHiveBlockOpen extends Block implements EntityBlock {
    /**
     * Shared property object taken from BlockStateProperties.f_155997_. The default state, the
     * placement result, the shape switch and the neighbour test in isPointedDripstoneWithDirection
     * all key on it.
     */
    public static DirectionProperty FACING_VERTICAL = BlockStateProperties.f_155997_;

    /**
     * Folds its 28 boxes left to right through Shapes.m_83113_ with BooleanOp.f_82695_. The stream
     * is never empty, so the Optional from reduce always holds a value and get() cannot throw.
     * Nine boxes are flat, with equal low and high y (for example 5.57468777079743 on both sides,
     * or the plate at 0.01). A few boxes reach past the 0 to 16 span, such as x -1.0 or 17.0 and z
     * 18.0.
     */
    public static final VoxelShape SHAPE_NORMAL = Stream.of(
            Block.m_49796_(1.0, 0.0, 1.0, 15.0, 5.0, 15.0),
            Block.m_49796_(2.0, 5.0, 2.0, 14.0, 9.0, 14.0),
            Block.m_49796_(3.0, 8.0, 3.0, 13.0, 15.0, 4.0), Block.m_49796_(3.0, 8.0, 4.0, 4.0, 15.0, 12.0),
            Block.m_49796_(12.0, 8.0, 4.0, 13.0, 15.0, 12.0), Block.m_49796_(3.0, 8.0, 12.0, 13.0, 15.0, 13.0),
            Block.m_49796_(
                    -4.440892098500626E-16,
                    5.57468777079743,
                    7.441008114357073,
                    6.0,
                    5.57468777079743,
                    13.441008114357073
            ),
            Block.m_49796_(
                    10.0,
                    8.40311489554362,
                    4.612580989610883,
                    16.0,
                    8.40311489554362,
                    10.612580989610883
            ),
            Block.m_49796_(2.7048022757606764, 8.053280315071822, -4.440892098500626E-16, 8.704802275760677, 8.053280315071822, 6.0),
            Block.m_49796_(
                    6.3713181917280375, 7.6705968827067315, 10.0, 12.371318191728037, 7.6705968827067315, 16.0
            ),
            Block.m_49796_(
                    -1.0, 2.2530033070186803, 4.244594024887605, 5.0, 2.2530033070186803, 10.244594024887604
            ),
            Block.m_49796_(3.021827611322891, 3.592395320296495, 12.0, 9.021827611322891, 3.592395320296495, 18.0),
            Block.m_49796_(
                    11.0, 3.401053604113949, 7.016232622421466, 17.0, 3.401053604113949, 13.016232622421466
            ),
            Block.m_49796_(
                    7.902051921188396, 3.975078752661584, -1.0, 13.902051921188395, 3.975078752661584, 5.0
            ),
            Block.m_49796_(0.0, 0.01, 0.0, 16.0, 0.01, 16.0),
            Block.m_49796_(4.0, 8.0, 4.0, 6.0, 15.0, 5.0),
            Block.m_49796_(6.0, 7.0, 4.0, 10.0, 14.0, 5.0),
            Block.m_49796_(10.0, 8.0, 4.0, 12.0, 15.0, 5.0),
            Block.m_49796_(4.0, 8.0, 5.0, 5.0, 15.0, 6.0),
            Block.m_49796_(4.0, 7.0, 6.0, 5.0, 14.0, 10.0),
            Block.m_49796_(4.0, 8.0, 10.0, 5.0, 15.0, 11.0),
            Block.m_49796_(5.0, 7.0, 5.0, 11.0, 14.0, 11.0),
            Block.m_49796_(4.0, 8.0, 11.0, 6.0, 15.0, 12.0),
            Block.m_49796_(6.0, 7.0, 11.0, 10.0, 14.0, 12.0),
            Block.m_49796_(10.0, 8.0, 11.0, 11.0, 15.0, 12.0),
            Block.m_49796_(11.0, 8.0, 5.0, 12.0, 15.0, 6.0),
            Block.m_49796_(11.0, 7.0, 6.0, 12.0, 14.0, 10.0),
            Block.m_49796_(11.0, 8.0, 10.0, 12.0, 15.0, 12.0)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    /**
     * The same boxes as SHAPE_NORMAL turned over: each y becomes 16 − y + 0.01, each x becomes 16
     * − x, and z stays as it is. Example: the normal flat box at x 10..16, y 8.40311489554362
     * appears here at x 0..6, y 7.606885104456378. The base plate at y 0.01 lands at 16, and the
     * bottom box y 0..5 becomes 11.01..16.01. The x mapping leaves the symmetric core boxes
     * unchanged. An edit to either shape needs the mapped edit in the other.
     */
    public static final VoxelShape SHAPE_UPSIDE_DOWN = Stream.of(
            Block.m_49796_(
                    4.000000000000001,
                    1.009999999999999,
                    10.0,
                    5.000000000000001,
                    8.009999999999998,
                    12.0
            ), Block.m_49796_(
                    4.000000000000001,
                    2.0099999999999993,
                    6.0,
                    5.000000000000001,
                    9.009999999999998,
                    10.0
            ),
            Block.m_49796_(
                    4.000000000000001,
                    1.009999999999999,
                    5.0,
                    5.000000000000001,
                    8.009999999999998,
                    6.0
            ),
            Block.m_49796_(
                    5.000000000000001,
                    1.009999999999999,
                    11.0,
                    6.0,
                    8.009999999999998,
                    12.0
            ),
            Block.m_49796_(
                    6.0,
                    2.0099999999999993,
                    11.0,
                    10.0,
                    9.009999999999998,
                    12.0
            ),
            Block.m_49796_(
                    10.0,
                    1.009999999999999,
                    11.0,
                    12.0,
                    8.009999999999998,
                    12.0
            ),
            Block.m_49796_(
                    5.000000000000001,
                    2.0099999999999993,
                    5.0,
                    11.0,
                    9.009999999999998,
                    11.0
            ),
            Block.m_49796_(
                    11.0,
                    1.009999999999999,
                    10.0,
                    12.0,
                    8.009999999999998,
                    11.0
            ),
            Block.m_49796_(
                    11.0,
                    2.0099999999999993,
                    6.0,
                    12.0,
                    9.009999999999998,
                    10.0
            ),
            Block.m_49796_(
                    11.0,
                    1.009999999999999,
                    5.0,
                    12.0,
                    8.009999999999998,
                    6.0
            ),
            Block.m_49796_(
                    4.000000000000001,
                    1.009999999999999,
                    4.0,
                    6.0,
                    8.009999999999998,
                    5.0
            ),
            Block.m_49796_(
                    6.0,
                    2.0099999999999993,
                    4.0,
                    10.0,
                    9.009999999999998,
                    5.0
            ),
            Block.m_49796_(
                    10.0,
                    1.009999999999999,
                    4.0,
                    12.0,
                    8.009999999999998,
                    5.0
            ),
            Block.m_49796_(
                    8.881784197001252E-16,
                    15.999999999999998,
                    0.0,
                    16.0,
                    15.999999999999998,
                    16.0
            ),
            Block.m_49796_(
                    2.097948078811606,
                    12.034921247338415,
                    -1.0,
                    8.097948078811605,
                    12.034921247338415,
                    5.0
            ),
            Block.m_49796_(
                    -1.0,
                    12.608946395886049,
                    7.016232622421466,
                    5.000000000000001,
                    12.608946395886049,
                    13.016232622421466
            ),
            Block.m_49796_(
                    6.978172388677109,
                    12.417604679703503,
                    12.0,
                    12.978172388677109,
                    12.417604679703503,
                    18.0
            ),
            Block.m_49796_(
                    11.0,
                    13.756996692981316,
                    4.244594024887605,
                    17.0,
                    13.756996692981316,
                    10.244594024887604
            ),
            Block.m_49796_(
                    3.6286818082719643,
                    8.339403117293267,
                    10.0,
                    9.628681808271963,
                    8.339403117293267,
                    16.0
            ),
            Block.m_49796_(
                    7.295197724239323,
                    7.956719684928176,
                    -4.440892098500626E-16,
                    13.295197724239323,
                    7.956719684928176,
                    6.0
            ),
            Block.m_49796_(
                    8.881784197001252E-16,
                    7.606885104456378,
                    4.612580989610883,
                    6.0,
                    7.606885104456378,
                    10.612580989610883
            ),
            Block.m_49796_(
                    10.0,
                    10.435312229202568,
                    7.441008114357073,
                    16.0,
                    10.435312229202568,
                    13.441008114357073
            ),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 12.0, 13.0, 8.009999999999998, 13.0),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 4.0, 4.000000000000001, 8.009999999999998, 12.0),
            Block.m_49796_(12.0, 1.009999999999999, 4.0, 13.0, 8.009999999999998, 12.0),
            Block.m_49796_(3.000000000000001, 1.009999999999999, 3.0, 13.0, 8.009999999999998, 4.0),
            Block.m_49796_(
                    2.000000000000001,
                    7.009999999999998,
                    2.0,
                    14.0,
                    11.009999999999996,
                    14.0
            ), Block.m_49796_(
                    1.0000000000000009,
                    11.009999999999996,
                    1.0,
                    15.0,
                    16.01,
                    15.0
            )
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    
    /**
     * Chains HIVE_BLOCK_SOUNDS, the m_60977_ and m_60955_ settings and MapColor.f_283784_ onto the
     * caller's Properties before passing them to Block.
     */
    public GreenFloodHiveBlockOpen(Properties pProperties) {
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60977_().m_60955_().m_284180_(MapColor.f_283784_));
        // With UP as the default, m_5940_ returns SHAPE_NORMAL unless placement stores DOWN.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING_VERTICAL, Direction.UP));
        // Each construction adds this instance to BLIGHTLANDS_BLOCKS.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    /**
     * The candidate direction is the m_122424_ of the context's m_151260_ result.
     * calculateTipDirection keeps that direction if it is supported, otherwise tries its m_122424_
     * counterpart, otherwise yields null, and then this method also returns null. Example: if
     * direction D fails isValidPointedDripstonePlacement and D.m_122424_() passes, the returned
     * state has FACING_VERTICAL set to D.m_122424_().
     */
    @javax.annotation.Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        LevelAccessor levelaccessor = pContext.m_43725_();
        BlockPos blockpos = pContext.m_8083_();
        Direction direction = pContext.m_151260_().m_122424_();
        Direction direction1 = calculateTipDirection(levelaccessor, blockpos, direction);
        // Null means neither candidate direction found support.
        if (direction1 == null) {
            return null;
        } else {
            DripstoneThickness dripstonethickness = calculateDripstoneThickness(levelaccessor, blockpos, direction1);
            if (dripstonethickness == null) {
                return null;
            } else {
                return this.m_49966_().m_61124_(FACING_VERTICAL, direction1);
            }
        }
    }

    /**
     * Prefers pDir: the reverse is consulted only when pDir fails, so when both qualify the result
     * is pDir. Returns null only when both checks fail.
     */
    @javax.annotation.Nullable
    private static Direction calculateTipDirection(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        Direction direction;
        if (isValidPointedDripstonePlacement(pLevel, pPos, pDir)) {
            direction = pDir;
        } else {
            if (!isValidPointedDripstonePlacement(pLevel, pPos, pDir.m_122424_())) {
                return null;
            }

            direction = pDir.m_122424_();
        }

        return direction;
    }

    /**
     * Reads the neighbour one m_121945_ step along pDir. The result is FRUSTUM only when that
     * neighbour is a hive facing the same pDir. Anything else, including a hive facing another
     * way, gives TIP, so this method never returns null.
     */
    private static DripstoneThickness calculateDripstoneThickness(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        BlockState blockstate = pLevel.m_8055_(pPos.m_121945_(pDir));

        if (!isPointedDripstoneWithDirection(blockstate, pDir)) {
            return DripstoneThickness.TIP;
        } else {
            return DripstoneThickness.FRUSTUM;
        }
    }

    /**
     * Examines the neighbour one step along pDir.m_122424_() and accepts pDir if that neighbour's
     * m_60783_ passes for pDir. It also accepts pDir if the neighbour is itself a hive with the
     * same facing, which lets a line of hives grow from one supported hive.
     */
    private static boolean isValidPointedDripstonePlacement(LevelReader pLevel, BlockPos pPos, Direction pDir) {
        BlockPos blockpos = pPos.m_121945_(pDir.m_122424_());
        BlockState blockstate = pLevel.m_8055_(blockpos);
        return blockstate.m_60783_(pLevel, blockpos, pDir) || isPointedDripstoneWithDirection(blockstate, pDir);
    }

    /**
     * The block test comes first, and && short-circuits, so FACING_VERTICAL is read only from
     * states of the registered hive block and never from other blocks.
     */
    private static boolean isPointedDripstoneWithDirection(BlockState pState, Direction pDir) {
        return pState.m_60713_(BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get()) && pState.m_61143_(FACING_VERTICAL) == pDir;
    }

    /**
     * Only DOWN selects SHAPE_UPSIDE_DOWN; UP and any other facing take the default branch. It
     * returns shared constants, so nothing is built per call, and it ignores the level, position
     * and context.
     */
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext){
        return switch (pState.m_61143_(GreenFloodHiveBlockOpen.FACING_VERTICAL)) {
            case DOWN -> SHAPE_UPSIDE_DOWN;
            default -> SHAPE_NORMAL;
        };
    }
    /**
     * Without this registration the constructor could not set FACING_VERTICAL, and every later
     * m_61143_ read of the facing would have no property to use.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {pBuilder.m_61104_(FACING_VERTICAL);}

    /**
     * Returns RenderShape.MODEL for every state.
     */
    public RenderShape m_7514_(BlockState pState) {return RenderShape.MODEL;}

    /**
     * Tests exact block identity against the registered infected biomass block; states of any
     * other block fail.
     */
    protected boolean mayPlaceOn(BlockState pState) {return pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();}

    /**
     * Passes when either neighbour is infected biomass. It never reads FACING_VERTICAL, so biomass
     * on either side satisfies it whichever way the hive faces.
     */
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos blockpos = pPos.m_7495_();
        BlockPos blockPosAbove = pPos.m_7494_();

        return mayPlaceOn(pLevel.m_8055_(blockpos)) || mayPlaceOn(pLevel.m_8055_(blockPosAbove));
    }

    /**
     * Creates the entity through the registered type's m_155264_, using the same position and
     * state it was given.
     */
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return BlockEntityRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get().m_155264_(pos, state);
    }

    /**
     * Depends only on pLevel. The state and the requested type are ignored, so every type asked
     * about gets the same result from getTickerHelper.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        return TickableBlockEntity.getTickerHelper(pLevel);
    }
}
