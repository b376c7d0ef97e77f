/*
 * Takes over the health overlay when max health is above 20.5. It draws health and absorption
 * hearts from the icons texture in rows of ten, squeezing the row spacing as the rows grow.
 * Because it runs at HIGHEST priority and cancels the event, the vanilla bar is skipped. It then
 * raises gui.leftHeight so elements stacked above the bar still clear it.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientHearts {

    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onOverlay(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        // Leaves the vanilla overlay alone when the GUI is hidden or survival elements are not
        // drawn.
        if (mc.f_91066_.f_92062_ || !(mc.f_91065_ instanceof ForgeGui gui)
                || !gui.shouldDrawSurvivalElements()) return;
        if (!(mc.m_91288_() instanceof Player player)) return;

        // Only take over the health bar beyond ten hearts
        float maxHealth = player.m_21233_();
        if (maxHealth <= 20.5F) return;

        event.setCanceled(true);
        GuiGraphics graphics = event.getGuiGraphics();

        int health = Mth.m_14167_(player.m_21223_());
        int absorb = Mth.m_14167_(player.m_6103_());
        int maxHearts = Mth.m_14167_(maxHealth / 2.0F);
        int total = Mth.m_14167_((maxHealth + absorb) / 2.0F);
        int rows = Mth.m_14167_(total / 10.0F);
        // Spacing is 10 minus (rows minus 2), with a floor of 3. So 2 rows gives 10, 4 rows gives
        // 8, and 9 or more give 3.
        int rowHeight = Math.max(10 - (rows - 2), 3);

        int left = event.getWindow().m_85445_() / 2 - 91;
        int top = event.getWindow().m_85446_() - gui.leftHeight;
        boolean hardcore = player.m_9236_().m_6106_().m_5466_();
        int hardcoreOffset = hardcore ? 45 : 0;
        // Picks the icon column. The checks run in order and the first match wins.
        int kind = 4;
        if (player.m_21023_(MobEffects.f_19614_)) kind = 8;
        else if (player.m_21023_(MobEffects.f_19615_)) kind = 12;
        else if (player.m_146890_()) kind = 18;
        // Index of the heart lifted by 2 pixels this tick, cycling with the player's tick count.
        // -1 means none is lifted.
        int regen = player.m_21023_(MobEffects.f_19605_)
                ? player.f_19797_ % Mth.m_14167_(maxHealth + 5.0F) : -1;
        boolean lowShake = health <= 4;

        // Drawn from the last heart down to the first, so lower rows are painted over the higher
        // rows they overlap.
        for (int i = total - 1; i >= 0; i--) {
            int row = i / 10;
            int col = i % 10;
            int x = left + col * 8;
            int y = top - row * rowHeight;
            if (lowShake) y += player.m_217043_().m_188503_(2);
            if (i == regen) y -= 2;

            if (i < maxHearts) {
                graphics.m_280218_(ICONS, x, y, 16, hardcoreOffset, 9, 9);
                // Each heart covers two health units. With health 7, hearts 0 to 2 are full (1, 3
                // and 5 are below 7) and heart 3 is half (7 equals 7).
                int units = i * 2 + 1;
                if (units < health) graphics.m_280218_(ICONS, x, y, 16 + kind * 9, hardcoreOffset, 9, 9);
                else if (units == health) graphics.m_280218_(ICONS, x, y, 16 + (kind + 1) * 9, hardcoreOffset, 9, 9);
            } else {
                graphics.m_280218_(ICONS, x, y, 16, hardcoreOffset, 9, 9);
                // Absorption hearts come after the max-health hearts and are counted from
                // maxHearts.
                int units = (i - maxHearts) * 2 + 1;
                if (units < absorb) graphics.m_280218_(ICONS, x, y, 160, hardcoreOffset, 9, 9);
                else if (units == absorb) graphics.m_280218_(ICONS, x, y, 169, hardcoreOffset, 9, 9);
            }
        }

        // Adds the height used, plus the spacing removed from one row when compressed. For
        // example, 4 rows at 8 adds 32 + 2 = 34.
        gui.leftHeight += rows * rowHeight;
        if (rowHeight != 10) gui.leftHeight += 10 - rowHeight;
    }
}
