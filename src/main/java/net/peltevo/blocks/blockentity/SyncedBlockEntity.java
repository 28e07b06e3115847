/*
 * Base class for block entities that send their data to clients. m_5995_ returns m_187480_,
 * getUpdatePacket builds a packet from this entity, and onDataPacket passes the received tag to
 * deserializeNBT. syncToClient marks the entity changed and pushes the packet directly to the
 * players listed for this chunk.
 */
package net.peltevo.blocks.blockentity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SyncedBlockEntity extends BlockEntity {
    public SyncedBlockEntity(BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state) {
        super(tileEntityTypeIn, pos, state);
    }

    protected void syncToClient() {
        this.m_6596_();
        // With no level, with f_46443_ set, or on a level that is not a ServerLevel, only m_6596_
        // runs and nothing is sent.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_ && this.f_58857_ instanceof ServerLevel) {
            ClientboundBlockEntityDataPacket packet = getUpdatePacket();
            if (packet != null) {
                ServerLevel world = (ServerLevel) f_58857_;
                // The players are those that the chunk map returns for the ChunkPos of this block.
                List<ServerPlayer> players = world.m_7726_().f_8325_.m_183262_(new ChunkPos(f_58858_), false);
                players.forEach(e -> e.f_8906_.m_9829_(packet));
            }
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187480_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // The whole received tag goes through deserializeNBT, so what the client reads depends on
        // how this entity loads its tag.
        this.deserializeNBT(pkt.m_131708_());
    }

    /**
     * Uses the raw Packet type and delegates, so both packet paths build the same
     * ClientboundBlockEntityDataPacket.
     */
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
