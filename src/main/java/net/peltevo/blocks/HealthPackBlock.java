/*
 * A flat, waterloggable pickup block that a player consumes by touching it. On contact with a
 * Player it passes player.m_21233_() to m_21153_, plays the HEALTH_PICKUP sound, spawns particles
 * when the level is a ServerLevel, and then calls m_46961_ on its own position. The stored FACING
 * picks one of four six-box collision shapes. Placement, rotation and mirroring keep FACING
 * consistent, and WATERLOGGED drives the reported fluid state and the water ticks scheduled on
 * neighbour updates. When the loot builder yields nothing, the block drops one copy of itself.
 */
package net.peltevo.blocks;

import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.SoundRegistry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HealthPackBlock extends Block implements SimpleWaterloggedBlock, SoundUtils {

    /**
     * FACING is private, while WATERLOGGED is public and can be read from outside the class.
     */
    private static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * Each shape is the union of six boxes folded pairwise with f_82695_. The get() call cannot
     * find an empty stream because every stream lists six boxes. No box rises above 2, so the pack
     * is a thin pad.
     */
    private static final VoxelShape SHAPE_N                  = Stream.of(
            Block.m_49796_(3.16789, 0.025, 10.98284, 6.01789, 1.975, 12.98284),
            Block.m_49796_(5, 0, 2, 11, 2, 14),
            Block.m_49796_(3, 0, 4, 13, 1.99, 12),
            Block.m_49796_(4, 0.025, 1.575, 6, 1.975, 4.425),
            Block.m_49796_(10.29289, 0.025, 2.28211, 12.29289, 1.975, 5.13211),
            Block.m_49796_(9.99289, 0.025, 10.98211, 11.99289, 1.975, 13.83211)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    private static final VoxelShape SHAPE_W = Stream.of(
            Block.m_49796_(7.167890000000001,0.025,11.639694249492383,10.017890000000001,1.975,13.639694249492381),
            Block.m_49796_(2.0100499999999997,0,4.57573,14.01005,2,10.57573),
            Block.m_49796_(4.01005,0,2.57573,12.01005,1.99,12.57573),
            Block.m_49796_(1.521826382188539,0.025,5.157839641964376,3.5218263821885376,1.975,8.007839641964376),
            Block.m_49796_(5.75368063168092,0.025,0.9259899445616364,8.603680631680922,1.975,2.925989944561637),
            Block.m_49796_(12.242641662359851,0.025,6.564950975240565,14.242641662359851,1.975,9.414950975240565)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    private static final VoxelShape SHAPE_S = Stream.of(
            Block.m_49796_(12.649744249492382,0.025,5.557839999999999,14.64974424949238,1.975,8.40784),
            Block.m_49796_(5.58578,0,1.5656800000000004,11.58578,2,13.56568),
            Block.m_49796_(3.5857799999999997,0,3.5656800000000004,13.58578,1.99,11.56568),
            Block.m_49796_(6.167889641964376,0.025,12.053903617811462,9.017889641964375,1.975,14.05390361781146),
            Block.m_49796_(1.9360399445616352,0.025,6.9720493683190785,3.936039944561637,1.975,9.82204936831908),
            Block.m_49796_(7.575000975240565,0.025,1.3330883376401488,10.425000975240565,1.975,3.333088337640149)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();
    private static final VoxelShape SHAPE_E = Stream.of(
            Block.m_49796_(6.5678899999999985,0.025,0.9259857505076194,9.41789,1.975,2.9259857505076177),
            Block.m_49796_(2.57573,0,3.9899500000000003,14.57573,2,9.98995),
            Block.m_49796_(4.57573,0,1.9899500000000003,12.57573,1.99,11.98995),
            Block.m_49796_(13.063953617811462,0.025,6.557840358035625,15.06395361781146,1.975,9.407840358035624),
            Block.m_49796_(7.982099368319078,0.025,11.639690055438363,10.83209936831908,1.975,13.639690055438365),
            Block.m_49796_(2.3431383376401484,0.025,5.1507290247594355,4.3431383376401484,1.975,8.000729024759435)
    ).reduce((v1, v2) -> Shapes.m_83113_(v1, v2, BooleanOp.f_82695_)).get();



    /**
     * The settings are chained onto the Properties the caller passes in, so they replace whatever
     * the caller set for the same fields.
     */
    public HealthPackBlock(BlockBehaviour.Properties properties) {
        super(properties
                .m_60918_(SoundType.f_56742_)
                .m_155954_(0.8f)
                .m_60978_(0.8f)
                .m_155956_(2.0f)
                .m_60999_()
                .m_284180_(MapColor.f_283906_)
        );
        // The default state is north-facing and not waterlogged. This call needs both properties
        // registered in m_7926_.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
    }

    @Override
    public void m_7892_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Entity entity) {
        // Only players trigger the effects. Other entities fall straight through to the super
        // call.
        if (entity instanceof Player player) {
            player.m_21153_(player.m_21233_());
            // The volume is the SoundUtils value plus 0.75. The pitch comes from the player's own
            // random source.
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.HEALTH_PICKUP.get(), SoundSource.BLOCKS, this.getVolume() + 0.75f, this.getPitch(player.m_217043_()));
            // Particles are spawned only when the level is a ServerLevel: nine at pos, with
            // offsets of 0.1, 0.2 and 0.1 and a speed from ParticleUtils.
            if (level instanceof ServerLevel world) {
                world.m_8767_(ParticleTypes.f_123750_,
                        pos.m_123341_(),
                        pos.m_123342_(),
                        pos.m_123343_(),
                        9,
                        0.1d,
                        0.2d,
                        0.1d,
                        ParticleUtils.getDownwardsSmallSpread(player.m_217043_())
                );
            }
            // This runs after the sound and particles, which need only the player and pos, not the
            // block.
            level.m_46961_(pos, false);

        }
        // Super is called for every entity, players included, after any pickup handling.
        super.m_7892_(state, level, pos, entity);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter world, BlockPos pos, Player player) {
        // Only the item in the stack returned by m_150109_().m_36056_() is checked.
        Item mainHandItem = player.m_150109_().m_36056_().m_41720_();
        if (mainHandItem instanceof PickaxeItem tieredItem) {
            // Any PickaxeItem whose tier gives a m_6604_() value of 0 or more passes. Any other
            // item, including an empty hand, returns false at the next line.
            return tieredItem.m_43314_().m_6604_() >= 0;
        }
        return false;
    }

    @Override
    public @NotNull List<ItemStack> m_49635_(@NotNull BlockState state, LootParams.@NotNull Builder params) {
        // Drops from the loot builder take priority. A single copy of this block is returned only
        // when that list is empty, so the pack always drops something when its loot yields
        // nothing.
        List<ItemStack> dropsOriginal = super.m_49635_(state, params);
        if (!dropsOriginal.isEmpty())
            return dropsOriginal;
        return Collections.singletonList(new ItemStack(this, 1));
    }

    @Override
    public @NotNull BlockState m_7417_(BlockState state, @NotNull Direction direction,
                                           @NotNull BlockState neighborState, @NotNull LevelAccessor level,
                                           @NotNull BlockPos pos, @NotNull BlockPos neighborPos) {
        // When the update comes from the side opposite FACING and m_60710_ fails for this state,
        // the block becomes the default state of Blocks.f_50016_, and no water tick is scheduled.
        if (direction.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(level, pos))
            return Blocks.f_50016_.m_49966_();
        // While waterlogged, a tick for Fluids.f_76193_ is scheduled using that fluid's own
        // m_6718_ delay for this level.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // The mapping is the same as in GunWorkbench, with EAST as the default. No separate
        // outline override exists here.
        return switch (state.m_61143_(FACING)) {
            case NORTH -> SHAPE_N;
            case SOUTH -> SHAPE_S;
            case WEST -> SHAPE_W;
            default -> SHAPE_E;
        };
    }

    @Override
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        // The context direction is stored unchanged, unlike GunWorkbench, which reverses it.
        // WATERLOGGED keeps whatever value the super call set.
        return super.m_5573_(context)
                .m_61124_(FACING, context.m_8125_());
    }

    @Override
    public @NotNull BlockState m_6843_(BlockState state, @NotNull Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public @NotNull BlockState m_6943_(BlockState state, @NotNull Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the constructor's default state and m_5888_
        // could not read them.
        builder.m_61104_(FACING).m_61104_(WATERLOGGED);
    }

    @Override
    public @NotNull FluidState m_5888_(BlockState state) {
        // A waterlogged state reports water via m_76068_(false). Otherwise the fluid state comes
        // from super.
        return state.m_61143_(WATERLOGGED) ?
                Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
