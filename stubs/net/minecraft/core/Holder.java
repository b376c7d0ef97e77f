// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.core;

public record Holder<T>(T value) {
    public T m_203334_() { return value; }
}
