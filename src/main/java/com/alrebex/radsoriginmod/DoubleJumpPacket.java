/*
 * Sent by ClientElf right after an elf's air jump. It carries no data; on the server the sender's
 * fall distance is reset, as the client already did for the local player, so the jump's height does
 * not count toward fall damage there.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → Server: the local elf just used its double jump. */
public class DoubleJumpPacket {

    public void encode(FriendlyByteBuf buf) {
        // No fields, so nothing is written.
    }

    public static DoubleJumpPacket decode(FriendlyByteBuf buf) {
        return new DoubleJumpPacket();
    }

    public static void handle(DoubleJumpPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Only an elf's jump is forgiven; any other sender is left alone.
            if (sender != null && Util.isElf(sender)) sender.f_19789_ = 0;
        });
        ctx.get().setPacketHandled(true);
    }
}
