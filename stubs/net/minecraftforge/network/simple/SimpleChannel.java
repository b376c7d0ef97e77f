// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel to the one client of this host (Minecraft.m_91087_()) and back. A message is written
 * with its id, read back with the decoder registered for that id, and handed to its handler.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    public record Sent(PacketDistributor.PacketTarget target, Object message) {}

    private final ResourceLocation name;
    private final String version;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    /** Every message sent to clients, whether or not a client received it. */
    public final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        if (!clientAccepts.test(version) || !serverAccepts.test(version)) throw new IllegalStateException("channel version refused: " + name);
        this.name = name;
        this.version = version;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
        Message<M> m = new Message<>(id, type, encoder, decoder, handler);
        byId.put(id, m);
        byType.put(type, m);
    }
    public int messageCount() { return byId.size(); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> m = (Message<M>) byType.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.id());
        m.encoder().accept(msg, buf);
        Message<Object> read = (Message<Object>) byId.get(buf.m_130242_());
        Object decoded = read.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        read.handler().accept(decoded, () -> ctx);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        sent.add(new Sent(target, msg));
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null) return;
        Entity to = target.target();
        boolean self = mc.f_91074_.m_19879_() == to.m_19879_();
        boolean tracking = target.distributor() == PacketDistributor.TRACKING_ENTITY_AND_SELF && mc.f_91073_.m_6815_(to.m_19879_()) != null;
        if (self || tracking) deliver(msg, null);
    }

    /** From the client to the server, where the sender is the server player with the local player's UUID. */
    public <M> void sendToServer(M msg) {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.m_91092_();
        deliver(msg, server == null ? null : server.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }
}
