package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.peltevo.blocks.LuminousPlantBlock;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;

public class LuminousPlantBlockEntity extends BlockEntity implements TickableBlockEntity {


    private int growingTicks = 0;

    // while the block above is air, every 3600 ticks grow a new plant segment or a flower on top
    public LuminousPlantBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.LUMINOUS_PLANT_BLOCK.get(), pPos, pBlockState);
    }

    @Override
    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;

        // The same per-tick removal as the flower. Growth below still runs on this tick.
        if (!this.m_58900_().m_60710_(this.f_58857_, this.m_58899_())) {
            f_58857_.m_46961_(this.m_58899_(), false);
        }


        this.growingTicks++;
        if (this.f_58857_.m_46859_(this.m_58899_().m_7494_())) // top block is air
        {
            if (this.growingTicks >= 60*60) // been waiting for 3 real-life minutes. desperate little plant.
            {
                if (this.m_58900_().m_61143_(LuminousPlantBlock.AGE) == 5) return; // we reached max age. let the flower pop up on-top.

                // i ends as 1 plus the run of plant blocks at offsets 1, 2 and so on from here.
                // For example, three such blocks give i = 4, and growth happens only while i < 5.
                int i = 1;
                while (f_58857_.m_8055_(this.m_58899_().m_6625_(i)).m_60713_(BlockRegistry.LUMINOUS_PLANT_BLOCK.get())) {
                    i++;
                }
                if (i < 5) {
                    int currAge = this.m_58900_().m_61143_(LuminousPlantBlock.AGE);
                    // Growth needs the Forge crop hook's approval, and the post hook fires for the
                    // block placed above.
                    if (ForgeHooks.onCropsGrowPre(f_58857_, this.m_58899_(), this.m_58900_(), true)) {
                        // One chance in 5 to cap at once: this block goes to age 5 and a flower is
                        // placed above. Otherwise the new segment above gets age + 1, and age 4
                        // caps with a flower. For example, age 3 grows a segment at age 4.
                        if (f_58857_.m_213780_().m_188503_(5) == 0) {
                            this.f_58857_.m_46597_(this.m_58899_(), this.m_58900_().m_61124_(LuminousPlantBlock.AGE, 5));
                            this.f_58857_.m_46597_(this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_FLOWER_BLOCK.get().m_49966_());
                            ForgeHooks.onCropsGrowPost(f_58857_, this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_FLOWER_BLOCK.get().m_49966_());
                        } else if (currAge + 1 < 5) { // feel free to spin-off into check with age 6 too if unrealistic heights wanted
                            this.f_58857_.m_46597_(this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_PLANT_BLOCK.get().m_49966_().m_61124_(LuminousPlantBlock.AGE, currAge+1));
                            ForgeHooks.onCropsGrowPost(f_58857_, this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_PLANT_BLOCK.get().m_49966_());
                        } else if (currAge + 1 == 5) {
                            this.f_58857_.m_46597_(this.m_58899_(), this.m_58900_().m_61124_(LuminousPlantBlock.AGE, 5));
                            this.f_58857_.m_46597_(this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_FLOWER_BLOCK.get().m_49966_());
                            ForgeHooks.onCropsGrowPost(f_58857_, this.m_58899_().m_7494_(), BlockRegistry.LUMINOUS_FLOWER_BLOCK.get().m_49966_());
                        }
                    }
                }
                // The reset is reached only when the count is at least 3600 with air above, and not when
                // the age-5 return is taken.
                this.growingTicks = 0;
            }
        }
    }
}
