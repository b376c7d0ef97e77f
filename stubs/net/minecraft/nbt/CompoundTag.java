// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A map of named values: boxed numbers, strings, UUIDs, lists and compounds. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static byte typeOf(Object v) {
        if (v instanceof Byte || v instanceof Boolean) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof UUID) return 11;
        return v instanceof Tag t ? t.m_7060_() : 0;
    }
    private double number(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

    public void m_128356_(String key, long v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128376_(String key, short v) { values.put(key, v); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public void m_128362_(String key, UUID v) { values.put(key, v); }
    public Tag m_128365_(String key, Tag v) { values.put(key, v); return v; }
    /**
     * A long is read through a double here, so values above 2^53 lose their low bits (2^53 + 1
     * reads as 2^53); the game returns the stored long exactly.
     */
    public long m_128454_(String key) { return (long) number(key); }
    /**
     * The cast cuts toward zero here, so a stored -1.5 reads -1, where the game floors a double to
     * -2.
     */
    public int m_128451_(String key) { return (int) number(key); }
    public double m_128459_(String key) { return number(key); }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == elementType)) return l;
        return new ListTag();
    }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128425_(String key, int type) {
        byte t = typeOf(values.get(key));
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }
    public void m_128473_(String key) { values.remove(key); }
    public boolean m_128456_() { return values.isEmpty(); }
    /** merge: copies every key of the other tag, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Object> e : other.values.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && values.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else values.put(e.getKey(), e.getValue() instanceof Tag t ? t.m_6426_() : e.getValue());
        }
        return this;
    }
    @Override public byte m_7060_() { return 10; }
    @Override public CompoundTag m_6426_() { return new CompoundTag().m_128391_(this); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
