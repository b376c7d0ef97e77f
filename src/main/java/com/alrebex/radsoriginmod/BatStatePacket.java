/*
 * Carries an entity id and a bat on/off flag to the client, where ClientHandler.applyBat sets or
 * clears that entity's bat state. encode and decode must keep the same field order: the id first,
 * then the boolean.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class BatStatePacket {
    private final int entityId;
    private final boolean bat;

    public BatStatePacket(int entityId, boolean bat) {
        this.entityId = entityId;
        this.bat = bat;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.writeBoolean(bat);
    }

    public static BatStatePacket decode(FriendlyByteBuf buf) {
        return new BatStatePacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(BatStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued so it runs on the game thread rather than the network thread. The
        // nested lambdas mean ClientHandler is only reached when running on the client.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientHandler.applyBat(msg.entityId, msg.bat)));
        ctx.get().setPacketHandled(true);
    }
}
