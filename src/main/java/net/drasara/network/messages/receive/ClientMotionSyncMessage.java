/*
 * Carries one entity's network id, position and motion from the server to clients and applies them
 * there. The public constructor reads all seven values off the entity. Encode writes them as one
 * int followed by six doubles, and decode reads them back in the same order through the private
 * constructor, so the two methods must always change together. The handler defers the update to
 * the client's main thread and drops the message when no level is loaded.
 */
package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Position and motion of an entity whose type sends no velocity updates (the projectiles), sent
 * when the server changes its course.
 */
public class ClientMotionSyncMessage {
    /**
     * Network id of the entity, looked up again in the client's level; it is the only link between
     * the message and the entity there.
     */
    private final int id;
    private final double x, y, z;
    private final double motionX, motionY, motionZ;

    public ClientMotionSyncMessage(Entity entity) {
        this(entity.m_19879_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                entity.m_20184_().f_82479_, entity.m_20184_().f_82480_, entity.m_20184_().f_82481_);
    }

    private ClientMotionSyncMessage(int id, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
    }

    public static void encode(ClientMotionSyncMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.id);
        buffer.writeDouble(message.x);
        buffer.writeDouble(message.y);
        buffer.writeDouble(message.z);
        buffer.writeDouble(message.motionX);
        buffer.writeDouble(message.motionY);
        buffer.writeDouble(message.motionZ);
    }

    public static ClientMotionSyncMessage decode(FriendlyByteBuf buffer) {
        return new ClientMotionSyncMessage(buffer.readInt(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }

    public static void handler(ClientMotionSyncMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            var level = Minecraft.m_91087_().f_91073_;
            // The message can arrive before a level exists or after the entity has left the
            // client; both cases end in null and the message is ignored.
            Entity entity = level == null ? null : level.m_6815_(message.id);
            if (entity != null) {
                entity.m_6034_(message.x, message.y, message.z);
                entity.m_20334_(message.motionX, message.motionY, message.motionZ);
            }
        });
        // Set at once on the network thread; the queued work runs later on the main thread.
        context.get().setPacketHandled(true);
    }
}
