/*
 * Carries two tick counts from the server to the client and hands them to VexTimerOverlay.set on
 * the main thread.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → Client: notifies the client of the player's current vex-timer value. */
public class VexTimerPacket {

    private final int remaining; // ticks
    private final int total;     // ticks (full timer length)

    public VexTimerPacket(int remaining, int total) {
        this.remaining = remaining;
        this.total     = total;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(remaining);
        buf.m_130130_(total);
    }

    public static VexTimerPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads match encode's order: remaining
        // first, then total.
        return new VexTimerPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(VexTimerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                VexTimerOverlay.set(msg.remaining, msg.total)));
        // Marked handled right after queuing, before the queued update has run.
        ctx.get().setPacketHandled(true);
    }
}
