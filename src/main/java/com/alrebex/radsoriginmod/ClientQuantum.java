/*
 * While Util.inQuantum holds, player rendering and the local first-person hand are cancelled. The
 * end-of-tick handler switches the INVERT post effect on entry and off on exit, and calls
 * QuantumPhysics.guard every tick the local player is in quantum; filterOn links the load to the
 * later unload.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client side of quantum: hides the player model of quantum players, clears
 * the first-person hand, and switches the colour inversion post-process
 * shader on at entry and off at exit.
 */
public class ClientQuantum {

    private static final ResourceLocation INVERT =
            new ResourceLocation(RadsOriginMod.MOD_ID, "shaders/post/quantum_invert.json");

    /**
     * Set only when this class loaded the effect; while it is false, leaving quantum leaves any
     * active post effect in place.
     */
    private boolean filterOn = false;

    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (Util.inQuantum(event.getEntity())) {
            // No one, including the quantum player, sees the player model.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p != null && Util.inQuantum(p)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        boolean in = mc.f_91074_ != null && Util.inQuantum(mc.f_91074_);
        // Loads only when no post effect is active. If another effect is active on entry, nothing
        // is switched; if the effect is removed while in quantum, it comes back on the next tick.
        if (in && mc.f_91063_.m_109149_() == null) {
            mc.f_91063_.m_109128_(INVERT);
            filterOn = true;
        } else if (!in && filterOn) {
            if (mc.f_91063_.m_109149_() != null) {
                mc.f_91063_.m_109086_();
            }
            filterOn = false;
        }
        if (in) {
            QuantumPhysics.guard(mc.f_91074_);
        }
    }
}
