/*
 * Shows the vanish-lock cooldown as a draining HUD bar. set stores an absolute end time on the
 * client clock, render draws the fraction left each frame, and isActive lets other client code ask
 * whether the lock is still running. State is static and shared between the packet handler and the
 * renderer.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** The vanish lock cooldown as a draining bar. Client side,
 *  countdown local, the server only sends the start. */
public class NinjaVanishLockOverlay implements IGuiOverlay {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("origins", "textures/gui/resource_bar.png");
    private static final int BAR_WIDTH = 71;
    private static final int BAR_HEIGHT = 5;
    /**
     * Row 2 selects the strip at v = 20 in the texture, a different row from NinjaLockOverlay's.
     */
    private static final int COLOR_ROW = 2;

    private static long endTime = 0;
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

    /**
     * Compares against the game clock directly, so it turns false on time even before render
     * clears endTime.
     */
    public static boolean isActive() {
        Minecraft mc = Minecraft.m_91087_();
        return endTime > 0 && mc.f_91073_ != null && endTime > mc.f_91073_.m_46467_();
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = gui.getMinecraft();
        if (endTime <= 0 || mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        // 300 of 600 ticks left gives a fraction of 0.5 and a fill of Math.round(35.5) = 36
        // pixels.
        float remaining = endTime - (mc.f_91073_.m_46467_() + partialTick);
        if (remaining <= 0) {
            endTime = 0;
            return;
        }
        float fraction = Math.min(1f, remaining / total);

        int x = width / 2 + 20;
        int y = height - 47;

        graphics.m_280218_(TEXTURE, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT);
        int fill = Math.round(BAR_WIDTH * fraction);
        if (fill > 0) graphics.m_280218_(TEXTURE, x, y, 0, COLOR_ROW * 10, fill, BAR_HEIGHT);
    }
}
