/*
 * Defines the mod's single network channel and the helpers that send each packet type. register
 * must run before any send, so that both sides know the ids. Each helper picks a target: PLAYER
 * reaches one client, and TRACKING_ENTITY_AND_SELF reaches the player plus every client tracking
 * them. Packets about a visible form or state carry the id from m_19879_, so receivers know whose
 * state changed. Timer, lock and bar packets go only to their owner and carry no id.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {
    /**
     * Only static members are used, so no instances are made.
     */
    private Network() {}

    private static final String VERSION = "1";
    /**
     * Each side accepts the other only when it reports exactly "1", so changing VERSION makes
     * sides with the old value refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RadsOriginMod.MOD_ID, "main"), () -> VERSION,
            VERSION::equals, VERSION::equals);

    public static void register() {
        // The first argument is the id that marks each packet type on the wire; the id, not the
        // order of registration, identifies the packet, so ids must stay unique and match on both
        // sides, as with QuantumStatePacket keeping 4 though registered after 5.
        CHANNEL.registerMessage(0, BatStatePacket.class, BatStatePacket::encode, BatStatePacket::decode, BatStatePacket::handle);
        CHANNEL.registerMessage(1, VampireStatePacket.class, VampireStatePacket::encode, VampireStatePacket::decode, VampireStatePacket::handle);
        CHANNEL.registerMessage(2, VexTimerPacket.class, VexTimerPacket::encode, VexTimerPacket::decode, VexTimerPacket::handle);
        CHANNEL.registerMessage(3, FoxStatePacket.class, FoxStatePacket::encode, FoxStatePacket::decode, FoxStatePacket::handle);
        CHANNEL.registerMessage(5, QuantumLockPacket.class, QuantumLockPacket::encode, QuantumLockPacket::decode, QuantumLockPacket::handle);
        CHANNEL.registerMessage(4, QuantumStatePacket.class, QuantumStatePacket::encode, QuantumStatePacket::decode, QuantumStatePacket::handle);
        CHANNEL.registerMessage(6, FlagPacket.class, FlagPacket::encode, FlagPacket::decode, FlagPacket::handle);
        CHANNEL.registerMessage(10, IllusionerBarPacket.class, IllusionerBarPacket::encode, IllusionerBarPacket::decode, IllusionerBarPacket::handle);
        CHANNEL.registerMessage(7, DoubleJumpPacket.class, DoubleJumpPacket::encode, DoubleJumpPacket::decode, DoubleJumpPacket::handle);
        CHANNEL.registerMessage(9, NinjaLockPacket.class, NinjaLockPacket::encode, NinjaLockPacket::decode, NinjaLockPacket::handle);
    }

    /** Sync a per-player ability flag to the owner and everyone tracking them. */
    public static void sendFlag(ServerPlayer p, int flag, boolean on) {
        // The flag number and its on/off value travel with the player's id, so each receiving
        // client applies the flag to the right player.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p), new FlagPacket(p.m_19879_(), flag, on));
    }

    public static void sendIllusionerBar(ServerPlayer p, boolean solid, int remaining, int total) {
        // solid, remaining and total reach only p's own client.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new IllusionerBarPacket(solid, remaining, total));
    }

    public static void sendNinjaLock(ServerPlayer player, int remaining, int total) {
        // remaining and total go only to the owning player, like the quantum and vex timers below.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new NinjaLockPacket(remaining, total));
    }

    public static void sendQuantumLock(ServerPlayer player, int remaining, int total) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new QuantumLockPacket(remaining, total));
    }

    /** Broadcast a player's quantum state to the player and everyone tracking them. */
    public static void sendQuantum(ServerPlayer p, boolean in) {
        // Both the player and their trackers get the same id and state in one send.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new QuantumStatePacket(p.m_19879_(), in));
    }

    /** Sync a single player's quantum state directly to one viewer. */
    public static void sendQuantumTo(ServerPlayer viewer, ServerPlayer p, boolean in) {
        // Only viewer receives this, so p's other trackers are not sent it again.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new QuantumStatePacket(p.m_19879_(), in));
    }

    /** Tell the fox's owner and everyone tracking the fox whether it is in Fox Form. */
    public static void sendFox(ServerPlayer fox, boolean isFox) {
        // The fox player's own id goes in the packet, so trackers know which entity changed form.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> fox),
                new FoxStatePacket(fox.m_19879_(), isFox));
    }

    /** Sync a single fox player's form directly to one viewer. */
    public static void sendFoxTo(ServerPlayer viewer, ServerPlayer fox, boolean isFox) {
        // Only viewer receives this, so other trackers are not sent it again.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new FoxStatePacket(fox.m_19879_(), isFox));
    }

    public static void sendVexTimer(ServerPlayer player, int remaining, int total) {
        // No entity id is sent, so the packet only describes the receiving player's own timer.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new VexTimerPacket(remaining, total));
    }

    public static void sendVampire(ServerPlayer player, boolean vampire) {
        // The packet carries only the flag, so it describes the receiving player alone.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new VampireStatePacket(vampire));
    }

    /** Tell the bat's owner and everyone tracking the bat whether it is in Bat Form. */
    public static void sendBat(ServerPlayer bat, boolean isBat) {
        // The bat player's id goes in the packet, so each tracker updates the right entity.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> bat),
                new BatStatePacket(bat.m_19879_(), isBat));
    }

    /** Sync a single bat player's form directly to one viewer. */
    public static void sendBatTo(ServerPlayer viewer, ServerPlayer bat, boolean isBat) {
        // Only viewer receives this, so the bat's other trackers are not sent it again.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new BatStatePacket(bat.m_19879_(), isBat));
    }
}
