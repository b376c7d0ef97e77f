// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Vec3 location;
    private final BlockPos pos;
    private final boolean miss;

    /**
     * Side and inside are dropped; the game keeps them for getDirection and isInside.
     */
    public BlockHitResult(Vec3 location, Direction side, BlockPos pos, boolean inside) { this(location, pos, false); }
    private BlockHitResult(Vec3 location, BlockPos pos, boolean miss) { this.location = location; this.pos = pos; this.miss = miss; }

    public static BlockHitResult m_82426_(Vec3 location, Direction side, BlockPos pos) { return new BlockHitResult(location, pos, true); }
    public BlockPos m_82425_() { return pos; }
}
