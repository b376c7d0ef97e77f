// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public float m_267731_() { return speed; }
    public float m_267756_() { return position; }
    public void m_267566_(float speed, float factor) { this.speed += (speed - this.speed) * factor; position += this.speed; }
}
