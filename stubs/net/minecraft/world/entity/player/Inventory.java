// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Slots 0-35 items (0 is the selected hotbar slot), 36-39 armor (feet to head), 40 offhand. */
public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;

    private List<ItemStack> listOf(int i) { return i < 36 ? f_35974_ : i < 40 ? f_35975_ : f_35976_; }
    private int indexIn(int i) { return i < 36 ? i : i < 40 ? i - 36 : i - 40; }

    public ItemStack m_8020_(int slot) { return listOf(slot).get(indexIn(slot)); }
    public void m_6836_(int slot, ItemStack stack) { listOf(slot).set(indexIn(slot), stack); }
    /** add: into the first empty item slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int free = -1;
        for (int i = 0; i < f_35974_.size() && free < 0; i++) if (f_35974_.get(i).m_41619_()) free = i;
        if (free < 0) return false;
        f_35974_.set(free, stack);
        return true;
    }
}
