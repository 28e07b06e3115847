/*
 * Ties crop growth to the world's "intel" level at the head of randomTick. Above 10, random ticks
 * on crops are cancelled outright. Above 5, crops get an extra growth roll before the vanilla tick
 * still runs, so they can grow faster.
 */
package net.peltevo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.peltevo.util.WorldDataUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CropBlock.class)
public abstract class CropBlockMixin {
    @Shadow public abstract int m_52305_(BlockState pState);

    @Shadow public abstract int m_7419_();

    @Shadow public abstract BlockState m_52289_(int pAge);

    @Inject(method = "Lnet/minecraft/world/level/block/CropBlock;randomTick(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V", at = @At("HEAD"), cancellable = true)
    private void doRandomTick(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom, CallbackInfo ci) {
        // The world data is looked up on every random tick of every crop.
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(pLevel);
        if(worldDataUtils.isIntelBiggerThan(10)){
            // Cancelling at the head skips the whole vanilla randomTick, so crops stop growing
            // from random ticks.
            ci.cancel();
            return;
        }
        // isAreaLoaded with radius 1 guards the neighbour reads that a block update can cause when
        // the state is set below.
        if(worldDataUtils.isIntelBiggerThan(5) && pLevel.isAreaLoaded(pPos, 1)) {
            if (pLevel.m_45524_(pPos, 0) >= 9) {
                int i = this.m_52305_(pState);
                // Crops already at m_7419_ are left alone, so the age never passes that value.
                if (i < this.m_7419_()) {
                    float f = 0.5F;
                    // The bound passed to m_188503_ is (int)(25.0F / 0.5F) + 1 = 51, and the
                    // result must be 0. That default can then be overridden by Forge's crop-grow
                    // event listeners.
                    if (ForgeHooks.onCropsGrowPre(pLevel, pPos, pState, pRandom.m_188503_((int) (25.0F / f) + 1) == 0)) {
                        // Advances the age by exactly one with flag 2, then fires the post hook
                        // with the state from before growth.
                        pLevel.m_7731_(pPos, this.m_52289_(i + 1), 2);
                        ForgeHooks.onCropsGrowPost(pLevel, pPos, pState);
                    }
                }
            }
        }
    }
}
