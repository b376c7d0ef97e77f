// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/** A block: whether it collides, and its block tags. */
public class Block {
    private final boolean collides;
    private final BlockState defaultState = new BlockState(this);
    public final Set<TagKey<Block>> tags = new HashSet<>();

    public Block() { this(true); }
    public Block(boolean collides) { this.collides = collides; }

    public BlockState m_49966_() { return defaultState; }
    public boolean collides() { return collides; }
}
