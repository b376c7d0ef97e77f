/*
 * Keeps one client-side timer in static fields that set writes and render reads every frame. set
 * turns a remaining tick count into an absolute end point based on the level's m_46467_ value.
 * render subtracts the current value plus partialTick from that end point, so the bar drains
 * smoothly between ticks. It then draws the track, a fill proportional to remaining over total,
 * and an icon to the left, and it clears the timer itself once time runs out.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Draws a timer bar with a vex icon, styled after the origins resource bar
 * (same bar texture, same 71×5 size). The fill shrinks as the timer runs out
 * (full = timer just started, empty = timer expired).
 *
 * The timer is set on the client through {@link VexTimerPacket}.
 */
public class VexTimerOverlay implements IGuiOverlay {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("origins", "textures/gui/resource_bar.png");

    // Bar dimensions in the texture
    private static final int BAR_WIDTH  = 71;
    private static final int BAR_HEIGHT = 5;
    private static final int COLOR_ROW  = 2;

    /**
     * Zero means no timer is running; both set and render use it as the off flag.
     */
    private static long endTime = 0;
    private static int  total   = 1;

    /** Called from {@link VexTimerPacket} on the client when the timer is synced. */
    public static void set(int remainingTicks, int totalTicks) {
        Minecraft mc = Minecraft.m_91087_();
        if (remainingTicks > 0 && mc.f_91073_ != null) {
            // Anchor the timer in game-time
            endTime = mc.f_91073_.m_46467_() + remainingTicks;
            // Clamped to at least 1 so the division in render never divides by zero, e.g.
            // totalTicks 0 becomes 1.
            total   = Math.max(1, totalTicks);
        } else {
            endTime = 0;
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partialTick,
                       int screenWidth, int screenHeight) {
        Minecraft mc = gui.getMinecraft();
        if (endTime <= 0 || mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Also draws nothing while f_92062_ is set, without clearing the timer.
        if (mc.f_91066_.f_92062_) return;

        // Example: endTime 1100, current value 1000, partialTick 0.5 gives 99.5 remaining.
        float remaining = endTime - (mc.f_91073_.m_46467_() + partialTick);
        if (remaining <= 0) { endTime = 0; return; }

        // A remaining value above total, e.g. 300 of 200, is capped and shows a full bar.
        float fraction = Math.min(1f, remaining / total);   // 0 = expired, 1 = full

        int bx = screenWidth / 2 + 20;
        int by = screenHeight - 47;

        // ── Background (empty drain track) ───────────────────────────────────
        g.m_280218_(TEXTURE, bx, by, 0, 0, BAR_WIDTH, BAR_HEIGHT);

        // ── Fill ──────────────────────────────────────────────────────────────
        // Fill row at y=20 of the bar texture.
        int fill = Math.round(BAR_WIDTH * fraction);
        // With fraction 0.5 the fill is 71 × 0.5 = 35.5, which rounds to 36 pixels; very small
        // fractions round to 0 and skip the draw.
        if (fill > 0) {
            g.m_280218_(TEXTURE, bx, by, 0, COLOR_ROW * 10, fill, BAR_HEIGHT);
        }

        // ── Vex icon (small, left of bar) ─────────────────────────────────────
        int ix = bx - ICON_WIDTH - 2;
        // Leaves a 2-pixel gap right of the 11-wide icon, and by + 2 - 4 = by - 2 centres the
        // 9-high icon on the 5-high bar.
        int iy = by + BAR_HEIGHT / 2 - 4;
        g.m_280163_(ICON, ix, iy, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);
    }

    private static final ResourceLocation ICON =
            new ResourceLocation(RadsOriginMod.MOD_ID, "textures/gui/vex_icon.png");
    private static final int ICON_WIDTH  = 11;
    private static final int ICON_HEIGHT = 9;
}
