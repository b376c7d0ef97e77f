// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
    private final Minecraft minecraft;
    /** Height taken on the left above the hotbar by what is drawn so far. */
    public int leftHeight = 39;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft getMinecraft() { return minecraft; }
    /** Survival elements (health, food) are drawn unless the player is creative or spectating. */
    public boolean shouldDrawSurvivalElements() { return minecraft.f_91074_ != null && !minecraft.f_91074_.m_7500_() && !minecraft.f_91074_.m_5833_(); }
}
