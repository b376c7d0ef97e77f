// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.food;

public class FoodData {
    private int food = 20;
    private float saturation = 5.0F;
    private float exhaustion;

    public int m_38702_() { return food; }
    public void m_38705_(int food) { this.food = food; }
    public float m_38722_() { return saturation; }
    public void m_38717_(float saturation) { this.saturation = saturation; }
    public float m_150380_() { return exhaustion; }
    public void m_150378_(float exhaustion) { this.exhaustion = exhaustion; }
    /** addExhaustion, as the game does for each action. */
    public void m_38703_(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }
}
