/*
 * Declares a block whose work is done by a GreenFloodCatalystEntity. The entity is created through
 * the registered GREEN_FLOOD_CATALYST type, and a ticker running
 * GreenFloodCatalystEntity::serverTick is supplied only when pLevel.f_46443_ is false. Properties
 * start from BlockBehaviour.Properties.m_284310_() rather than a caller-supplied set, and each
 * instance adds itself to BLIGHTLANDS_BLOCKS.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.blocks.blockentity.GreenFloodCatalystEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class GreenFloodCatalyst extends BaseEntityBlock {

    public GreenFloodCatalyst() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_155956_(4.0F)
                .m_60978_(2.8F)
                .m_284180_(MapColor.f_283784_)
        );
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Creates the entity through the registered GREEN_FLOOD_CATALYST type, the same type that
        // m_142354_ passes to m_152132_.
        return BlockEntityRegistry.GREEN_FLOOD_CATALYST.get().m_155264_(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState p_222120_) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // When pLevel.f_46443_ is true the result is null, so no ticker is attached. Otherwise
        // m_152132_ receives the requested type, the registered catalyst type and serverTick.
        return pLevel.f_46443_ ? null : m_152132_(pBlockEntityType, BlockEntityRegistry.GREEN_FLOOD_CATALYST.get(), GreenFloodCatalystEntity::serverTick);
    }
}
