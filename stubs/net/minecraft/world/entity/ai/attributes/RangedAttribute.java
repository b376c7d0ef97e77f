// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose value is clamped to [min, max], as max health, armor and toughness are. */
public class RangedAttribute extends Attribute {
    private final double min, max;

    public RangedAttribute(String name, double defaultValue, double min, double max) { super(name, defaultValue); this.min = min; this.max = max; }

    @Override public double m_6740_(double value) { return Math.max(min, Math.min(max, value)); }
}
