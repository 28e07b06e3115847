/*
 * A falling block with an attached block entity, a thin SHAPE outline and MODEL rendering. Its
 * block entity is made by the FLOOD_BLOOD_SPLASH1 type in BlockEntityRegistry. Its ticker is
 * whatever TickableBlockEntity.getTickerHelper returns for the level, whatever the state or type.
 * Both explosion hooks return false.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

import org.jetbrains.annotations.NotNull;

public class FloodBloodSplash1 extends FallingBlock implements EntityBlock {
    /**
     * The box runs from the origin corner to (14, 1, 14), making it a layer 1 unit high and 14 by
     * 14 across.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 14.0D, 1.0D, 14.0D);

    public FloodBloodSplash1(BlockBehaviour.Properties pProperties) {
        super(pProperties
                .m_60910_()
                .m_60955_()
                .m_60918_(SoundType.f_56740_)
                .m_60977_()
                .m_284180_(MapColor.f_283784_));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    public RenderShape m_7514_(BlockState pState) {
        // MODEL is returned for every state.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // The entity is built through the registered FLOOD_BLOOD_SPLASH1 type's m_155264_ rather
        // than a direct constructor, so that type decides which class is created.
        return BlockEntityRegistry.FLOOD_BLOOD_SPLASH1.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Only the level is passed on; state and type are ignored, so every type asked for gets
        // the same choice. The result may be null, as the @Nullable annotation allows.
        return TickableBlockEntity.getTickerHelper(level);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // This hook and m_6903_ both answer false for any explosion.
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
