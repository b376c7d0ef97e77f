/*
 * Carries one boolean from server to client. encode and decode must write and read the same single
 * field in the same order, and handle queues the update for the client side rather than applying
 * it on the network thread.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server→client: whether the local player is a vampire; applied on the client
 * by {@link ClientHandler#applyVampire}.
 */
public class VampireStatePacket {
    private final boolean vampire;

    public VampireStatePacket(boolean vampire) {
        this.vampire = vampire;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(vampire);
    }

    public static VampireStatePacket decode(FriendlyByteBuf buf) {
        return new VampireStatePacket(buf.readBoolean());
    }

    public static void handle(VampireStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Work is queued and then runs only on the client side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHandler.applyVampire(msg.vampire)));
        ctx.get().setPacketHandled(true);
    }
}
