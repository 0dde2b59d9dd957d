// Stand-in for Forge (not the real Forge): a packet channel; each message is encoded into a buffer and decoded on the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Game;
import standin.Out;

public class SimpleChannel {

    /** One registered message type. */
    public static final class MessageType<MSG> {
        public final int index;
        public final Class<MSG> type;
        public final Optional<NetworkDirection> direction;
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        MessageType(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                    BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
            this.index = index; this.type = type; this.encoder = encoder; this.decoder = decoder;
            this.handler = handler; this.direction = direction;
        }
    }

    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> byClass = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        for (MessageType<?> m : byClass.values())
            if (m.index == index) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        if (byClass.containsKey(messageType)) throw new IllegalArgumentException("Duplicate message type " + messageType.getName());
        byClass.put(messageType, new MessageType<>(index, messageType, encoder, decoder, messageConsumer, networkDirection));
    }

    /** Client to server: the handler runs on the server with the client player's ServerPlayer as sender. */
    public <MSG> void sendToServer(MSG message) {
        MessageType<MSG> t = typeOf(message);
        if (t.direction.isPresent() && t.direction.get() != NetworkDirection.PLAY_TO_SERVER) {
            Out.print("log", "packet " + t.type.getSimpleName() + " is not accepted by the server (direction " + t.direction.get() + ")");
            return;
        }
        ServerPlayer sender = serverPlayerOfClient();
        deliver(t, message, new NetworkEvent.Context(sender));
        // The client sees the server's changes as soon as the handler returns, because syncClient
        // copies them here; in the game they arrive later in packets.
        Game.syncClient();
    }

    /** Server to clients: delivered when a target is the player this client plays. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        MessageType<MSG> t = typeOf(message);
        if (t.direction.isPresent() && t.direction.get() != NetworkDirection.PLAY_TO_CLIENT) {
            Out.print("log", "packet " + t.type.getSimpleName() + " is not accepted by the client (direction " + t.direction.get() + ")");
            return;
        }
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        UUID localId = local == null ? null : local.m_20148_();
        // Unlike Forge, which sends the packet to each target player, this delivers it only to a
        // target with the same UUID as this process's client player, and the handler's context has
        // no sender.
        for (ServerPlayer sp : target.players()) {
            if (sp == null || localId == null || !localId.equals(sp.m_20148_())) continue;
            deliver(t, message, new NetworkEvent.Context(null));
        }
    }

    private <MSG> void deliver(MessageType<MSG> t, MSG message, NetworkEvent.Context ctx) {
        // Nothing crosses a network: the message is encoded and decoded at once, its handler runs
        // inside the send call, and work queued through the context runs right after it, whereas
        // Forge handles the packet later on the receiving side and runs queued work on that side's
        // main thread.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        t.encoder.accept(message, buf);
        MSG decoded = t.decoder.apply(buf);
        t.handler.accept(decoded, () -> ctx);
        ctx.runQueuedWork();
    }

    @SuppressWarnings("unchecked")
    private <MSG> MessageType<MSG> typeOf(MSG message) {
        MessageType<?> t = byClass.get(message.getClass());
        if (t == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        return (MessageType<MSG>) t;
    }

    private static ServerPlayer serverPlayerOfClient() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || Game.server == null) return null;
        return Game.server.m_6846_().m_11259_(local.m_20148_());
    }

    /** Plain: the channel's name. */
    public ResourceLocation getName() { return name; }

    /** Plain: the registered message types, in registration order. */
    public List<MessageType<?>> messageTypes() { return new ArrayList<>(byClass.values()); }
}
