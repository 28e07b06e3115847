/*
 * Defines a thin, flat block that faces one of four horizontal directions, can hold water and
 * burns. The constructor forces no collision, no occlusion, instant breaking, hive sounds and
 * destruction when pushed by pistons. The outline is a slab wider than the block, and its flat
 * parts turn with FACING. Placement takes the facing from the player, rotating and mirroring
 * rewrite FACING, and a waterlogged state reports a still water source and keeps water ticking on
 * neighbour updates.
 */
package net.peltevo.blocks;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.util.BlockSoundUtils;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class HiveBloom extends Block implements SimpleWaterloggedBlock {

    public HiveBloom(BlockBehaviour.Properties pProperties) {
        // The sound, collision, occlusion, breaking and push settings are applied on top of
        // whatever properties the caller passes, so any caller values for those same settings are
        // replaced.
        super(pProperties.m_60918_(BlockSoundUtils.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_278166_(PushReaction.DESTROY));
        // The default state faces NORTH and is dry. Placement later replaces the facing, but
        // WATERLOGGED stays false unless other code sets it.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(WATERLOGGED, false));
    }

    /**
     * Runs when a neighbour changes. Only an update from the side opposite FACING can remove the
     * block. If the state then fails its survival check, it becomes air and returns at once, so no
     * water tick is scheduled for a block that is gone.
     */
    public BlockState m_7417_(BlockState state, Direction pDirection, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (pDirection.m_122424_() == (Direction)state.m_61143_(FACING) && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        } else {
            // A waterlogged bloom schedules a water tick after water's own delay, so the water can
            // flow into space that a neighbour change has opened.
            if ((Boolean)state.m_61143_(WATERLOGGED)) {
                level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
            }
            return super.m_7417_(state, pDirection, neighborState, level, pos, neighborPos);
        }
    }

    /**
     * Picks one of four outlines built once in the static fields. FACING only holds horizontal
     * values, so the default branch serves EAST.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter p_54373_, BlockPos p_54374_, CollisionContext p_54375_) {
        return switch ((Direction)state.m_61143_(FACING)) {
            case NORTH -> SHAPE_N;
            case SOUTH -> SHAPE_S;
            case WEST -> SHAPE_W;
            default -> SHAPE_E;
        };
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    /**
     * Starts from the base placement state and sets FACING to the placing player's horizontal
     * direction. For example, a player looking south places a SOUTH-facing bloom. WATERLOGGED is
     * left as the base state has it.
     */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return super.m_5573_(context).m_61124_(FACING, context.m_8125_());
    }

    /**
     * Turns FACING by the rotation and keeps WATERLOGGED. For example, CLOCKWISE_90 takes NORTH to
     * EAST.
     */
    public BlockState m_6843_(BlockState pState, Rotation rotation) {
        return (BlockState)pState.m_61124_(FACING, rotation.m_55954_((Direction)pState.m_61143_(FACING)));
    }

    /**
     * The mirror becomes a rotation for the current facing, which is then applied through the
     * rotate path. For example, LEFT_RIGHT turns a NORTH-facing bloom half round to SOUTH but
     * leaves an EAST-facing one unchanged.
     */
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_((Direction)pState.m_61143_(FACING)));
    }

    /**
     * Both properties must be listed here, because the constructor's default state and the methods
     * above set them.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, WATERLOGGED);
    }

    /**
     * A waterlogged bloom reports a still, non-falling water source. A dry one falls back to the
     * base fluid state.
     */
    public FluidState m_5888_(BlockState pState) {
        return (Boolean)pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    /**
     * Fire may catch on the block from any face, whatever its state.
     */
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    /**
     * The same flammability of 15 is returned for every state, position and face.
     */
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 15;
    }

    /**
     * The same fire spread speed of 10 is returned for every state, position and face.
     */
    public int getFireSpreadSpeed(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return 10;
    }

    /**
     * Reuses the standard waterlogged property. It is public so other code can read it on this
     * block's states.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    private static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Each outline is an OR join of boxes measured in pixels. It is a 20 by 20 pixel slab from 0.1
     * to 5.1 pixels high that reaches two pixels past every edge, plus four boxes offset about
     * eight pixels to each side whose minimum and maximum heights are equal. The stream is never
     * empty, so get() always has a value.
     */
    private static final VoxelShape SHAPE_N = Stream.of(
            Block.m_49796_(-2.0, 0.1, -2.0, 18.0, 5.1, 18.0),
            Block.m_49796_(8.191341716182546, 0.16193976625564271, 0.0, 24.19134171618255, 0.16193976625564271, 16.0),
            Block.m_49796_(-8.191341716182539, 0.16193976625564416, 0.0, 7.808658283817461, 0.16193976625564416, 16.0),
            Block.m_49796_(0.0, 0.1619397662556436, 8.191341716182546, 15.999999999999998, 0.1619397662556436, 24.19134171618255),
            Block.m_49796_(0.0, 0.16193976625564416, -8.191341716182539, 16.0, 0.16193976625564416, 7.808658283817461)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

    /**
     * Same slab as SHAPE_N, with the four flat boxes laid out for the west facing. Only those flat
     * boxes differ between the four outlines.
     */
    private static final VoxelShape SHAPE_W = Stream.of(
            Block.m_49796_(-2.0, 0.1, -2.0, 18.0, 5.1, 18.0),
            Block.m_49796_(0.0, 0.16193976625564271, -8.19134171618255, 16.0, 0.16193976625564271, 7.808658283817454),
            Block.m_49796_(0.0, 0.16193976625564416, 8.191341716182539, 16.0, 0.16193976625564416, 24.19134171618254),
            Block.m_49796_(8.191341716182546, 0.1619397662556436, 1.7763568394002505e-15, 24.19134171618255, 0.1619397662556436, 16.0),
            Block.m_49796_(-8.191341716182539, 0.16193976625564416, 0.0, 7.808658283817461, 0.16193976625564416, 16.0)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

    /**
     * Same slab again, with the flat boxes laid out for the south facing.
     */
    private static final VoxelShape SHAPE_S = Stream.of(
            Block.m_49796_(-2.0, 0.1, -2.0, 18.0, 5.1, 18.0),
            Block.m_49796_(-8.19134171618255, 0.16193976625564271, 0.0, 7.808658283817454, 0.16193976625564271, 16.0),
            Block.m_49796_(8.191341716182539, 0.16193976625564416, 0.0, 24.19134171618254, 0.16193976625564416, 16.0),
            Block.m_49796_(1.7763568394002505e-15, 0.1619397662556436, -8.19134171618255, 16.0, 0.1619397662556436, 7.808658283817454),
            Block.m_49796_(0.0, 0.16193976625564416, 8.191341716182539, 16.0, 0.16193976625564416, 24.19134171618254)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

    /**
     * Same slab again, with the flat boxes laid out for the east facing, which the shape switch
     * also uses as its default.
     */
    private static final VoxelShape SHAPE_E = Stream.of(
            Block.m_49796_(-2.0, 0.1, -2.0, 18.0, 5.1, 18.0),
            Block.m_49796_(0.0, 0.16193976625564271, 8.191341716182546, 16.0, 0.16193976625564271, 24.19134171618255),
            Block.m_49796_(0.0, 0.16193976625564416, -8.191341716182539, 16.0, 0.16193976625564416, 7.808658283817461),
            Block.m_49796_(-8.19134171618255, 0.1619397662556436, 0.0, 7.808658283817454, 0.1619397662556436, 15.999999999999998),
            Block.m_49796_(8.191341716182539, 0.16193976625564416, 0.0, 24.19134171618254, 0.16193976625564416, 16.0)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();

}
