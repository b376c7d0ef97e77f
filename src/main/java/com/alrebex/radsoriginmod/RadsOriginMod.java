/*
 * Mod entry point: the constructor registers the effect register on the mod event bus and sets up
 * Network. It then subscribes one instance of each event-handler class to the Forge game bus,
 * where each handles its own subscribed events independently. Client-only setup runs last through
 * DistExecutor, so ClientInit::init is only invoked on the client.
 */
package com.alrebex.radsoriginmod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RadsOriginMod.MOD_ID)
public class RadsOriginMod {
    public static final String MOD_ID = "rads_origin_mod";

    public RadsOriginMod() {
        // The effect register has to be attached to the mod event bus during construction, before
        // registration events fire, or its effects would not be registered.
        ModEffects.EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        Network.register();

        MinecraftForge.EVENT_BUS.register(new SharedEvents());
        MinecraftForge.EVENT_BUS.register(new EvokerEvents());
        MinecraftForge.EVENT_BUS.register(new VampireEvents());
        MinecraftForge.EVENT_BUS.register(new LeprechaunEvents());
        MinecraftForge.EVENT_BUS.register(new DwarfEvents());
        MinecraftForge.EVENT_BUS.register(new KitsuneEvents());
        MinecraftForge.EVENT_BUS.register(new NephilimEvents());
        MinecraftForge.EVENT_BUS.register(new QuantumEvents());
        MinecraftForge.EVENT_BUS.register(new ElfEvents());
        MinecraftForge.EVENT_BUS.register(new NinjaEvents());
        MinecraftForge.EVENT_BUS.register(new PixieEvents());
        MinecraftForge.EVENT_BUS.register(new DietEvents());

        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientInit::init);
    }
}
