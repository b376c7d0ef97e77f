/*
 * Shows the save-lock cooldown on the client HUD. set turns a remaining tick count into an
 * absolute end time on the client's game clock, and render derives each frame's fill from that
 * time and the stored total. Both fields are static, so the packet handler and the overlay share
 * one countdown.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** The cooldown as a draining bar above the food meter. Client side,
 *  countdown local, the server only sends the start. */
public class NinjaLockOverlay implements IGuiOverlay {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("origins", "textures/gui/resource_bar.png");
    private static final int BAR_WIDTH = 71;
    private static final int BAR_HEIGHT = 5;
    private static final int COLOR_ROW = 1;

    /**
     * Client game time at which the bar empties; 0 means nothing is drawn.
     */
    private static long endTime = 0;
    /**
     * Starts at 1 and is kept at least 1 by set, so the division in render never divides by zero.
     */
    private static int total = 1;

    public static void set(int remainingTicks, int totalTicks) {
        Minecraft mc = Minecraft.m_91087_();
        if (remainingTicks <= 0 || mc.f_91073_ == null) {
            endTime = 0;
            return;
        }
        endTime = mc.f_91073_.m_46467_() + remainingTicks;
        total = Math.max(1, totalTicks);
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = gui.getMinecraft();
        if (endTime <= 0 || mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        // partialTick adds the fraction of the current tick so the bar drains smoothly; 600 of
        // 1200 ticks left fills Math.round(35.5) = 36 of 71 pixels.
        float remaining = endTime - (mc.f_91073_.m_46467_() + partialTick);
        if (remaining <= 0) {
            endTime = 0;
            return;
        }
        float fraction = Math.min(1f, remaining / total);

        // To the right of center, just above the hunger meter.
        int x = width / 2 + 20;
        int y = height - 47;

        // The background comes from texture row 0, then the colored strip at v = COLOR_ROW × 10 is
        // cropped to fill, so the bar shrinks toward the left.
        graphics.m_280218_(TEXTURE, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT);
        int fill = Math.round(BAR_WIDTH * fraction);
        if (fill > 0) graphics.m_280218_(TEXTURE, x, y, 0, COLOR_ROW * 10, fill, BAR_HEIGHT);
    }
}
