/*
 * Sends each packet type through the mod's channel and checks what its handler visibly changes on
 * the client or server player. State and flag packets add client tags and then remove them, and
 * the four timer packets drive overlay bars whose drawn widths are measured by fill. A double-jump
 * packet sent to the server resets fall distance only for a player tagged as an elf.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.alrebex.radsoriginmod.example.Host;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.network.PacketDistributor;

/** Every packet type, written and read back by the channel, reaches its handler. */
class NetworkTest extends HostTest {
    void send(Object message) { Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message); }

    /**
     * Renders the overlay registered under this mod id and name on a 320 by 240 screen and returns
     * the width of the second blit it draws.
     */
    int fill(String id) {
        GuiGraphics g = new GuiGraphics();
        Host.overlays.overlays.get(new ResourceLocation(RadsOriginMod.MOD_ID, id)).render((ForgeGui) host.mc.f_91065_, g, 0, 320, 240);
        return g.blits.get(1).width();
    }

    @Test
    void everyPacketSurvivesTheWireAndReachesItsHandler() {
        int id = host.localPlayer.m_19879_();
        send(new BatStatePacket(id, true));
        send(new VampireStatePacket(true));
        send(new FoxStatePacket(id, true));
        send(new QuantumStatePacket(id, true));
        // Flags 0 to 3 together add the four tags after the state tags: elf, ninja,
        // ninja_invisible and leprechaun.
        for (int flag = 0; flag < 4; flag++) send(new FlagPacket(id, flag, true));
        assertEquals(Set.of("rads_bat_mode", "rads_vampire", "rads_fox_mode", "rads_quantum_mode", "rads_elf", "rads_ninja",
                "rads_ninja_invisible", "rads_leprechaun"), host.localPlayer.m_19880_());
        assertTrue(host.localPlayer.m_150110_().f_35935_);
        send(new BatStatePacket(id, false));
        send(new VampireStatePacket(false));
        send(new FoxStatePacket(id, false));
        send(new QuantumStatePacket(id, false));
        for (int flag = 0; flag < 4; flag++) send(new FlagPacket(id, flag, false));
        assertEquals(Set.of(), host.localPlayer.m_19880_());
        send(new VexTimerPacket(15, 60));
        send(new IllusionerBarPacket(false, 30, 60));
        send(new QuantumLockPacket(9, 60));
        send(new NinjaLockPacket(3, 60));
        // The widths fit a 72-pixel bar scaled by value over maximum: 15 of 60 gives 18, 30 of 60
        // gives 36, 9 of 60 gives 10.8 shown as 11, and 3 of 60 gives 3.6 shown as 4.
        assertEquals(List.of(18, 36, 11, 4), Stream.of("vex_timer", "illusioner_bar", "quantum_lock", "ninja_lock").map(this::fill).toList());
        player.f_19789_ = 5;
        Network.CHANNEL.sendToServer(new DoubleJumpPacket());
        assertEquals(5, player.f_19789_); // a non-elf sender is left alone
        player.m_20049_("rads_elf");
        // Once the sender is tagged as an elf, the same packet zeroes its fall distance.
        Network.CHANNEL.sendToServer(new DoubleJumpPacket());
        assertEquals(0, player.f_19789_);
    }
}
