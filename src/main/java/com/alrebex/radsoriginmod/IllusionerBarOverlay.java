/*
 * Client HUD bar for a timer whose state arrives through set as a solid flag, remaining ticks and
 * total ticks. set turns the remaining count into an absolute game-time end tick. render then
 * recomputes the fill each frame from that end tick and partialTick, so the bar drains smoothly
 * with no further updates. Both methods share the static fields, so there is one bar for the whole
 * client.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Client-side Illusioner bar: full while solid, otherwise it empties as the
 * remaining ticks run out, and hides once the timer has ended.
 * <p>
 * Draws from {@code origins:textures/gui/resource_bar.png}: the empty bar from
 * the top row, the coloured fill from row {@code COLOR_ROW}.
 */
public class IllusionerBarOverlay implements IGuiOverlay {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("origins", "textures/gui/resource_bar.png");
    private static final int BAR_WIDTH = 71;
    private static final int BAR_HEIGHT = 5;
    private static final int COLOR_ROW = 6;

    private static boolean solid = false;
    /** Absolute game-time tick when the current timer ends; 0 = inactive. */
    private static long endTime = 0L;
    /**
     * Divisor for the fill fraction. set keeps it at least 1 and only updates it when a timer
     * starts.
     */
    private static int total = 1;

    public static void set(boolean isSolid, int remainingTicks, int totalTicks) {
        Minecraft mc = Minecraft.m_91087_();
        solid = isSolid;
        // Solid, a non-positive count or no loaded level leaves no timer, and total keeps its
        // previous value.
        if (isSolid || remainingTicks <= 0 || mc.f_91073_ == null) {
            endTime = 0L;
        } else {
            endTime = mc.f_91073_.m_46467_() + remainingTicks;
            total = Math.max(1, totalTicks);
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        float fill;
        if (solid) {
            fill = 1f;
        } else {
            if (endTime <= 0L) return;
            // partialTick is added so the bar moves between whole ticks.
            float left = endTime - (mc.f_91073_.m_46467_() + partialTick);
            if (left <= 0f) {
                // Once expired, the timer clears itself so later frames return early.
                endTime = 0L;
                return;
            }
            // Example: total 200, end tick 1100, game time 1000 and partialTick 0.5 give left 99.5
            // and a fill of about 0.5. min caps the fill at 1 when remaining exceeded total.
            fill = Math.min(1f, left / total);
        }

        // Right of the screen centre, above the hotbar.
        int x = screenWidth / 2 + 20;
        int y = screenHeight - 47 - 8;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT);
        int fillWidth = Math.round(BAR_WIDTH * fill);
        if (fillWidth > 0) {
            // The coloured fill comes from texture row v = COLOR_ROW * 10, drawn over the empty
            // bar and cropped to fillWidth, e.g. round(71 * 0.5) = 36 pixels.
            graphics.m_280218_(TEXTURE, x, y, 0, COLOR_ROW * 10, fillWidth, BAR_HEIGHT);
        }
    }
}
