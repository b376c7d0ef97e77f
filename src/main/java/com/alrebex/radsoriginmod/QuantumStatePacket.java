/*
 * Network message carrying an entity id and a boolean to the client, where
 * ClientHandler.applyQuantum receives both. encode and decode must keep the same field order, id
 * first and then the boolean, or the flag would be read from the wrong bytes.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class QuantumStatePacket {
    private final int entityId;
    private final boolean in;

    public QuantumStatePacket(int entityId, boolean in) {
        this.entityId = entityId;
        this.in = in;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.writeBoolean(in);
    }

    public static QuantumStatePacket decode(FriendlyByteBuf buf) {
        return new QuantumStatePacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(QuantumStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread rather than run on the network thread.
        // DistExecutor restricts it to the client, so a dedicated server never runs the
        // ClientHandler call.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientHandler.applyQuantum(msg.entityId, msg.in)));
        ctx.get().setPacketHandled(true);
    }
}
