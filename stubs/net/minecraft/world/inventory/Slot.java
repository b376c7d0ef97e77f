// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Inventory f_40218_;
    private final int slot;

    public Slot(Inventory container, int slot) { this.f_40218_ = container; this.slot = slot; }

    public int m_150661_() { return slot; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
}
