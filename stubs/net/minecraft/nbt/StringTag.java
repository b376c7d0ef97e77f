// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public String m_7916_() { return value; }
    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
}
