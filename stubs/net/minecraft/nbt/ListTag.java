// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Here mixed element types are accepted; the game's list refuses a mismatched one.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public String m_128778_(int i) { return i < size() && get(i) instanceof StringTag s ? s.m_7916_() : ""; }
    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Override public byte m_7060_() { return 9; }
    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.m_6426_());
        return copy;
    }
}
