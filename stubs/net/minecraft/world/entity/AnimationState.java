// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

public class AnimationState {
    private int startTick = -1;

    public void m_216982_(int tick) { if (startTick < 0) startTick = tick; }
    public void m_216973_() { startTick = -1; }
}
