/*
 * A horizontally facing block backed by a GunWorkbenchEntity, whose outline and collision shape
 * follow the stored FACING. Placement stores a facing taken from the placement context, and rotate
 * and mirror keep that property consistent. Using the block looks up the block entity at that
 * position and, when m_5776_() is false and the entity is a MenuProvider, opens its screen for the
 * player through NetworkHooks.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.blocks.blockentity.GunWorkbenchEntity;

import org.jetbrains.annotations.NotNull;

public class GunWorkbench extends BaseEntityBlock {

    /**
     * Each facing is the same pair of boxes, a low slab and a tall back panel reaching 32, re-laid
     * for that direction. Coordinates run past the 0 to 16 range (north spans -5 to 19 on x), so
     * the shape extends into neighbouring cells.
     */
    public static final VoxelShape SHAPE_N = Shapes.m_83113_(Block.m_49796_(-5, 0, 0, 19, 15, 11),
            Block.m_49796_(-5, 0, 11, 19, 32, 14), BooleanOp.f_82695_);
    public static final VoxelShape SHAPE_W = Shapes.m_83113_(Block.m_49796_(0, 0, -3, 11, 15, 21),
            Block.m_49796_(11, 0, -3, 14, 32, 21), BooleanOp.f_82695_);
    public static final VoxelShape SHAPE_S = Shapes.m_83113_(Block.m_49796_(-3, 0, 5, 21, 15, 16),
            Block.m_49796_(-3, 0, 2, 21, 32, 5), BooleanOp.f_82695_);
    public static final VoxelShape SHAPE_E = Shapes.m_83113_(Block.m_49796_(5, 0, -5, 16, 15, 19),
            Block.m_49796_(2, 0, -5, 5, 32, 19), BooleanOp.f_82695_);

    /**
     * FACING holds only horizontal values, so the switches below need just four cases.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public GunWorkbench() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_284180_(MapColor.f_283906_)
                .m_60913_(2f, 3f).m_60955_().m_60999_());

        // North is the default until m_5573_ sets the facing at placement.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));

    }

    /**
     * Each placed workbench gets its own entity, which m_6227_ later looks up and offers as a
     * menu.
     */
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new GunWorkbenchEntity(pos, state);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Pistons break the workbench instead of pushing it.
     */
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.DESTROY;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // The default branch serves EAST; the other three horizontal values have their own cases.
        return switch (state.m_61143_(FACING)) {
            case NORTH -> SHAPE_N;
            case SOUTH -> SHAPE_S;
            case WEST -> SHAPE_W;
            default -> SHAPE_E;
        };
    }

    /**
     * This mapping repeats the one in m_5940_, so both must change together if the shapes change.
     */
    public VoxelShape m_7952_(BlockState state, BlockGetter reader, BlockPos pos) {
        return switch (state.m_61143_(FACING)) {
            case NORTH -> SHAPE_N;
            case SOUTH -> SHAPE_S;
            case WEST -> SHAPE_W;
            default -> SHAPE_E;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The context direction is passed through m_122424_ before it is stored. HealthPackBlock
        // stores its context direction unchanged.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos,
                                          @NotNull Player playerEntity, @NotNull InteractionHand hand,
                                          @NotNull BlockHitResult result) {
        // The block entity is fetched and the screen opened only on this branch. The cast to
        // ServerPlayer depends on the branch.
        if (!world.m_5776_()) {
            BlockEntity tileEntity = world.m_7702_(pos);
            // If the position holds no entity or a non-menu entity, nothing opens, yet the method
            // still reports SUCCESS.
            if (tileEntity instanceof MenuProvider) {
                NetworkHooks.openScreen(((ServerPlayer) playerEntity), (MenuProvider) tileEntity, pos);
            }
        }
        // SUCCESS is returned on both branches, so the use counts as handled even when no screen
        // opens.
        return InteractionResult.SUCCESS;
    }

}
