/*
 * Defines a flat, directional mine block that can hold water. Its behaviour is split with
 * LandmineBlockEntity: the block creates that entity and gives it a ticker from
 * TickableBlockEntity. When a LivingEntity is inside the block's space, the block asks the entity
 * whether it can explode before passing the touch on. Block state carries FACING and WATERLOGGED.
 * Placement sets FACING from the context, rotation and mirroring rewrite it, and m_5940_ reads it
 * to pick one of four prebuilt outlines. Waterlogged states report water as their fluid and
 * reschedule water ticks on neighbour updates, and drops fall back to one mine item when the loot
 * result is empty.
 */
package net.peltevo.blocks;

import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.blockentity.LandmineBlockEntity;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.SoundRegistry;

import org.jetbrains.annotations.NotNull;

public class LandmineBlock extends Block implements EntityBlock, SimpleWaterloggedBlock, SoundUtils {

    /**
     * Horizontal direction stored in the block state; the shape switch in m_5940_ reads it, and so
     * does the support check in m_7417_.
     */
    private final static DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Read by m_5888_ to report water and by m_7417_ to schedule fluid ticks; it starts false in
     * the default state.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * North outline: twelve boxes with horizontal coordinates between 3 and 13 and heights of at
     * most 2, merged pairwise by reduce. The stream is never empty, so get() cannot fail.
     */
    private static final VoxelShape SHAPE_N = Stream.of(
            Block.m_49796_(3, 0, 6, 13, 1, 10),
            Block.m_49796_(6.75, 1.5, 6.75, 9.25, 1.75, 9.25),
            Block.m_49796_(7.4, 1.75, 7.4, 8.6, 2, 8.6),
            Block.m_49796_(7.75, 0.01, 3.825, 12, 0.99, 8.05),
            Block.m_49796_(7.75, 0.01, 7.825, 12, 0.99, 12.05),
            Block.m_49796_(3.75, 0.01, 7.825, 8.025, 0.99, 12.05),
            Block.m_49796_(3.75, 0.01, 3.825, 8, 0.99, 7.925),
            Block.m_49796_(6, 0, 3, 10, 1, 6),
            Block.m_49796_(6, 0, 10, 10, 1, 13),
            Block.m_49796_(7, 1, 3.5, 9, 1.5, 7),
            Block.m_49796_(7, 1, 9, 9, 1.5, 12.5),
            Block.m_49796_(3.5, 1, 7, 12.5, 1.5, 9)
    ).reduce((a, v) -> Shapes.m_83113_(a, v, BooleanOp.f_82695_)).get();

    /**
     * West outline with the same twelve parts at fractional positions. Each outline is its own
     * literal list, so a change to one shape has to be repeated by hand in the other three.
     */
    private static final VoxelShape SHAPE_W = Stream.of(
            Block.m_49796_(5.9867417478527525,0.0,2.9867417478527525,9.986741747852752,1.0,12.986741747852752),
            Block.m_49796_(6.746116747852753,1.5,6.740625,9.246116747852751,1.75,9.240625),
            Block.m_49796_(7.396116747852751,1.75,7.390625000000002,8.596116747852752,2.0,8.590625000000001),
            Block.m_49796_(5.879695391615442,0.01,3.0207765190165006,10.104695391615444,0.99,7.270776519016501),
            Block.m_49796_(8.708122516361632,0.01,5.84920364376269,12.933122516361633,0.99,10.09920364376269),
            Block.m_49796_(5.879695391615442,0.01,8.65263076850888,10.104695391615444,0.99,12.927630768508882),
            Block.m_49796_(3.0512682668692523,0.01,5.84920364376269,7.151268266869252,0.99,10.09920364376269),
            Block.m_49796_(2.9867417478527525,0.0,5.9867417478527525,5.9867417478527525,1.0,9.986741747852752),
            Block.m_49796_(9.986741747852752,0.0,5.9867417478527525,12.986741747852752,1.0,9.986741747852752),
            Block.m_49796_(3.4867417478527525,1.0,6.9867417478527525,6.9867417478527525,1.5,8.986741747852752),
            Block.m_49796_(8.986741747852752,1.0,6.9867417478527525,12.486741747852752,1.5,8.986741747852752),
            Block.m_49796_(6.9867417478527525,1.0,3.4867417478527525,8.986741747852752,1.5,12.486741747852752)
    ).reduce((a, v) -> Shapes.m_83113_(a, v, BooleanOp.f_82695_)).get();

    /**
     * South outline, picked by m_5940_ when FACING is SOUTH.
     */
    private static final VoxelShape SHAPE_S = Stream.of(
            Block.m_49796_(2.973483495705505,0.0,6.0,12.973483495705505,1.0,10.0),
            Block.m_49796_(6.727366747852752,1.5,6.740625000000001,9.227366747852752,1.75,9.240625),
            Block.m_49796_(7.377366747852754,1.75,7.390625,8.577366747852754,2.0,8.590625000000001),
            Block.m_49796_(3.007518266869253,0.01,5.882046356237309,7.257518266869253,0.99,10.10704635623731),
            Block.m_49796_(5.835945391615443,0.01,3.053619231491119,10.085945391615443,0.99,7.2786192314911204),
            Block.m_49796_(8.639372516361632,0.01,5.882046356237309,12.914372516361635,0.99,10.10704635623731),
            Block.m_49796_(5.835945391615443,0.01,8.8354734809835,10.085945391615443,0.99,12.9354734809835),
            Block.m_49796_(5.973483495705505,0.0,10.0,9.973483495705505,1.0,13.0),
            Block.m_49796_(5.973483495705505,0.0,3.0,9.973483495705505,1.0,6.0),
            Block.m_49796_(6.973483495705505,1.0,9.0,8.973483495705505,1.5,12.5),
            Block.m_49796_(6.973483495705505,1.0,3.5,8.973483495705505,1.5,7.0),
            Block.m_49796_(3.473483495705505,1.0,7.0,12.473483495705505,1.5,9.0)
    ).reduce((a, v) -> Shapes.m_83113_(a, v, BooleanOp.f_82695_)).get();

    /**
     * East outline, picked by m_5940_ when FACING is EAST.
     */
    private static final VoxelShape SHAPE_E = Stream.of(
            Block.m_49796_(5.9867417478527525,0.0,3.0132582521472475,9.986741747852752,1.0,13.013258252147248),
            Block.m_49796_(6.727366747852754,1.5,6.759375,9.227366747852752,1.75,9.259375),
            Block.m_49796_(7.3773667478527525,1.75,7.409374999999999,8.577366747852754,2.0,8.609374999999998),
            Block.m_49796_(5.868788104090061,0.01,8.7292234809835,10.093788104090063,0.99,12.9792234809835),
            Block.m_49796_(3.0403609793438715,0.01,5.90079635623731,7.265360979343873,0.99,10.15079635623731),
            Block.m_49796_(5.868788104090061,0.01,3.072369231491118,10.093788104090063,0.99,7.34736923149112),
            Block.m_49796_(8.822215228836253,0.01,5.90079635623731,12.922215228836253,0.99,10.15079635623731),
            Block.m_49796_(9.986741747852752,0.0,6.0132582521472475,12.986741747852752,1.0,10.013258252147248),
            Block.m_49796_(2.9867417478527525,0.0,6.0132582521472475,5.9867417478527525,1.0,10.013258252147248),
            Block.m_49796_(8.986741747852752,1.0,7.0132582521472475,12.486741747852752,1.5,9.013258252147248),
            Block.m_49796_(3.4867417478527525,1.0,7.0132582521472475,6.9867417478527525,1.5,9.013258252147248),
            Block.m_49796_(6.9867417478527525,1.0,3.5132582521472475,8.986741747852752,1.5,12.513258252147248)
    ).reduce((a, v) -> Shapes.m_83113_(a, v, BooleanOp.f_82695_)).get();


    public LandmineBlock(BlockBehaviour.Properties properties) {
        // Settings are chained onto the caller's properties before the parent constructor runs, so
        // any values the caller set for the same settings are overwritten.
        super(properties.m_60918_(SoundType.f_56742_).m_155954_(0.8f).m_60978_(0.8f).m_155956_(2.0f).m_60999_().m_284180_(MapColor.f_283906_));
        // The default state may only set properties declared in m_7926_, so adding a property
        // means updating both places. A fresh mine faces NORTH and is dry.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new LandmineBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        return TickableBlockEntity.getTickerHelper(level);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter world, BlockPos pos, Player player) {
        if(player.m_150109_().m_36056_().m_41720_() instanceof PickaxeItem tieredItem)
            return tieredItem.m_43314_().m_6604_() >= 0;
        return false;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState pState, LootParams.Builder pParams) {
        List<ItemStack> dropsOriginal = super.m_49635_(pState, pParams);
        if (!dropsOriginal.isEmpty())
            return dropsOriginal;
        // Fallback for an empty loot result: a single stack of one mine, so breaking it still
        // returns the block. The list is a singleton and cannot be changed by callers.
        return Collections.singletonList(new ItemStack(this, 1));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction pDirection, BlockState facingState, LevelAccessor levelAccessor, BlockPos pos, BlockPos facingPos) {
        if(pDirection.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(levelAccessor, pos)) {
            return Blocks.f_50016_.m_49966_();
        } else {
            // Without this scheduled water tick, water held in the mine would stop spreading to
            // neighbours after an update.
            if(state.m_61143_(WATERLOGGED))
                levelAccessor.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(levelAccessor));
            return super.m_7417_(state, pDirection, facingState, levelAccessor, pos, facingPos);
        }
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case EAST -> SHAPE_E;
            case SOUTH -> SHAPE_S;
            case WEST -> SHAPE_W;
            // Covers NORTH and any direction not listed above.
            default -> SHAPE_N;
        };
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.DESTROY;
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public @org.jetbrains.annotations.Nullable BlockState m_5573_(BlockPlaceContext context) {
        return super.m_5573_(context).m_61124_(FACING, context.m_8125_());
    }

    @Override
    public @NotNull BlockState m_6843_(BlockState pState, Rotation rotation) {
        return pState.m_61124_(FACING, rotation.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public @NotNull BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, WATERLOGGED);
    }

    @Override
    public @NotNull FluidState m_5888_(BlockState pState) {
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if(blockEntity instanceof LandmineBlockEntity landmineBlockEntity && (landmineBlockEntity.canExplode() && entity instanceof LivingEntity livingEntity)) {
            landmineBlockEntity.onTouch(livingEntity, level, pos);
        }
    }

    @Override
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pMovedByPiston) {
        // The placement sound plays only when m_5776_() is false, with a null player, at volume 1
        // and pitch 1.
        if(!pLevel.m_5776_())
            pLevel.m_5594_(null, pPos, SoundRegistry.LANDMINE_PLACE.get(), SoundSource.BLOCKS, 1, 1);
        // The parent's placement handling still runs after the sound.
        super.m_6807_(pState, pLevel, pPos, pOldState, pMovedByPiston);
    }

}
