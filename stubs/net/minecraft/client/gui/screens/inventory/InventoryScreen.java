// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;

public class InventoryScreen extends Screen {
    private final InventoryMenu menu;
    public Slot hoveredSlot;

    public InventoryScreen(InventoryMenu menu) { this.menu = menu; }

    public InventoryMenu m_6262_() { return menu; }
    public Slot getSlotUnderMouse() { return hoveredSlot; }
}
