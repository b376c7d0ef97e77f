// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.core;

public interface Registry<T> {
}
