/*
 * Adds one red-labelled inedible line to garlic tooltips when the local player passes
 * Util.isVampire.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Cosmetic: marks garlic as inedible while wearing the vampire origin. */
public class ClientTooltip {

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !Util.isVampire(mc.f_91074_)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (!stack.m_41614_() || !Util.isGarlic(stack)) {
            return;
        }
        // Any existing line starting with Inedible stops the insert, so the line is never added
        // twice.
        for (Component line : event.getToolTip()) {
            if (line.getString().startsWith("Inedible")) {
                return;
            }
        }
        Component add = Component.m_237113_("Inedible (")
                .m_7220_(Component.m_237113_("Vampire").m_130940_(ChatFormatting.RED))
                .m_130946_(")");
        // Inserts right after the first line: for an empty list the index is 0, for three lines it
        // is 1.
        int index = Math.min(1, event.getToolTip().size());
        event.getToolTip().add(index, add);
    }
}
