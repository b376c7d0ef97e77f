/*
 * Tells clients to switch one entity's fox state on or off. encode writes the entity id and then
 * the boolean, decode reads them in the same order, and handle queues ClientHandler.applyFox to
 * run only on the client.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells clients to switch the fox state of an entity on or off. */
public class FoxStatePacket {
    private final int entityId;
    private final boolean fox;

    public FoxStatePacket(int entityId, boolean fox) {
        this.entityId = entityId;
        this.fox = fox;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.writeBoolean(fox);
    }

    public static FoxStatePacket decode(FriendlyByteBuf buf) {
        return new FoxStatePacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(FoxStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientHandler.applyFox(msg.entityId, msg.fox)));
        ctx.get().setPacketHandled(true);
    }
}
