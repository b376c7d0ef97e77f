// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.nbt;

public class NbtOps {
    public static final NbtOps f_128958_ = new NbtOps();
}
