// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double defaultValue;

    public Attribute(String name, double defaultValue) { this.name = name; this.defaultValue = defaultValue; }

    public double m_22082_() { return defaultValue; }
    /** sanitizeValue: a plain attribute takes any value. */
    public double m_6740_(double value) { return value; }
    @Override public String toString() { return name; }
}
