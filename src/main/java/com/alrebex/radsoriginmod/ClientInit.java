/*
 * Sets up the client side: one instance of each client handler is registered on Forge's game event
 * bus, and a mod-bus listener adds five HUD overlays when Forge posts RegisterGuiOverlaysEvent.
 * init must run once and early: a listener added after that event has been posted never runs. A
 * second init call would register every handler again, so each event would be handled twice.
 */
package com.alrebex.radsoriginmod;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Client-only setup: registers event listeners and GUI overlays. */
public final class ClientInit {

    /**
     * Private constructor keeps the class from being instantiated; only its static members are
     * used.
     */
    private ClientInit() {}

    public static void init() {
        MinecraftForge.EVENT_BUS.register(new ClientBatRender());
        MinecraftForge.EVENT_BUS.register(new ClientTooltip());
        MinecraftForge.EVENT_BUS.register(new ClientFlight());
        MinecraftForge.EVENT_BUS.register(new ClientQuantum());
        MinecraftForge.EVENT_BUS.register(new ClientNinja());
        MinecraftForge.EVENT_BUS.register(new ClientElf());
        MinecraftForge.EVENT_BUS.register(new ClientGiant());
        MinecraftForge.EVENT_BUS.register(new ClientLeprechaun());
        MinecraftForge.EVENT_BUS.register(new ClientHearts());

        // GUI overlays are registered on the mod bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(ClientInit::registerOverlays);
    }

    /**
     * Four overlays are anchored above the food bar layer and the vignette overlay above the
     * vanilla vignette layer, so each draws after its anchor; every overlay gets its own id
     * string.
     */
    private static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "vex_timer", new VexTimerOverlay());
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "illusioner_bar", new IllusionerBarOverlay());
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "quantum_lock", new QuantumLockOverlay());
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "ninja_lock", new NinjaLockOverlay());
        event.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "ninja_vignette", new NinjaVignetteOverlay());
    }
}
