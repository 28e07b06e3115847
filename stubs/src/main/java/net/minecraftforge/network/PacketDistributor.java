// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who gets a message sent with SimpleChannel.send; in-process there is one receiving side, so it only fixes the direction. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) { this.direction = direction; }

    /**
     * Calls the supplier at once, while Forge's distributors call it only when the message is
     * sent.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get(), direction); }

    public PacketTarget noArg() { return new PacketTarget(this, null, direction); }

    public record PacketTarget(PacketDistributor<?> distributor, Object target, NetworkDirection direction) {
        public NetworkDirection getDirection() { return direction; }
    }
}
