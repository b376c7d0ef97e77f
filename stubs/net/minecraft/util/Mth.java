// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.util;

public class Mth {
    public static int m_14167_(float f) { return (int) Math.ceil(f); }
}
