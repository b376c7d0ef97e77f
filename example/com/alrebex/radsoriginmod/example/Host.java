/*
 * Plays the host's part around the mod, as Forge and Minecraft would: builds RadsOriginMod once on
 * the client dist and posts the mod-bus registry and overlay events, then makes a world to run it
 * in: a server with an overworld and one player, and the client (Minecraft, its level and a local
 * player with the same id) that the channel delivers to. tick() posts what the host posts each
 * tick. Part of the example, not of the mod.
 */
package com.alrebex.radsoriginmod.example;

import java.util.UUID;

import com.alrebex.radsoriginmod.RadsOriginMod;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    /** The overlays the mod registered, kept from the host's RegisterGuiOverlaysEvent. */
    public static RegisterGuiOverlaysEvent overlays;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server, Level.f_46428_, new DimensionType(false));
    public final ServerPlayer player;
    public final Minecraft mc = new Minecraft(server);
    public final ClientLevel clientLevel = new ClientLevel(Level.f_46428_, new DimensionType(false));
    public final LocalPlayer localPlayer;

    /** Builds the mod the way Forge does, once per run, on the client dist. */
    public static synchronized void loadMod() {
        if (overlays != null) return;
        FMLEnvironment.dist = Dist.CLIENT;
        new RadsOriginMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        overlays = new RegisterGuiOverlaysEvent(RadsOriginMod.MOD_ID);
        FMLJavaModLoadingContext.get().getModEventBus().post(overlays);
    }

    public Host() {
        loadMod();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
        player = new ServerPlayer(server, level, profile);
        player.m_6034_(0.5, 64, 0.5);
        level.m_7967_(player);
        server.m_6846_().add(player);
        mc.f_91073_ = clientLevel;
        localPlayer = new LocalPlayer(clientLevel, profile);
        localPlayer.m_20234_(player.m_19879_());
        localPlayer.m_6034_(0.5, 64, 0.5);
        clientLevel.m_7967_(localPlayer);
        mc.f_91074_ = localPlayer;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** One tick: the server's (ServerTickEvent, its entities' ticks) and then the client's. */
    public void tick() {
        server.m_5705_();
        clientLevel.setGameTime(level.m_46467_());
        mc.m_91398_();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }
}
