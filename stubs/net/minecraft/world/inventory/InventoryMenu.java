// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class InventoryMenu {
    /** The stack held on the mouse cursor. */
    public ItemStack carried = ItemStack.f_41583_;

    public ItemStack m_142621_() { return carried; }
}
