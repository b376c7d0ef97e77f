// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level.dimension;

public class DimensionType {
    private final boolean fixedTime;

    public DimensionType(boolean fixedTime) { this.fixedTime = fixedTime; }

    public boolean m_63967_() { return fixedTime; }
}
