// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;

/**
 * No tick logic here: the cloud never shrinks, expires or applies its potion, unlike the game's
 * cloud.
 */
public class AreaEffectCloud extends Entity {
    private float radius = 3.0F, radiusOnUse, radiusPerTick;
    private int duration = 600, waitTime = 20;
    private Potion potion;
    private LivingEntity owner;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    public void m_19712_(float r) { radius = r; }
    public float m_19743_() { return radius; }
    public void m_19732_(float r) { radiusOnUse = r; }
    public void m_19738_(float r) { radiusPerTick = r; }
    public float radiusPerTick() { return radiusPerTick; }
    public void m_19734_(int d) { duration = d; }
    public int m_19748_() { return duration; }
    public void m_19740_(int t) { waitTime = t; }
    public void m_19722_(Potion p) { potion = p; }
    public Potion potion() { return potion; }
    public void m_19718_(LivingEntity owner) { this.owner = owner; }
    public LivingEntity owner() { return owner; }
}
