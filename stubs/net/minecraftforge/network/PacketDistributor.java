// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** To that player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    /** To that entity's client, if it is a player, and every client that tracks it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public record PacketTarget(PacketDistributor<?> distributor, Entity target) {}

    public PacketTarget with(Supplier<? extends T> target) { return new PacketTarget(this, (Entity) target.get()); }
}
