// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level.storage;

public class LevelData {
    public boolean hardcore;

    public boolean m_5466_() { return hardcore; }
}
