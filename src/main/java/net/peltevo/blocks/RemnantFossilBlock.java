/*
 * Holds a horizontal facing for fossil decorations. The facing is set from the placer's view when
 * the block is placed and is carried through structure rotation and mirroring, with north as the
 * default.
 */
package net.peltevo.blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Base of the remnant fossil decorations: a block that faces the player who placed it.
 */
public class RemnantFossilBlock extends HorizontalDirectionalBlock {
    public RemnantFossilBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // North is the facing until a placement picks one.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The facing is the opposite of the placer's horizontal look, so a player looking north
        // gets a block facing south, toward them.
        return this.m_49966_().m_61124_(f_54117_, pContext.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // The facing turns with the structure; for example, a clockwise 90 rotation takes north to
        // east.
        return pState.m_61124_(f_54117_, pRotation.m_55954_(pState.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(f_54117_)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(f_54117_);
    }
}
