/*
 * Client HUD bar for the quantum re-entry lock. set, called by QuantumLockPacket, turns a
 * remaining tick count into an absolute end time held in static state. render draws a 71-pixel
 * track with a fill that shrinks as that time nears, and it resets the state once the time has
 * passed.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class QuantumLockOverlay implements IGuiOverlay {

    // Bar texture taken from Origins' resource bar sheet.
    private static final ResourceLocation TEXTURE = new ResourceLocation("origins", "textures/gui/resource_bar.png");
    private static final int BAR_WIDTH = 71;
    private static final int BAR_HEIGHT = 5;
    private static final int COLOR_ROW = 4;

    // Absolute game-time tick at which the lock expires.
    private static long endTime = 0;
    /**
     * Divisor for the fill fraction. It is kept at 1 or more so render never divides by zero.
     */
    private static int total = 1;

    public static void set(int remainingTicks, int totalTicks) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a level there is no clock to anchor to, so a lock arriving then is dropped, the
        // same as a zero one.
        if (remainingTicks > 0 && mc.f_91073_ != null) {
            endTime = mc.f_91073_.m_46467_() + remainingTicks;
            total = Math.max(1, totalTicks);
        } else {
            endTime = 0;
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = gui.getMinecraft();
        if (endTime <= 0 || mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_)
            return;

        // partialTick makes the countdown move smoothly between ticks.
        float remaining = endTime - (mc.f_91073_.m_46467_() + partialTick);
        if (remaining <= 0) {
            endTime = 0;
            return;
        }

        // For example, 300 left of 600 gives 0.5, and round(71 × 0.5) = 36 filled pixels. The min
        // caps the bar at full if remaining exceeds total.
        float fraction = Math.min(1.0F, remaining / total);
        // The bar sits 20 px right of centre and 47 px above the bottom edge.
        int x = width / 2 + 20;
        int y = height - 47;

        graphics.m_280218_(TEXTURE, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT); // track
        int filled = Math.round(BAR_WIDTH * fraction);
        if (filled > 0)
            graphics.m_280218_(TEXTURE, x, y, 0, COLOR_ROW * 10, filled, BAR_HEIGHT); // shrinking fill
    }
}
