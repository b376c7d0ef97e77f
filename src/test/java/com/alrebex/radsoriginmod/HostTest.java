package com.alrebex.radsoriginmod;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import com.alrebex.radsoriginmod.example.Host;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

/** The shared harness: a fresh world from the example's Host around the mod, built once. */
abstract class HostTest {
    Host host;
    ServerPlayer player;

    @BeforeEach
    void newWorld() {
        host = new Host();
        player = host.player;
        Network.CHANNEL.sent.clear();
    }

    static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    /** The commands the mod ran, in order. */
    List<String> commands() {
        return host.server.m_129892_().m_82094_().ran.stream().map(CommandDispatcher.Ran::command).toList();
    }

    /** The messages sent of one packet type, in order. */
    static <T> List<T> sent(Class<T> type) {
        return Network.CHANNEL.sent.stream().map(s -> s.message()).filter(type::isInstance).map(type::cast).toList();
    }
}
