/*
 * Puddle block that keeps its splash base's behaviour but creates a toxic puddle block entity. It
 * hands each living entity found inside it, along with the level, to that entity's touch handler.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.blockentity.ToxicPuddleEntity;
import net.peltevo.registry.BlockEntityRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * Acid puddle left by tyrant spit: the flood blood splash with the toxic puddle entity, which
 * burns whatever living entity walks in.
 */
public class ToxicPuddleBlock extends FloodBloodSplash1 {
    public ToxicPuddleBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // The entity comes from the registered entity type, so the instanceof check below matches
        // the entity created here.
        return BlockEntityRegistry.TOXIC_PUDDLE.get().m_155264_(pos, state);
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Non-living entities, and a position that holds no toxic puddle entity, are ignored.
        if (pLevel.m_7702_(pPos) instanceof ToxicPuddleEntity toxicPuddleEntity && pEntity instanceof LivingEntity livingEntity) {
            toxicPuddleEntity.onTouch(livingEntity, pLevel);
        }
    }
}
