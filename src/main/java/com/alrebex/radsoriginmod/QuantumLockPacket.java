/*
 * Carries the quantum lock's remaining and total ticks from server to client, where handle passes
 * them to QuantumLockOverlay.set.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class QuantumLockPacket {
    private final int remaining;
    private final int total;

    public QuantumLockPacket(int remaining, int total) {
        this.remaining = remaining;
        this.total = total;
    }

    /**
     * Remaining is written first and then total, and decode must read them in that same order or
     * the two values swap.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.remaining);
        buf.m_130130_(this.total);
    }

    public static QuantumLockPacket decode(FriendlyByteBuf buf) {
        return new QuantumLockPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(QuantumLockPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The overlay update is queued onto the main thread and runs only on the client dist, so a
        // dedicated server never touches the client-only overlay.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> QuantumLockOverlay.set(msg.remaining, msg.total)));
        ctx.get().setPacketHandled(true);
    }
}
