// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.item.FallingBlockEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// A block in flight, carrying its block state (the stand-in does not land it).
public class FallingBlockEntity extends Entity {
    private BlockState blockState;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        super(null, level); // the stand-in registers no vanilla falling-block entity type
        this.blockState = state;
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    // getBlockState
    public BlockState m_31980_() {
        return this.blockState;
    }
}
