// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }
    /** getCollisionShape: a full cube, or nothing for a block that does not collide. */
    public VoxelShape m_60812_(Level level, BlockPos pos) { return block.collides() ? Shapes.m_83144_() : Shapes.m_83040_(); }
}
