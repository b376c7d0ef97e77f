/*
 * Carries the Illusioner bar state from server to client: a solid flag, remaining ticks and total
 * ticks. decode must read the fields in the same order encode writes them. handle passes them to
 * IllusionerBarOverlay.set.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class IllusionerBarPacket {

    private final boolean solid;
    private final int remaining;
    private final int total;

    public IllusionerBarPacket(boolean solid, int remaining, int total) {
        this.solid = solid;
        this.remaining = remaining;
        this.total = total;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(solid);
        // remaining and total use the same int encoding that decode reads back with m_130242_.
        buf.m_130130_(remaining);
        buf.m_130130_(total);
    }

    public static IllusionerBarPacket decode(FriendlyByteBuf buf) {
        return new IllusionerBarPacket(buf.readBoolean(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(IllusionerBarPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the main thread and runs only on the client distribution, so a
        // dedicated server never loads the overlay class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> IllusionerBarOverlay.set(msg.solid, msg.remaining, msg.total)));
        ctx.get().setPacketHandled(true);
    }
}
