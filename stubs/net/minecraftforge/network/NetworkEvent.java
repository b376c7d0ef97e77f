// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** The receiving side's context: its work runs there at once, and the sender is known on the server. */
    public static class Context {
        private final ServerPlayer sender;
        private boolean handled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
        public ServerPlayer getSender() { return sender; }
    }
}
