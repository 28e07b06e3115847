/*
 * Base for single-use cleansing blocks. A main-hand use on the server plays a sound and particles,
 * lowers the world's score and intel mass, converts nearby blightland and fluid-holding blocks,
 * then destroys the block. Subclasses supply the radius, both reductions and the tooltip colour
 * through SORProperties, and the tooltip shows those values.
 */
package net.peltevo.blocks;

import java.util.List;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.peltevo.blocks.scratch.BiomeCounterpart;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;
import net.peltevo.util.MathReferences;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

public abstract class SORBlock extends Block implements SORProperties {

    public SORBlock() {
        super(Properties.m_284310_().m_60918_(BlockSoundsRegistry.SOR_BLOCK_SOUNDS).m_155956_(8f).m_60978_(5f).m_284180_(MapColor.f_283818_));
    }

    // Replaces blightland blocks and fluid-holding blocks around pos with their counterparts
    public void cleanBlocksInRadius(int radius, BlockPos pos, Level level) {
        // Each index runs from 0 to 2r and is shifted back by r, which gives a (2r+1)³ cube
        // centred on pos; radius 3 means offsets −3 to 3 and 343 positions. Only positions whose
        // rootManhattan value is below radius + 0.5 are changed.
        for (int i = 0; i <= 2 * radius; i++) {
            for (int j = 0; j <= 2 * radius; j++) {
                for (int k = 0; k <= 2 * radius; k++) {
                    double distance = MathReferences.rootManhattan(i, j, k, radius);
                    if ((Math.abs(i) != 2) || (Math.abs(j) != 2) || (Math.abs(k) != 2)) {
                        if (distance < radius + 0.5) {
                            BlockPos blockpos = pos.m_7918_(i - radius, j - radius, k - radius);
                            BlockState blockstate = level.m_8055_(blockpos);
                            if (BlockRegistry.BLIGHTLANDS_BLOCKS.contains(blockstate.m_60734_()) || !(blockstate.m_60819_().m_76178_())) {
                                // Blocks without a counterpart get null here and stay unchanged.
                                Block newBlock = BiomeCounterpart.getConversion(blockstate.m_60734_());
                                if (newBlock != null) {
                                    // The counterpart's default state is placed, so the old
                                    // state's properties are not carried over. Flag 3 notifies
                                    // neighbours and updates clients.
                                    level.m_7731_(blockpos, newBlock.m_49966_(), 3);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // Only the main-hand call acts, so one click runs this once. Off-hand and client-side
        // calls skip all effects and just return super's result.
        if (pHand == InteractionHand.MAIN_HAND) {
            if (pLevel instanceof ServerLevel world) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12609_, SoundSource.BLOCKS, 2f, 1f);
                // Seven particles are spawned at the integer block coordinates, which is the
                // block's corner rather than its centre.
                world.m_8767_(ParticleTypes.f_123813_, pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_(), 7, 0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(pPlayer.m_217043_()));
                WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);

                int currentScore = worldDataUtils.getScore();
                int currentIntel = worldDataUtils.getIntelMass();

                // Reductions are applied with no floor in this method, so SORBlockOne turns a
                // score of 500 into −200.
                worldDataUtils.setScore(currentScore - getWavePointsReduced());
                worldDataUtils.setIntelMass(currentIntel - getIntelPointsReduced());

                cleanBlocksInRadius(getRadius(), pPos, pLevel);
                // The block is removed without drops, so each one is used up once.
                pLevel.m_46961_(pPos, false);
                return super.m_6227_(pState, pLevel, pPos, pPlayer, pHand, pHit);
            }
        }
        return super.m_6227_(pState, pLevel, pPos, pPlayer, pHand, pHit);
    }

    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
        super.m_5871_(pStack, pLevel, pTooltip, pFlag);
        // A dark gray translated description comes first, then a tier line in descriptionColor();
        // for SORBlockOne it reads "Cleaning Area Size: 3 | Intel Points Reduced: 20 | Wave Points
        // Reduced: 700".
        pTooltip.add(Component.m_237115_("tooltip.dotf.sor_block_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
        pTooltip.add(Component.m_237113_("Cleaning Area Size: " + getRadius() + " | Intel Points Reduced: " + getIntelPointsReduced() + " | Wave Points Reduced: " + getWavePointsReduced()).m_6270_(Style.f_131099_.m_131140_(descriptionColor())));
    }
}
