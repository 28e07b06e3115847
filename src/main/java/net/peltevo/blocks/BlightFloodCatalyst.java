/*
 * Defines a block that carries a BlightFloodCatalystEntity, renders as a regular model and adds
 * itself to BLIGHTLANDS_BLOCKS. The block entity is created from the registered
 * BLIGHT_FLOOD_CATALYST type. A ticker is supplied only where f_46443_ is false, and it forwards
 * each tick to BlightFloodCatalystEntity.serverTick.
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
import net.peltevo.blocks.blockentity.BlightFloodCatalystEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class BlightFloodCatalyst extends BaseEntityBlock {
    public BlightFloodCatalyst() {
        super(
                BlockBehaviour.Properties.m_284310_().m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                        .m_155956_(4.0f)
                        .m_60978_(2.8f)
                        .m_284180_(MapColor.f_283750_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Builds the entity through the registered type's m_155264_ factory, the same type passed
        // to m_152132_ in the ticker.
        return BlockEntityRegistry.BLIGHT_FLOOD_CATALYST.get().m_155264_(pos, state);
    }

    public RenderShape m_7514_(BlockState pState) {
        // MODEL is returned explicitly so the block's model is drawn, since BaseEntityBlock does
        // not default to it.
        return RenderShape.MODEL;
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T>
           m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // When f_46443_ is true, no ticker is returned. Otherwise m_152132_ receives the requested
        // type, the catalyst type, and a lambda that passes level, position, state and block
        // entity straight to serverTick.
        return pLevel.f_46443_ ?
               null :
               m_152132_(
                       pBlockEntityType,
                       BlockEntityRegistry.BLIGHT_FLOOD_CATALYST.get(),
                       (level, pos, state, blockEntity) -> BlightFloodCatalystEntity
                               .serverTick(level, pos, state, blockEntity));
    }
}
