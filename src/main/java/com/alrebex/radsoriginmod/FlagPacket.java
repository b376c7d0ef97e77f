/*
 * Carries one on/off flag for one entity from the server to clients. encode writes the entity id,
 * the flag code and the boolean in that order, decode reads them in the same order, and handle
 * queues ClientHandler.applyFlag on the receiving thread's work queue. The flag code is one of the
 * four constants.
 */
package com.alrebex.radsoriginmod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FlagPacket {
    public static final int ELF = 0;
    public static final int NINJA = 1;
    public static final int VANISHED = 2;
    public static final int LEPRECHAUN = 3;

    private final int entityId;
    private final int flag;
    private final boolean on;

    public FlagPacket(int entityId, int flag, boolean on) {
        this.entityId = entityId;
        this.flag = flag;
        this.on = on;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(flag);
        buf.writeBoolean(on);
    }

    public static FlagPacket decode(FriendlyByteBuf buf) {
        return new FlagPacket(buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(FlagPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the call only on the client distribution, and the packet is marked
        // handled at once even though the work runs later.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientHandler.applyFlag(msg.entityId, msg.flag, msg.on)));
        ctx.get().setPacketHandled(true);
    }
}
