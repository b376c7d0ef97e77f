// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.gossip;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/** Gossip held as a tag of counts per kind. */
public class GossipContainer {
    public final CompoundTag entries = new CompoundTag();

    public Tag m_262795_(NbtOps ops) { return entries.m_6426_(); }
}
