/*
 * Carries the remaining and total vanish-lock ticks to the client, written and read in the same
 * order. handle queues NinjaVanishLockOverlay.set on the main thread.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client a vanish lock began and how long for (bar animation). */
public class NinjaVanishLockPacket {
    private final int remaining;
    private final int total;

    public NinjaVanishLockPacket(int remaining, int total) {
        this.remaining = remaining;
        this.total = total;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(remaining);
        buf.m_130130_(total);
    }

    public static NinjaVanishLockPacket decode(FriendlyByteBuf buf) {
        return new NinjaVanishLockPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(NinjaVanishLockPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the update on the main thread, and DistExecutor runs it only on the
        // client dist, where the overlay class exists.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> NinjaVanishLockOverlay.set(msg.remaining, msg.total)));
        ctx.get().setPacketHandled(true);
    }
}
