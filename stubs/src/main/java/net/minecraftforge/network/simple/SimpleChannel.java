// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages registered by id; a message sent is encoded (id byte, then the encoder's bytes),
 * decoded again and handed to its handler with a Context, in the same process.
 */
public class SimpleChannel {
    private record Registration<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    /**
     * Gives null until the host calls setServerSidePlayer, so server-bound messages carry no
     * sender until then, unlike Forge.
     */
    private static volatile Supplier<ServerPlayer> serverSidePlayer = () -> null;

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new ConcurrentHashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    /** For the host: the server-side player whose client sends with sendToServer (the sender in the Context). */
    public static void setServerSidePlayer(Supplier<ServerPlayer> player) { serverSidePlayer = player; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        Registration<M> r = new Registration<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        if (byIndex.putIfAbsent(index, r) != null) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        byType.put(messageType, r);
    }

    public <M> void sendToServer(M message) { deliver(message, NetworkDirection.PLAY_TO_SERVER, serverSidePlayer.get()); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        NetworkDirection dir = target.direction();
        deliver(message, dir, dir == NetworkDirection.PLAY_TO_SERVER ? serverSidePlayer.get() : null);
    }

    public <M> void sendTo(M message, NetworkDirection direction) {
        deliver(message, direction, direction == NetworkDirection.PLAY_TO_SERVER ? serverSidePlayer.get() : null);
    }

    /** Encodes a message into a new buffer: its id, then its own bytes. */
    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encode(M message) {
        Registration<M> r = (Registration<M>) registration(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(r.index());
        r.encoder().accept(message, buf);
        return buf;
    }

    /** Decodes a buffer made by encode and hands the message to its handler; returns the context. */
    @SuppressWarnings("unchecked")
    public NetworkEvent.Context receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        int index = buf.readByte() & 0xFF;
        Registration<Object> r = (Registration<Object>) byIndex.get(index);
        // An unknown id throws here; Forge logs an error and drops the packet.
        if (r == null) throw new IllegalStateException("Unknown message id " + index + " on channel " + name);
        // A wrong direction throws here; Forge logs an error and ignores the message.
        if (r.direction().isPresent() && r.direction().get() != direction)
            throw new IllegalStateException("Message " + r.type().getName() + " received in the wrong direction: " + direction);
        Object message = r.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        // The handler runs inside the send call on the sender's thread, not later on a network
        // thread as in Forge.
        r.handler().accept(message, () -> ctx);
        return ctx;
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        receive(encode(message), direction, sender);
    }

    private Registration<?> registration(Class<?> type) {
        Registration<?> r = byType.get(type);
        if (r != null) return r;
        // Falls back to a registered supertype; Forge looks messages up by exact class only.
        for (Registration<?> x : byType.values()) if (x.type().isAssignableFrom(type)) return x;
        throw new IllegalArgumentException("Message type " + type.getName() + " is not registered on channel " + name);
    }
}
