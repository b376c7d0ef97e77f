// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.nbt;

public interface Tag {
    /** The NBT type id: 1 byte, 2 short, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte m_7060_();
    Tag m_6426_();
}
